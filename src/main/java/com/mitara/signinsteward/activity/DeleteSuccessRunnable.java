/*
 * Runs after a confirmed deletion: it closes deleteDialog, shows a success toast and finishes
 * SignInfoActivity.
 */
package com.mitara.signinsteward.activity;

import android.content.Intent;
import android.widget.Toast;

class DeleteSuccessRunnable implements Runnable{

	private final DeleteSignInfoThread thread;
	DeleteSuccessRunnable(DeleteSignInfoThread thread) {
		this.thread=thread;
	}
	public void run() {
		thread.activity.deleteDialog.dismiss();
		Toast.makeText(thread.activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
		Intent intent=new Intent();
		intent.putExtra("id", thread.activity.signInfo.getId());
		// Result code 100 and the "id" extra reach the starting activity's onActivityResult,
		// telling it which record was removed.
		thread.activity.setResult(100, intent);
		thread.activity.finish();
	}
}
