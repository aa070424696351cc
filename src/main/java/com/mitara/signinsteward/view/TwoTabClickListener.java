package com.mitara.signinsteward.view;

import android.view.View;

class TwoTabClickListener implements View.OnClickListener {
	final ClockingInTopIndicator indicator;
	final int index;

	TwoTabClickListener(ClockingInTopIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		indicator.listener.selectPage(index);
	}
}
