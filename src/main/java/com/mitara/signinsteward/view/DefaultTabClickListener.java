package com.mitara.signinsteward.view;

/**
 * Passes the tab index to the indicator's listener, as DefaultClickListener does.
 */
class DefaultTabClickListener extends DefaultClickListener {

	DefaultTabClickListener(ClockingInTopIndicator indicator, int index) {
		super(indicator, index);
	}
}
