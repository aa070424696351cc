/*
 * Success-dialog button listener that publishes the sign-in result through signInNotifier, closes
 * the dialog and clears the detailed page's remark and photos.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;

class SuccessDialogClickListener implements android.view.View.OnClickListener {
	final SignInParticularFragment fragment;
	private final SignInfo info;

	SuccessDialogClickListener(SignInParticularFragment fragment, SignInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onClick(View arg0) {
		AppState.signInNotifier.notifySignIn(info);
		fragment.successDialog.dismiss();
		fragment.resetPhotos();
	}

}
