/*
 * Holds the splash screen for two seconds, then records the measured sizes of the logo and
 * photo-slot views into AppState. After that it opens LoginActivity and finishes the splash.
 */
package com.mitara.signinsteward.activity;

import android.content.Intent;

import com.mitara.signinsteward.AppState;

class SplashThread extends Thread{
	private final SplashActivity activity;
	SplashThread(SplashActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		// An interrupt only cuts the wait short; the thread still records sizes and moves on.
		try {
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Views not yet measured by layout report 0 here.
		AppState.imageWidth=activity.logoView.getMeasuredWidth();
		AppState.imageHeight=activity.logoView.getMeasuredHeight();
		AppState.photoHeight=activity.photoSlotView.getMeasuredHeight();
		AppState.photoWidth=activity.photoSlotView.getMeasuredWidth();
		System.out.println("AppState.photoHeight = "+AppState.photoHeight);
		System.out.println("AppState.photoWidth = "+AppState.photoWidth);
		
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
