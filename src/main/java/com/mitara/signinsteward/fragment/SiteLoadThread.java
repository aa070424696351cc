/*
 * Loads the check-in sites for the current session on its own thread. Only a non-empty list is
 * stored in owner.checkinSites and announced with message 1, so a null or empty result changes
 * nothing.
 */
package com.mitara.signinsteward.fragment;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.CheckinEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

/**
 * // 开始数据获取线程
 * */
class SiteLoadThread extends Thread {
	final CheckinMapFragment owner;

	SiteLoadThread(CheckinMapFragment checkinMapFragment) {
		owner = checkinMapFragment;
	}

	@Override
	public void run() {
		CheckinEngine engine = BeanFactory.createInstance(CheckinEngine.class);
		ArrayList sites = engine.getCheckinSite(AppState.userInfo
				.getSessionId());
		if (!(sites == null || sites.size() <= 0)) {
			owner.checkinSites = sites;
			owner.handler.sendEmptyMessage(1);
		}
	}
}
