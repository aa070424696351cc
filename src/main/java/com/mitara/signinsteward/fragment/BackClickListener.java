/*
 * Dismisses the owner's current date dialog when its back button is tapped, leaving the picked
 * dates unchanged.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final AddClockingInTabLeaveFragment owner;

	BackClickListener(AddClockingInTabLeaveFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
