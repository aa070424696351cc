package com.mitara.signinsteward.view;

/**
 * Passes the tab index to the indicator's listener, as DefaultClickListener does.
 */
class TwoTabAltClickListener extends DefaultClickListener {

	TwoTabAltClickListener(ClockingInTopIndicator indicator, int index) {
		super(indicator, index);
	}
}
