/*
 * Closes the end-time picker dialog without changing endTimeMillis, endTimeStr or the shown text.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

class EndTimeCancelListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	EndTimeCancelListener(TrackUpdataDateActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.endTimePickerDialog.dismiss();
		
	}

}
