/*
 * Watches the leave fragment's remark box and shows a limit notice; the before and after callbacks
 * do nothing.
 */
package com.mitara.signinsteward.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

class LeaveRemarkWatcher implements TextWatcher {
	private final AddClockingInTabLeaveFragment owner;

	/**
	 * Keeps the fragment so that remarkEdit can be read on every change, which means that field
	 * must be set before any text changes arrive.
	 */
	LeaveRemarkWatcher(AddClockingInTabLeaveFragment owner) {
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
		// Fires only when the trimmed length is exactly 150. Longer text is not blocked here.
		if (owner.remarkEdit.getText().toString().trim().length() == 150) {
			ToastUtil.showToast("备注添加达到字数限制");
		}
	}
}
