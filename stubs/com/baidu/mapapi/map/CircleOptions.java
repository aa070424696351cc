// Stand-in for the Baidu map SDK's CircleOptions. Centre, radius, fill and stroke only matter to a
// renderer, which the stand-in has not.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

	public CircleOptions center(LatLng center) {
		return this;
	}

	public CircleOptions radius(int radius) {
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		return this;
	}

	public CircleOptions stroke(Stroke stroke) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Overlay();
	}
}
