/*
 * Maps a tapped marker back to its site index by comparing identity against owner.markers, then
 * shows that site. It returns true for every marker, matched or not.
 */
package com.mitara.signinsteward.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final CheckinMapFragment owner;

	MarkerClickListener(CheckinMapFragment checkinMapFragment) {
		owner = checkinMapFragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		for (int i = 0; i < owner.checkinSites.size(); i++) {
			if (marker == owner.markers[i]) {
				owner.showSite(i);
			}
		}
		return true;
	}
}
