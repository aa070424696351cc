/*
 * Runs owner.addSiteMarkers on the handler's thread when SiteLoadThread sends message 1 for loaded
 * sites; other messages are ignored.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;

class SiteHandler extends Handler {
	final CheckinMapFragment owner;

	SiteHandler(CheckinMapFragment checkinMapFragment) {
		owner = checkinMapFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 加载签到点成功
			owner.addSiteMarkers();
			break;
		default:
			break;
		}
	}
}
