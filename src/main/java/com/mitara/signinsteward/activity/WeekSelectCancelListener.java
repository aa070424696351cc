/*
 * When the week dialog is cancelled, copies the days already ticked into repeatWeeks, or reloads
 * the stored days if none are ticked, then closes the dialog.
 */
package com.mitara.signinsteward.activity;

import android.view.View;

import java.util.HashMap;

class WeekSelectCancelListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	WeekSelectCancelListener(TrackUpdataDateActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		if(activity.selectedWeeks.size()>0){
			activity.repeatWeeks=new HashMap<String, Boolean>();
			for(int i=1;i<=7;i++){
				String week=String.valueOf(i);
				// Only presence is checked, so {"1": true, "3": false} gives repeatWeeks {"1":
				// true, "3": true}; keys outside 1 to 7 are dropped.
				if(activity.selectedWeeks.get(week)!=null){
					activity.repeatWeeks.put(week, true);
				}
			}
		}else{
			activity.loadRepeatWeeks();
		}
		activity.weekDialog.dismiss();
	}
}
