/*
 * Reads the end time chosen in the picker and accepts it only if it is later than the activity's
 * startTimeMillis. It then updates the stored millis, the formatted string and the label.
 */
package com.mitara.signinsteward.activity;

import android.view.View;
import android.widget.TimePicker;

import com.mitara.signinsteward.util.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;

class EndTimePickListener implements View.OnClickListener{

	private final TrackUpdataDateActivity activity;
	private final TimePicker timePicker;
	EndTimePickListener(TrackUpdataDateActivity activity,TimePicker timePicker) {
		this.activity=activity;
		this.timePicker=timePicker;
	}
	public void onClick(View v) {
		timePicker.clearFocus();
		int hour=timePicker.getCurrentHour();
		int minutes=timePicker.getCurrentMinute();
		Calendar cal=Calendar.getInstance(TimeZone.getDefault());
		// Both pickers build times from epoch zero in the default zone, so only hour and minute
		// differ. For example, in UTC+8 a pick of 09:30 gives 5,400,000 ms.
		cal.setTimeInMillis(0);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minutes);
		long num=cal.getTimeInMillis()-activity.startTimeMillis;
		// Zero is rejected too: an end of 09:00 against a 09:00 start gives 0 and keeps the old
		// end time.
		if(num<=0){
			ToastUtil.showToast("结束时间必须大于开始时间！");
		}else{
			activity.endTimeMillis=cal.getTimeInMillis();
			activity.endTimeStr=TrackUpdataDateActivity.timeFormat.format(cal.getTime());
			activity.endTimeView.setText(activity.endTimeStr);
		}
		// The dialog closes whether or not the time was accepted.
		activity.endTimePickerDialog.dismiss();
		
	}

}
