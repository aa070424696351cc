// Stand-in for the Baidu map SDK's MapView: a plain frame holding the stand-in BaiduMap. Like the
// SDK's view it carries three children (map surface, logo, zoom controls), which callers may
// remove; it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context));
		addView(new View(context));
		addView(new View(context));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, whereas the SDK's view resumes and releases its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
