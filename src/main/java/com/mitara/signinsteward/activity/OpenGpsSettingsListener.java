/*
 * Handles the button of LoginActivity's GPS dialog: it opens the system location settings, closes
 * the dialog and sets gpsPending on the activity.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

import com.mitara.signinsteward.util.LocationSettings;

class OpenGpsSettingsListener implements View.OnClickListener {

	final LoginActivity activity;

	OpenGpsSettingsListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 启动gps开启界面
		LocationSettings.openLocationSettings(activity);
		// gpsDialog is read from the activity at click time, so it must hold the dialog that is
		// showing.
		activity.gpsDialog.dismiss();
		// Records that the location settings screen was opened from this dialog.
		activity.gpsPending = true;
	}

}
