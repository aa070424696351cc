/*
 * Keeps repeatWeeks in step with one weekday checkbox, using key index+1, so index 0 becomes "1".
 */
package com.mitara.signinsteward.activity;

import android.widget.CompoundButton;

class WeekCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final int index;
	private final WeekAdapter adapter;

	WeekCheckListener(WeekAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking removes the key instead of storing false, because readers treat any non-null
		// entry as selected.
		if (isChecked) {
			adapter.activity.repeatWeeks.put(String.valueOf(index + 1),
					isChecked);
		} else {
			adapter.activity.repeatWeeks.remove(String.valueOf(index + 1));
		}
	}

}
