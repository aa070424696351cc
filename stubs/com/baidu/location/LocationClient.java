// Stand-in for the Baidu location SDK's LocationClient, and for the device behind it. The
// position is a setting: the Java system properties location.latitude, location.longitude and
// location.address. start() and requestLocation() each post one fix to the registered listeners
// on the main thread; a fix is a network fix (TypeNetWorkLocation) carrying the setting, or, with
// no latitude/longitude set, a failed fix (TYPE_FAILED) at 0,0 with no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	/** Location type of a fix that found no position. */
	static final int TYPE_FAILED = 62;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Posts a single fix whatever scan span the option named; the SDK's client keeps posting fixes
	 * at that span until stopped.
	 */
	public void start() {
		started = true;
		postFix();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		postFix();
	}

	private void postFix() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A client stopped before the fix arrives gets none.
				if (!started) {
					return;
				}
				BDLocation location = readFix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readFix() {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		String latitude = System.getProperty("location.latitude");
		String longitude = System.getProperty("location.longitude");
		if (latitude == null || longitude == null) {
			return new BDLocation(TYPE_FAILED, 0, 0, null, time);
		}
		return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(latitude),
				Double.parseDouble(longitude), System.getProperty("location.address"), time);
	}
}
