/*
 * Turns the date chosen in the dialog's DatePicker into yyyy-MM-dd text in the fragment's search
 * field, the same form initData writes, then closes the dialog.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;
import android.widget.DatePicker;

class DateConfirmListener implements android.view.View.OnClickListener {

	 final SignInfoFragment owner;
	 
	private final DatePicker picker;
	
	DateConfirmListener(SignInfoFragment signInfoFragment, DatePicker datePicker) {
		owner = signInfoFragment;
		picker = datePicker;
	}

	@Override
	public void onClick(View view) {
		int day = picker.getDayOfMonth();
		// DatePicker months start at 0, so index 2 becomes 3 and is written as "-03-". Days below
		// 10 get a leading zero the same way.
		int month = picker.getMonth() + 1;
		int year = picker.getYear();
		StringBuilder dayBuilder = new StringBuilder();
		dayBuilder.append(year);
		if (month < 10) {
			dayBuilder.append("-0" + month + "-");
		} else {
			dayBuilder.append("-" + month + "-");
		}
		if (day < 10) {
			dayBuilder.append("0" + day);
		} else {
			dayBuilder.append(day);
		}
		owner.searchTimeView.setText(dayBuilder.toString());
		owner.dateDialog.dismiss();
	}
}
