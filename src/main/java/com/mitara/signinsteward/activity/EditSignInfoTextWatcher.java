/*
 * Watches the remark field of EditSignInfoActivity and warns with a toast when its trimmed text
 * reaches 150 characters.
 */
package com.mitara.signinsteward.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

class EditSignInfoTextWatcher implements TextWatcher{

	private final EditSignInfoActivity activity;
	EditSignInfoTextWatcher(EditSignInfoActivity activity) {
		this.activity=activity;
	}
	public void afterTextChanged(Editable edit) {
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Equality, not >=, is tested, so the toast appears when the count lands on 150, e.g.
		// going from 149 to 150. Leading and trailing spaces are not counted.
		if(activity.remarkInput.getText().toString().trim().length()==150){
			ToastUtil.showToast("备注字数达到上限");
		}
	}
}
