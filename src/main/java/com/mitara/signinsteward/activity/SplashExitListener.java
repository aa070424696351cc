/*
 * Dialog button that closes the dialog and then finishes SplashActivity, ending the splash screen.
 */
package com.mitara.signinsteward.activity;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener{

	private final SplashActivity activity;
	SplashExitListener(SplashActivity activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
