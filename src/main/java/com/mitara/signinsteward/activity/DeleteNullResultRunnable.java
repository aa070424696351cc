/*
 * Posted by DeleteSignInfoThread when the engine returns null. It closes deleteDialog and shows
 * the same failure toast as DeleteFailedRunnable, leaving the activity open.
 */
package com.mitara.signinsteward.activity;

import android.widget.Toast;

class DeleteNullResultRunnable implements Runnable{

	private final DeleteSignInfoThread thread;
	DeleteNullResultRunnable(DeleteSignInfoThread thread) {
		this.thread=thread;
	}
	public void run() {
		thread.activity.deleteDialog.dismiss();
		Toast.makeText(thread.activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
	}
}
