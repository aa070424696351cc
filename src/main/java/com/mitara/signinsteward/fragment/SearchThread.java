/*
 * Runs the sign-in search for one date on its own thread and stores the list in owner.signInfos.
 * It then reports to owner.handler: 3 for any non-null list, empty included, and 4 for null.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.CheckinEngine;
import com.mitara.signinsteward.util.BeanFactory;

/**
 * // 开始数据获取线程
 * */
class SearchThread extends Thread {
	private final String keyword;
	final SignInfoFragment owner;

	SearchThread(SignInfoFragment signInfoFragment, String date) {
		owner = signInfoFragment;
		keyword = date;
	}

	@Override
	public void run() {
		CheckinEngine engine = BeanFactory.createInstance(CheckinEngine.class);
		owner.signInfos = engine.search(AppState.userInfo.getSessionId(),
				keyword);
		Message msg = new Message();
		if (owner.signInfos != null) {
			msg.what = 3;
		} else {
			msg.what = 4;
		}
		owner.handler.sendMessage(msg);
	}
}
