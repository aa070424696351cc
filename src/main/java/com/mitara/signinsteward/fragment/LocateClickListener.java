/*
 * Handles the locate button on the check-in map. It shows a short "locating, please wait" toast
 * and asks the map fragment to restart location.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;
import android.widget.Toast;

class LocateClickListener implements android.view.View.OnClickListener {
	final CheckinMapFragment owner;

	LocateClickListener(CheckinMapFragment checkinMapFragment) {
		owner = checkinMapFragment;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(owner.getActivity(), "正在定位，请稍候", Toast.LENGTH_SHORT)
				.show();
		owner.restartLocation();
	}
}
