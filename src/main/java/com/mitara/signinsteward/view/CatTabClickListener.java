/*
 * Forwards a click on one tab of a CatTopIndicator to that indicator's listener, using the index
 * fixed for that tab.
 */
package com.mitara.signinsteward.view;

import android.view.View;

class CatTabClickListener implements View.OnClickListener {
	final CatTopIndicator indicator;
	final int index;

	CatTabClickListener(CatTopIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		indicator.listener.onTopIndicatorSelected(index);
	}
}
