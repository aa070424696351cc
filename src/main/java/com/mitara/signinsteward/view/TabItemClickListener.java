/*
 * Handles a click on one MyTabWidget tab.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.view.View;

class TabItemClickListener implements View.OnClickListener {
	final MyTabWidget widget;
	final Context context;
	final int index;

	TabItemClickListener(MyTabWidget widget, Context context, int index) {
		this.widget = widget;
		this.context = context;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The widget updates its own selected look before the listener swaps fragments; both get
		// the same index.
		widget.selectTab(context, index);
		widget.listener.switchFragment(index);
	}
}
