/*
 * Listener for the Baidu location client that logs each fix and hands the first one to its owner's
 * handler.
 */
package com.mitara.signinsteward.util;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {

	final LocationHelper owner;
	
	public LocationReceiver(LocationHelper lh){
		owner = lh;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		// GPS fixes add speed and satellite count to the log text, and network fixes add the
		// address string.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		}
		
			// Delivered as message what=1 carrying the BDLocation; stopping the client and
			// clearing the handler makes delivery one-shot until startLocating is called again.
			if(owner.handler != null){
				
				Message msg = new Message();
				msg.what = 1;
				msg.obj = location;
				
				owner.handler.sendMessage(msg);
				owner.locationClient.stop();
				owner.handler = null;
			}
		
		LogUtils.debug("LocationReceiver", sb.toString());

	}
}
