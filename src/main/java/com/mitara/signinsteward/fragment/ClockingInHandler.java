/*
 * Runs the UI side of the clocking fetch threads. It dismisses the wait dialog on every message,
 * then either shows a failure toast, opens the detail screen when a record arrives, or flips or
 * redraws the month grid.
 */
package com.mitara.signinsteward.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.activity.AddClockingInActivity;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

class ClockingInHandler extends Handler {

	final ClockingInFragment fragment;

	ClockingInHandler(ClockingInFragment clockingInFragment) {
		fragment = clockingInFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismissWaitDialog();
		switch (msg.what) {
		case 6:
			ToastUtil.showToast("获取考勤信息失败！");
			return;
		case 7:
			// Reads the detail that ClockingInfoThread stored before sending; type "5" only sets
			// isHoliday here and never clears it.
			if (AppState.clockingInfo.getType().equals("5")) {
				AppState.isHoliday = true;
			}
			Intent intent = new Intent(fragment.context, AddClockingInActivity.class);
			intent.putExtra("isAdd", false);
			fragment.startActivityForResult(intent, 9);
			return;
		case 8:
			ToastUtil.showToast("获取考勤信息失败！");
			return;
		case 5:
			if (msg.obj != null) {
				if ("left".equals(msg.obj)) {
					fragment.showPreviousMonth(0);
					return;
				}
				fragment.showNextMonth(0);
				return;
			}
			fragment.notifyDataChanged(0);
			return;
		}
	}
}
