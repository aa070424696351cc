/*
 * Closes the fragment's most recently built date dialog when its back view is tapped, leaving
 * every date field unchanged.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final AddClockingInTabTravelFragment fragment;

	DismissDialogListener(AddClockingInTabTravelFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        fragment.dialog.dismiss();
	}
}
