/*
 * Shows check-in sites on a Baidu map beside the user's live position and the distance to a chosen
 * site. initView wires the views and zoom buttons, starts a LocationClient that delivers fixes
 * every 5 seconds to locationListener, and starts a SiteLoadThread with this fragment. Helper
 * classes receive this fragment and work through its package-visible state and methods:
 * checkinSites, locationData, firstLocation, addSiteMarkers, findNearestSite, showSite and
 * restartLocation. The index of a site in checkinSites is shared by markers, markerIcons, showSite
 * and findNearestSite. onPause, onResume and onDestroy forward to the MapView, and onDestroy also
 * stops location updates.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.domain.CheckinSite;
import com.mitara.signinsteward.util.LogUtils;

import java.util.ArrayList;

/**
 * 地图界面:显示签到点、当前位置以及到签到点的距离
 */
public class CheckinMapFragment extends BaseFragment implements View.OnClickListener {
	@Override
	public String getLogTag() {
		return "CheckinMapFragment";
	}
	/**
	 * 该界面包含:地图、按钮(定位、缩放)
	 */
	MapView mapView;
	BaiduMap baiduMap;
	private TextView offerLocText;// 签到点地址文字
	TextView myLocText;// 定位位置文字提示信息
	private TextView countText;// 换算距离提示 需要进行一些计算
	private RelativeLayout zoomInLayout;// 地图缩放
	private RelativeLayout zoomOutLayout;// 地图缩放
	private ImageButton locateButton; // 回到定位
	BitmapDescriptor customMarker;
	private MyLocationConfiguration.LocationMode locationMode;
	LocationClient locationClient;
	MyLocationData locationData;//定位的地图信息
	/**
	 * Holds a reference to this fragment and is registered with locationClient in initView, so
	 * fixes can update this fragment's fields.
	 */
	public LocationReceiver locationListener = new LocationReceiver(this);
	/**
	 * While true, showSite skips the distance step that reads locationData; restartLocation sets
	 * it back to true.
	 */
	boolean firstLocation = true;// 是否第一次定位
	/**
	 * Built with this fragment so the messages it handles can act on the fragment's fields and
	 * methods.
	 */
	Handler handler = new SiteHandler(this);
	/**
	 * Untyped list of CheckinSite. Its order sets the index that addSiteMarkers, showSite and
	 * findNearestSite all use.
	 */
	ArrayList checkinSites;
	/**
	 * 围绕签到点加载的圈
	 */
	private Overlay circleOverlay = null;
	/**
	 * Slot i holds the marker for site i. Ten slots match siteIconIds, so sites after the tenth
	 * get no marker.
	 */
	Marker[] markers = new Marker[10];// 签到点标记,前台界面标记
	private BitmapDescriptor[] markerIcons = new BitmapDescriptor[10];// 图标

	/**
	 * One numbered icon per marker slot. addSiteMarkers gives icon i to site i.
	 */
	private int[] siteIconIds = { R.drawable.map_checkin_site_1,
			R.drawable.map_checkin_site_2, R.drawable.map_checkin_site_3,
			R.drawable.map_checkin_site_4, R.drawable.map_checkin_site_5,
			R.drawable.map_checkin_site_6, R.drawable.map_checkin_site_7,
			R.drawable.map_checkin_site_8, R.drawable.map_checkin_site_9,
			R.drawable.map_checkin_site_10 };

	/**
	 * 显示签到点的地址、距离和范围圈
	 */
	void showSite(int index) {
		// index must be valid for checkinSites. Lp is read as latitude and Rp as longitude, and
		// both must parse as doubles.
		CheckinSite item = (CheckinSite) checkinSites.get(index);
		String address = item.getAddress();
		offerLocText.setText(address);
		LatLng itemLatLng = new LatLng(Double.parseDouble(item.getLp()),
				Double.parseDouble(item.getRp()));
		LogUtils.error("CheckinMapFragment", "item.getLp():" + item.getLp()
				+ " item.getRp():" + item.getRp());
		// The distance is shown only after a fix. DistanceUtil returns metres and the cast drops
		// the fraction, so 152.8 m is shown as 152.
		if (!firstLocation) {
			// 计算当前位置到签到点的距离
			double distance = DistanceUtil.getDistance(itemLatLng, new LatLng(
					locationData.latitude, locationData.longitude));
			LogUtils.error("CheckinMapFragment", "locationData.latitude:"
					+ locationData.latitude + " locationData.longitude:"
					+ locationData.longitude);
			countText.setText("距离签到点" + ((int) distance) + "米");
		}
		// 获取覆盖物的半径
		float radius = item.getRadius();

		// Removes the previous site's ring so only one range circle is on the map at a time.
		if (circleOverlay != null)
			circleOverlay.remove();
		// The radius is cast to whole metres, so 120.7 becomes 120. The fill and stroke colours
		// are ARGB ints.
		OverlayOptions circleOptions = new CircleOptions().fillColor(0x62C0FFF3)
				.center(itemLatLng).stroke(new Stroke(1, 0xFF1BBCFE))
				.radius((int) radius);
		circleOverlay = baiduMap.addOverlay(circleOptions);

	}

	/**
	 * 初始化布局和点击事件
	 */
	private void initView(View view) {
		// 地址信息提示显示
		offerLocText = (TextView) view.findViewById(R.id.map_offerloc);
		myLocText = (TextView) view.findViewById(R.id.map_myloc);
		countText = (TextView) view.findViewById(R.id.map_count);
		// 地图缩放
		zoomInLayout = (RelativeLayout) view.findViewById(R.id.map_jia);
		zoomOutLayout = (RelativeLayout) view.findViewById(R.id.map_jian);
		// 定位
		locateButton = (ImageButton) view.findViewById(R.id.locate_btn);

		// 注册按钮事件
		zoomInLayout.setOnClickListener(this);
		zoomOutLayout.setOnClickListener(this);

		// 初始化地图信息
		mapView = (MapView) view.findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		// 开启定位图层(一直显示的地理位置)
		baiduMap.setMyLocationEnabled(true);
		// 定位图标
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, customMarker));
		// customMarker is cleared and the configuration is applied again with a null icon, so the
		// map uses its default location icon.
		customMarker = null;
		// 更新定位图层(使用默认图标)
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, null));
		// 设置默认地图显示
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		// Sets the starting zoom level to 14.
		baiduMap.setMapStatus(msu);
		// 移除地图自带的子控件
		mapView.removeViewAt(2);
		// 定位开启
		// 定位初始化
		locationClient = new LocationClient(getActivity().getApplicationContext());
		// 初始化定位(设置监听器)
		locationClient.registerLocationListener(locationListener);
		// GPS is on and coordinates are bd09ll, so fixes share a coordinate system with the map
		// and DistanceUtil. A scan span of 5000 ms gives repeated updates, and address details are
		// requested.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		option.setPriority(1);
		option.setAddrType("all");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// Starts only after the listener and options are set, so the first fixes already reach
		// locationListener with these settings.
		locationClient.start();
		// 加载签到点(网络要求)
		// 构造线程请求
		loadCheckinSites();
		// 事件监听
		// 设置标记点击监听器
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		// 注册按钮监听器
		locateButton.setOnClickListener(new LocateClickListener(this));
	}

	/**
	 * requestLocation asks for a fix now instead of waiting for the next scan. firstLocation is
	 * reset so code that checks it handles the next fix as the first.
	 */
	final void restartLocation() {
		locationClient.start();
		locationClient.requestLocation();
		// 重置首次定位状态
		firstLocation = true;
	}

	/**
	 * 找出距离当前位置最近的签到点的下标,没有签到点时返回-1
	 */
	final int findNearestSite() {
		// Needs locationData to be set already.
		LatLng myLtLn = new LatLng(locationData.latitude,
				locationData.longitude);
		
		int index = 0;
		// The starting value is larger than any distance on Earth, so the first site always wins
		// the first comparison. The strict less-than keeps the earliest site on a tie: for
		// distances 300, 120 and 120 the result is 1. An empty list leaves -1.
		double nearest = 90000000000.0;
		int nearestIndex = -1;

		// 遍历点距离
		for (CheckinSite item : (ArrayList<CheckinSite>) checkinSites) {
			LatLng itemLatLn = new LatLng(Double.parseDouble(item.getLp()),
					Double.parseDouble(item.getRp()));
			double distance = DistanceUtil.getDistance(itemLatLn, myLtLn);
			if (distance < nearest) {
				nearest = distance;
				nearestIndex = index;
			}
			index++;
		}

		return nearestIndex;
	}
	
	private void loadCheckinSites() {
		new SiteLoadThread(this).start();
	}
	/**
	 * Places at most ten markers. zIndex i draws later sites above earlier ones. An anchor of
	 * (0.3, 1.0) puts the site position at the icon's bottom edge, 30% in from the left.
	 */
	final void addSiteMarkers() {
		for (int i = 0; i < checkinSites.size(); i++) {
			// 最多显示10个
			if (i >= 10) {
				break;
			}

			// 如果存在,则加入地图
			CheckinSite item = (CheckinSite) checkinSites.get(i);
			LatLng itemLatLn = new LatLng(Double.parseDouble(item.getLp()),
					Double.parseDouble(item.getRp()));
			markerIcons[i] = BitmapDescriptorFactory
					.fromResource(siteIconIds[i]);
			OverlayOptions markerOptions = new MarkerOptions().position(itemLatLn)
					.anchor(0.3f, 1.0f).icon(markerIcons[i]).zIndex(i)
					.draggable(false);
			markers[i] = (Marker) baiduMap.addOverlay(markerOptions);
		}
	}
	/**
	 * Location updates stop first so no fix arrives after the map is torn down. Icons are recycled
	 * only for indexes below both the site count and ten.
	 */
	@Override
	public void onDestroy() {
		// 关闭定位
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		// 回收bitmap空间
		if (checkinSites != null && markerIcons.length != 0) {
			for (int i = 0; i < checkinSites.size() && i < markerIcons.length; i++) {
				markerIcons[i].recycle();
			}
		}
		super.onDestroy();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching, because the fragment manager adds the view to container
		// itself.
		return inflater.inflate(R.layout.fragment_cat_tab_map, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the view exists, because initView looks up its widgets and the MapView.
		initView(view);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onPause() {
		// Forwards the pause to the MapView, which the Baidu SDK needs alongside the fragment
		// lifecycle.
		mapView.onPause();
		super.onPause();
	}
	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		MapStatusUpdate mapStatusUpdate;
		// Handles only the two zoom layouts. The locate button has its own listener, set in
		// initView.
		switch (v.getId()) {
		case R.id.map_jian:
			mapStatusUpdate = MapStatusUpdateFactory.zoomOut();
			baiduMap.setMapStatus(mapStatusUpdate);
			break;
		case R.id.map_jia:
			mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
			baiduMap.setMapStatus(mapStatusUpdate);
			break;
		default:
			break;
		}
	}
}
