package com.mitara.signinsteward.view;

import android.view.View;

class TwoTabAltClickListener implements View.OnClickListener {
	final ClockingInTopIndicator indicator;
	final int index;

	TwoTabAltClickListener(ClockingInTopIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		indicator.listener.selectPage(index);
	}
}
