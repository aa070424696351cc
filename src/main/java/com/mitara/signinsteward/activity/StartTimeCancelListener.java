/*
 * Closes the start-time picker dialog, leaving startTimeMillis, startTimeStr and the shown text
 * unchanged.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

class StartTimeCancelListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	StartTimeCancelListener (TrackUpdataDateActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.startTimePickerDialog.dismiss();
		
	}
}
