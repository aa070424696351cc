/*
 * Watches a remark box held by SignInfoAdapter rather than by a fragment, and shows a notice at
 * the limit; the before and after callbacks are empty.
 */
package com.mitara.signinsteward.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

class SignInfoRemarkWatcher implements TextWatcher {
	final SignInfoAdapter owner;

	SignInfoRemarkWatcher(SignInfoAdapter signInfoAdapter) {
		owner = signInfoAdapter;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Warns only when the trimmed length is exactly 150.
		if (owner.remarkEdit.getText().toString().trim().length() == 150) {
			ToastUtil.showToast("备注字数达到上限");
		}
	}
}
