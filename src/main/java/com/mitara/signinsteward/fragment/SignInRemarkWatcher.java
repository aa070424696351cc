/*
 * Watches the remark box of SignInParticularFragment and shows a notice when the limit is reached;
 * the other two callbacks are empty. For example, 150 letters followed by two spaces trims to 150
 * and shows the notice.
 */
package com.mitara.signinsteward.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

class SignInRemarkWatcher implements TextWatcher {
	final SignInParticularFragment fragment;

	SignInRemarkWatcher(SignInParticularFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable txt) {

	}

	@Override
	public void beforeTextChanged(CharSequence txt, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence txt, int arg1, int arg2, int arg3) {
		// Reads the field rather than txt, and toasts only when the trimmed length is exactly 150.
		// Nothing here limits the length.
		if (fragment.remarkEdit.getText().toString().trim().length() == 150) {
			ToastUtil.showToast("备注字数达到上限");
		}
	}

}
