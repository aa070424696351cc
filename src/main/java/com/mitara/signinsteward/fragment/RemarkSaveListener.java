/*
 * Acts when the remark dialog's confirm button is tapped. Empty or unchanged trimmed text only
 * shows a toast. Otherwise the button's tag becomes recordId, and recordId and remarkText are kept
 * for the UpdateSignInThread started just before the dialog closes.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

import com.mitara.signinsteward.util.ToastUtil;

class RemarkSaveListener implements android.view.View.OnClickListener {

	private final String originalRemark;
	String remarkText;
	String recordId;

	RemarkSaveListener(SignInfoAdapter signInfoAdapter, String remark) {
		owner = signInfoAdapter;
		originalRemark = remark;
	}

	final SignInfoAdapter owner;

	@Override
	public void onClick(View view) {
		remarkText = owner.remarkEdit.getText().toString().trim();

		if (remarkText.length() == 0) {
			ToastUtil.showToast("备注不可以为空！");
		} else if (remarkText.equals(originalRemark)) {

			ToastUtil.showToast("备注未有任何修改！");
		} else {
			recordId = (String) view.getTag();
			new UpdateSignInThread(this).start();
			owner.remarkDialog.dismiss();
		}
	}
}
