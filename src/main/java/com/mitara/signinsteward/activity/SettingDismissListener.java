/*
 * Closes SettingActivity's deleteDialog and does nothing else, leaving the cache as it is.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

class SettingDismissListener implements View.OnClickListener{

	private final SettingActivity activity;
	SettingDismissListener(SettingActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
	}

}
