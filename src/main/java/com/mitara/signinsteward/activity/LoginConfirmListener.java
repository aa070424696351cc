/*
 * Confirm button on the GPS dialog: closes it, shows the login wait dialog, starts LoginThread
 * with the activity's credentials, then clears gpsPending.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

import com.mitara.signinsteward.util.LoadingDialog;

class LoginConfirmListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginConfirmListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gpsDialog.dismiss();
		LoadingDialog.showWaitDialog(activity, "正在登录...");
		// 登陆
		new LoginThread(activity, activity.username,
				activity.password).start();
		if (activity.gpsPending) {
			activity.gpsPending = false;
		}
	}

}
