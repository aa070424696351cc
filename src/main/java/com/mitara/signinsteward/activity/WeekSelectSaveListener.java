package com.mitara.signinsteward.activity;

import android.view.View;

import java.util.HashMap;

class WeekSelectSaveListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	WeekSelectSaveListener(TrackUpdataDateActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.selectedWeeks = new HashMap<String, Boolean>();
		for(int is=1;is<=7;is++){
			String week=String.valueOf(is);
			if(activity.repeatWeeks.get(week)!=null){
				activity.selectedWeeks.put(week,true);
			}
		}
		activity.weekDialog.dismiss();
	}
}
