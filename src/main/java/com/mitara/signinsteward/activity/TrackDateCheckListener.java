/*
 * Click handler for the repeat checkbox: once the click leaves it checked, the weekday selection
 * dialog opens, and unchecking opens nothing.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

class TrackDateCheckListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	TrackDateCheckListener(TrackUpdataDateActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		if(activity.repeatCheckBox.isChecked()){
			activity.showWeekDialog();
		}
	}
	
}
