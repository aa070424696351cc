/*
 * Turns result codes into toasts on the handler's thread: 1 and 2 come from
 * EditDeleteSignInfoThread, 3 and 4 from UpdateSignInfoThread.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

class EditSignInfoHandler extends Handler{

	private final EditSignInfoActivity activity;
	EditSignInfoHandler(EditSignInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The wait dialog is dismissed for every message, so an unknown code still clears it.
		LoadingDialog.dismissWaitDialog();
		// Success codes 1 and 3 finish the activity; failure codes 2 and 4 keep it open for a
		// retry.
		switch (msg.what) {
			case 1:
				ToastUtil.showToast("删除成功");
				activity.finish();
				break;
			case 2:
				ToastUtil.showToast("删除失败");
				break;
			case 3:
				ToastUtil.showToast("添加成功");
				activity.finish();
				break;
			case 4:
				ToastUtil.showToast("添加失败");
				break;
		}
		
	}

}
