/*
 * Confirm button of a settings dialog: runs the static SettingActivity.clearCache, then closes
 * deleteDialog.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

class SettingClearCacheListener implements View.OnClickListener{

	private final SettingActivity activity;
	SettingClearCacheListener(SettingActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		SettingActivity.clearCache();
		activity.deleteDialog.dismiss();
	}
	
}
