/*
 * Wraps a Baidu LocationClient for one-shot location fixes: the constructor configures the client
 * and registers a LocationReceiver, and startLocating starts it and stores the handler that the
 * receiver later notifies.
 */
package com.mitara.signinsteward.util;

import android.os.Handler;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.mitara.signinsteward.AppState;

public class LocationHelper {

	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationReceiver(this);
	Handler handler;

	
	public LocationHelper(){
		locationClient = new LocationClient(AppState.appContext);
		locationClient.registerLocationListener(locationListener);
		// High-accuracy mode, bd09ll coordinates, a request every 5000 ms, GPS on; the receiver
		// stops the client after the first delivered fix.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
		option.setOpenGps(true);//使用gps
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		locationClient.setLocOption(option);
	}
	
	public void startLocating(Handler handler) {
		
		locationClient.start();
			
		// requestLocation is issued only when start has left the client running.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			Log.d("LocSDK4", "locationClient is null or not started");
		}
		this.handler = handler;
	}

}
