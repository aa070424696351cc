package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

class InformDetailsHandler extends Handler {

	final InformDetailsActivity activity;

	InformDetailsHandler(InformDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 12 means the delete succeeded: drop the entry and close. 13 means it failed, with the
		// text in msg.obj.
		switch (msg.what) {
		case 12: // 删除成功
			// Removes by the position the screen was opened with, so informList must keep its
			// order meanwhile.
			AppState.informList.remove(activity.position);
			LoadingDialog.dismissWaitDialog(); 
			activity.finish();
			break;
		case 13: // 删除失败
			LoadingDialog.dismissWaitDialog(); 
			ToastUtil.showToast((String)msg.obj);
			break;
		}
	}

}
