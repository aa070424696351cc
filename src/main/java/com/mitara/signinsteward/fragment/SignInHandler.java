/*
 * Handler owned by SignInFragment that, on messages 8 or 21, moves the pager back to the first
 * page and rewrites the record-count label from the current size of AppState.signInInfos.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;

class SignInHandler extends Handler {
	final SignInFragment fragment;

	SignInHandler(SignInFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
		case 8:
			fragment.viewPager.setCurrentItem(0);
			if (fragment.hasManySignRecords) {
				fragment.signNumberView.setText("我的最近" + AppState.signInInfos.size() + "条签到记录");
			} else {
				fragment.signNumberView.setText("我的签到记录" + AppState.signInInfos.size() + "条");
			}
			break;
		default:
			break;
		}
	}

}
