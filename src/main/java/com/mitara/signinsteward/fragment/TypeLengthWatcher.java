/*
 * Shows a toast when the leave type text reaches its length limit.
 */
package com.mitara.signinsteward.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

class TypeLengthWatcher implements TextWatcher {
	private final AddClockingInTabLeaveFragment owner;

	TypeLengthWatcher(AddClockingInTabLeaveFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the trimmed text of owner.typeEdit rather than s; the toast fires only at exactly
		// 30, so 29 or 31 characters show nothing, and input is never blocked here.
		if (owner.typeEdit.getText().toString().trim().length() == 30) {
			ToastUtil.showToast("类型添加达到字数限制");
		}
	}
}
