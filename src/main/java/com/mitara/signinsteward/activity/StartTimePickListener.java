/*
 * Reads the start time chosen in the picker and accepts it only if it falls before the activity's
 * endTimeMillis. It then stores the millis, the formatted string and the label.
 */
package com.mitara.signinsteward.activity;

import android.view.View;
import android.widget.TimePicker;

import com.mitara.signinsteward.util.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;

class StartTimePickListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	private final TimePicker timePicker;
	StartTimePickListener(TrackUpdataDateActivity activity,TimePicker timePicker) {
		this.activity=activity;
		this.timePicker=timePicker;
	}
	public void onClick(View v) {
		timePicker.clearFocus();
		int hour=timePicker.getCurrentHour();
		int minutes=timePicker.getCurrentMinute();
		//创建一个默认时区的日历
		Calendar cal=Calendar.getInstance(TimeZone.getDefault());
		// Starting from epoch zero, as EndTimePickListener does, gives both values the same date,
		// so their difference is just the clock gap.
		cal.setTimeInMillis(0);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minutes);
		long num=cal.getTimeInMillis()-activity.endTimeMillis;
		// Equal times fail: a start of 18:00 against an 18:00 end gives 0, so the old start time
		// stays.
		if(num>=0){
			ToastUtil.showToast("开始时间必须小余结束时间！");
		}else{
			activity.startTimeMillis=cal.getTimeInMillis();
			//显示时间
			activity.startTimeStr=TrackUpdataDateActivity.timeFormat.format(cal.getTime());
			activity.startTimeView.setText(activity.startTimeStr);
		}
		// The dialog closes in both cases, so a rejected pick must be redone by reopening it.
		activity.startTimePickerDialog.dismiss();
		
	}
}
