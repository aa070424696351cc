/*
 * Mirrors each location fix onto the check-in map fragment: the address label and the my-location
 * data. On the first fix it also pans the map to that point and shows the nearest check-in site if
 * the sites have already loaded.
 */
package com.mitara.signinsteward.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位SDK监听函数
 */
public class LocationReceiver implements BDLocationListener {
	final CheckinMapFragment owner;

	public LocationReceiver(CheckinMapFragment checkinMapFragment) {
		owner = checkinMapFragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || owner.mapView == null) {
			return;
		}

		String address = location.getAddrStr();
		// A fix without an address sets the label to empty text rather than leaving the previous
		// address on screen.
		if (address == null) {
			address = "";
		}
		owner.myLocText.setText(address);

		owner.locationData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100.0F).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();

		owner.baiduMap.setMyLocationData(owner.locationData);

		// Only the first fix pans the map and picks a site. If checkinSites is still null at that
		// moment, later fixes do not pick one.
		if (owner.firstLocation) {
			owner.firstLocation = false;

			LatLng center = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 定位经纬度
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(center);
			owner.baiduMap.animateMapStatus(mapStatusUpdate);

			if (owner.checkinSites != null) {
				// 能获取定位时展示周边最近的签到点
				int nearestIndex = owner.findNearestSite();
				owner.showSite(nearestIndex);
			}
		}

		owner.firstLocation = false;
	}
}
