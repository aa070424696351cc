/*
 * Reads dateDialog from the fragment at each click, so the field must hold the dialog that is
 * showing; nothing else changes.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

/**
 * Closes the date dialog without changing the selected date text.
 */
class DateDialogDismissListener implements android.view.View.OnClickListener {

	final SignInfoFragment owner;

	DateDialogDismissListener(SignInfoFragment signInfoFragment) {
		owner = signInfoFragment;
	}

	@Override
	public void onClick(View view) {
		owner.dateDialog.dismiss();
	}
}
