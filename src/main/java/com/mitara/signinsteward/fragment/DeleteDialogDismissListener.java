/*
 * Dismisses InFormFragment's delete dialog, which is read from the fragment at click time and so
 * must be set before any click.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

//隐藏通知的对话框监听类
class DeleteDialogDismissListener implements View.OnClickListener {
	final InFormFragment owner;

	DeleteDialogDismissListener(InFormFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Closes the delete dialog without deleting anything.
	 */
	public void onClick(View v) {

		this.owner.deleteDialog.dismiss();
	}
}
