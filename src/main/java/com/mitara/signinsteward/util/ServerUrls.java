/*
 * Chooses the server base address for API requests and image uploads from AppState's supportShift
 * and isTestServer flags, passing it through base() so a system property can replace the host.
 */
package com.mitara.signinsteward.util;

import com.mitara.signinsteward.AppState;

public class ServerUrls {

	/**
	 * The system property "server.url" (e.g. http://127.0.0.1:8080) points every address at
	 * another server; without it the addresses below stay.
	 */
	private static String base(String url) {
		String server = System.getProperty("server.url");
		// Everything from /rs/ onward is kept, so with server.url set to S the address ending
		// /rs/m becomes S/rs/m.
		return server == null ? url : server + url.substring(url.indexOf("/rs/"));
	}

	public static String getRequestUrl() {

		if(! AppState.supportShift)
			return base("http://203.0.113.10:80/rs/m");
		else
			return base(AppState.isTestServer ? "http://192.168.10.21:8080/rs/m":
			"http://203.0.113.11:81/rs/m");

	}
	
	public static String getUploadUrl() {

		if(! AppState.supportShift)
			return base("http://203.0.113.10:80/rs/uploadImages");
		else
			return base(AppState.isTestServer ? "http://192.168.10.21:8080/rs/uploadImages":
			"http://203.0.113.11:81/rs/uploadImages");

	}
}
