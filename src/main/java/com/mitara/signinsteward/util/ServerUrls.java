package com.mitara.signinsteward.util;

import com.mitara.signinsteward.AppState;

public class ServerUrls {

	public static String getRequestUrl() {

		if(! AppState.isLocating)
			return "http://203.0.113.10:80/rs/m";
		else
			return AppState.isRunning ? "http://192.168.10.21:8080/rs/m":
			"http://203.0.113.11:81/rs/m";

	}
	
	public static String getUploadUrl() {

		if(! AppState.isLocating)
			return "http://203.0.113.10:80/rs/uploadImages";
		else
			return AppState.isRunning ? "http://192.168.10.21:8080/rs/uploadImages":
			"http://203.0.113.11:81/rs/uploadImages";

	}
}
