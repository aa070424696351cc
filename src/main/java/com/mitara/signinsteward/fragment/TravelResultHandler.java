/*
 * Shows the result of a travel clocking update or delete as a toast and, after a success, tells
 * signInNotifier that the clocking data changed.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

/*
 * 修改考勤的时候处理信息结果
 */
class TravelResultHandler extends Handler {
	final AddClockingInTabTravelFragment fragment;

	/**
	 * Built through Handler's implicit no-argument constructor, so it processes messages on the
	 * Looper of the thread that creates it.
	 */
	TravelResultHandler(AddClockingInTabTravelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismissWaitDialog();

		// Every code first closes the wait dialog. 10/11 come from the update thread and 12/13
		// from the delete thread. Only the success codes ask signInNotifier to refresh.
		switch (msg.what) {
		case 10: {
			ToastUtil.showToast("修改考勤信息成功！");
			AppState.signInNotifier.notifyClockingChanged();
		}

			break;
		case 11: {
			ToastUtil.showToast("修改考勤信息失败！");
		}

			break;
		case 12: {
			ToastUtil.showToast("删除考勤信息成功！");
			AppState.signInNotifier.notifyClockingChanged();
		}

			break;
		case 13: {
			ToastUtil.showToast("删除考勤信息失败！");
		}

			break;

		default:
			break;
		}
	}
}
