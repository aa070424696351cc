/*
 * Passes a tab click to ClockingInTopIndicator's listener through selectPage, using the index
 * fixed when this listener was built.
 */
package com.mitara.signinsteward.view;

import android.view.View;

class ClockingTabClickListener implements View.OnClickListener {
	final ClockingInTopIndicator indicator;
	final int index;

	ClockingTabClickListener(ClockingInTopIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		indicator.listener.selectPage(index);
	}
}
