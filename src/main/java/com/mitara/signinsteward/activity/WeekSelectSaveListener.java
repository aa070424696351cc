/*
 * Save button of the weekday dialog: builds a fresh selectedWeeks from the days present in
 * repeatWeeks, then closes the dialog.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

import java.util.HashMap;

class WeekSelectSaveListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	WeekSelectSaveListener(TrackUpdataDateActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		// A new map replaces the old one, so days deselected since the last save drop out.
		activity.selectedWeeks = new HashMap<String, Boolean>();
		for(int i=1;i<=7;i++){
			String week=String.valueOf(i);
			if(activity.repeatWeeks.get(week)!=null){
				activity.selectedWeeks.put(week,true);
			}
		}
		activity.weekDialog.dismiss();
	}
}
