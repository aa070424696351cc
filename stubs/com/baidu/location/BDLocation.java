// Stand-in for the Baidu location SDK's BDLocation: one location fix as LocationClient delivers
// it.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String time;

	BDLocation(int locType, double latitude, double longitude, String addrStr, String time) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.time = time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getTime() {
		return time;
	}

	/** Accuracy radius in metres; the stand-in's fixes are exact. */
	public float getRadius() {
		return 0f;
	}

	/** Speed of a GPS fix; the stand-in's device does not move. */
	public float getSpeed() {
		return 0f;
	}

	/** Satellites of a GPS fix; the stand-in's fixes come from the network. */
	public int getSatelliteNumber() {
		return 0;
	}
}
