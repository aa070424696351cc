/*
 * Handles the button on the sign-in result dialog: it hands the signed-in record to
 * AppState.signInNotifier and then closes the fragment's dialog.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;

class SignInSuccessDialogListener implements View.OnClickListener
{
	private final SignInfo info;
	final SimpleSignInFragment fragment;

	SignInSuccessDialogListener( final SimpleSignInFragment fragment, final SignInfo info )
	{
		this.fragment = fragment;
		this.info = info;
	}

	@Override public void onClick( View v )
	{
		AppState.signInNotifier.notifySignIn( info );
		// Dismisses whatever dialog fragment.signInSuccessDialog holds at click time, which is the
		// one shown most recently.
		fragment.signInSuccessDialog.dismiss();
	}
}
