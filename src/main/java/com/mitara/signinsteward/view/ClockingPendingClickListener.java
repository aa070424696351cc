package com.mitara.signinsteward.view;

/**
 * Passes the tab index to the indicator's listener, as DefaultClickListener does.
 */
class ClockingPendingClickListener extends DefaultClickListener {

	ClockingPendingClickListener(ClockingInTopIndicator indicator, int index) {
		super(indicator, index);
	}
}
