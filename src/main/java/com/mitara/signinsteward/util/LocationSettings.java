/*
 * Checks whether GPS is among the allowed location providers and opens system settings so the user
 * can enable it.
 */
package com.mitara.signinsteward.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 内部附带对于手机当前的GPS是否处于开启的判断
 * 
 * 如果手机的GPS定位功能并未开启则打开定位设置进入系统设置的定位设置界面
 * 
 *
 */
public class LocationSettings {

	/**
	 * 直接判断是否开启了GPS
	 * @param context：当前Activity上下文
	 * */
	public static boolean isGpsEnabled(Context context){
		String str = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// The setting lists the allowed provider names, so a null value counts as disabled.
		return  str != null ? str.contains("gps"):false;
	}
	
	/**
	 * 打开定位设置，进入系统定位设置界面
	 * @param context：当前Activity上下文
	 * */
	public static void openLocationSettings(Context context){
		Intent intent = null;
		
		// 判断手机系统的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			intent.setClassName(
					"com.android.settings",
					"com.android.settings.WirelessSettings");
		}
		
		context.startActivity(intent);
	}
	
}
