// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable resource of a marker
// icon. The stand-in map draws nothing, so no bitmap is loaded and recycle has nothing to free.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
	}
}
