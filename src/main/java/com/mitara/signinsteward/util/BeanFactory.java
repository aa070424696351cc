/*
 * Reflection-based factory: bean.properties is loaded from the classpath once at class load, then
 * a type's simple name is looked up to get an implementation class name, which is instantiated
 * with its no-argument constructor.
 */
package com.mitara.signinsteward.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BeanFactory {
	public static Properties properties = new Properties();

	static {
		InputStream inputStream = BeanFactory.class.getClassLoader()
				.getResourceAsStream("bean.properties");
		try {
			properties.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T createInstance(Class<T> clazz) {
		String className = clazz.getSimpleName();
		String name = properties.getProperty(className);
		Object result = null;
		// A missing key or any reflection failure is printed and returns null.
		try {
			result = Class.forName(name).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) result;
	}

}
