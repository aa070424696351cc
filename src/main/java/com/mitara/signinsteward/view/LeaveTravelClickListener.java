package com.mitara.signinsteward.view;

import android.view.View;

class LeaveTravelClickListener implements View.OnClickListener {
	final ClockingInTopIndicator indicator;
	final int index;

	LeaveTravelClickListener(ClockingInTopIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		indicator.listener.selectPage(index);
	}
}
