/*
 * Watches the remark field of the travel fragment and shows a limit notice; the before and after
 * callbacks do nothing.
 */
package com.mitara.signinsteward.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

/**
 * Warns when the trimmed remark reaches 150 characters. It reads the field itself and never blocks
 * input.
 */
class TravelRemarkWatcher implements TextWatcher {
	final AddClockingInTabTravelFragment fragment;

	TravelRemarkWatcher(AddClockingInTabTravelFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means edge spaces don't count: 149 letters followed by five spaces stays at 149
        // and shows nothing.
        String content = fragment.addRemark.getText().toString().trim();
		// Uses equality, so the toast fires only on changes that leave exactly 150 characters.
		if (content.length() == 150) {
			ToastUtil.showToast("备注添加达到字数限制");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
