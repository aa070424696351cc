package com.mitara.signinsteward.activity;

import android.view.View;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;

class TestModeLongClickListener implements View.OnLongClickListener {

	final LoginActivity activity;
	private final TextView addressView;

	TestModeLongClickListener(LoginActivity activity, TextView tvAddress) {
		this.activity = activity;
		this.addressView = tvAddress;
	}

	@Override
	public boolean onLongClick(View v) {
		// Acts only while supportShift is set. Each long press flips isTestServer and the saved isTest
		// flag together with the shown address.
		if (AppState.supportShift == true) {
			if (AppState.isTestServer == true) { // 切换正式服务器
				AppState.isTestServer = false;
				activity.loginPrefs.edit().putBoolean("isTest", false).commit();
				addressView.setText("203.0.113.10:81");
			} else { // 切换测试服务器
				AppState.isTestServer = true;
				activity.loginPrefs.edit().putBoolean("isTest", true).commit();
				addressView.setText("192.168.10.21:8080");
			}
		}
		// Returning false leaves the press unconsumed, so a click may follow it.
		return false;
	}
}
