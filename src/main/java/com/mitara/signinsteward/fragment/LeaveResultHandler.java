/*
 * Turns the worker threads' result codes into toasts on the handler's thread: 10 and 11 for
 * update, 12 and 13 for delete.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

class LeaveResultHandler extends Handler {
	private final AddClockingInTabLeaveFragment owner;

	LeaveResultHandler(AddClockingInTabLeaveFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The wait dialog is dismissed for every message, including unknown codes.
		LoadingDialog.dismissWaitDialog();
		switch (msg.what) {
		case 10:
			ToastUtil.showToast("修改考勤信息成功！");
			// Only the two success codes call notifyClockingChanged; failures only show a toast.
			AppState.signInNotifier.notifyClockingChanged();
			break;
		case 11:
			ToastUtil.showToast("修改考勤信息失败！");
			break;
		case 12:
			ToastUtil.showToast("删除考勤信息成功！");
			AppState.signInNotifier.notifyClockingChanged();
			break;
		case 13:
			ToastUtil.showToast("删除考勤信息失败！");
			break;
		default:
			break;
		}
	}
}
