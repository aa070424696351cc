/*
 * Toggles test mode after five clicks within one second, saving supportShift and changing the
 * shown address.
 */
package com.mitara.signinsteward.activity;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitara.signinsteward.AppState;

class TestModeClickListener implements View.OnClickListener {

	final LoginActivity activity;
	private final TextView addressView;
	/**
	 * Uptime times of the last five clicks, oldest first; the starting zeros count as old clicks.
	 */
	long[] clickTimes;

	TestModeClickListener(LoginActivity activity, TextView addressView) {
		this.activity = activity;
		this.addressView = addressView;
		clickTimes = new long[5];
	}

	@Override
	public void onClick(View v) {
		// Shifts the window left and appends now. For example, clicks at 100, 300, 500, 700 and
		// 900 leave 100 at index 0, and 900 - 100 = 800 is within 1000, so the mode flips.
		System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
		clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
		if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
			if (AppState.supportShift == false) {
				Toast.makeText(activity, "开启测试模式", Toast.LENGTH_SHORT)
						.show();
				AppState.supportShift = true;
				activity.loginPrefs.edit().putBoolean("supportShift", true).commit();

				addressView.setText("203.0.113.10:81");
			} else {
				Toast.makeText(activity, "关闭测试模式", Toast.LENGTH_SHORT).show();
				AppState.supportShift = false;
				activity.loginPrefs.edit().putBoolean("supportShift", false).commit();

				addressView.setText("                        ");
			}
			// Clearing the window means the next toggle needs five fresh clicks.
			clickTimes = new long[5];
		}
		Log.e("click",
				new StringBuilder(String.valueOf(SystemClock.uptimeMillis()))
						.append(":").append(clickTimes[0]).toString());
	}
}
