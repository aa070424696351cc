/*
 * Copies the new checked state of the button it listens to onto the activity's rememberCheckBox,
 * so the two stay in step.
 */
package com.mitara.signinsteward.activity;

import android.widget.CompoundButton;

class RememberPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	RememberPasswordCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.rememberCheckBox.setChecked(true);
		} else {
			activity.rememberCheckBox.setChecked(false);
		}
	}
}
