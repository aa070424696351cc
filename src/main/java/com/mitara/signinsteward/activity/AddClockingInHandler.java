/*
 * Handles any message by clearing the shared AppState.clockingInfo and finishing the owning
 * AddClockingInActivity. The message's what and obj are never read.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;

class AddClockingInHandler extends Handler{
	
	private final AddClockingInActivity activity;
	AddClockingInHandler(AddClockingInActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		AppState.clockingInfo=null;
		activity.finish();
	}
	
}
