/*
 * Uploads one track point on a worker thread; the returned State, or its absence, is only logged
 * and nothing is sent back to the activity.
 */
package com.mitara.signinsteward.activity;

import com.mitara.signinsteward.domain.TrackUploadInfo;
import com.mitara.signinsteward.engine.TrackUpdataEngine;
import com.mitara.signinsteward.util.BeanFactory;
import com.mitara.signinsteward.util.LogUtils;

class TrackUploadThread extends Thread {

	final HomeActivity activity;
	private final TrackUploadInfo trackInfo;

	TrackUploadThread(HomeActivity activity, TrackUploadInfo trackInfo) {
		this.activity = activity;
		this.trackInfo = trackInfo;
	}

	@Override
	public void run() {
		TrackUpdataEngine engine = BeanFactory
				.createInstance(TrackUpdataEngine.class);
		// Both outcomes are logged at error level.
		com.mitara.signinsteward.domain.State state = engine.upload(trackInfo);
		if (state != null) {

			LogUtils.error("TrackUploadThread", state.toString());
		} else {
			LogUtils.error("TrackUploadThread", "TrackUploadThread error");
		}

	}
}
