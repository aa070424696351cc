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
		try {
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		AppState.lastSignState=activity.logoView.getMeasuredWidth();
		AppState.pageSize=activity.logoView.getMeasuredHeight();
		AppState.pageCount=activity.oneView.getMeasuredHeight();
		AppState.pageIndex=activity.oneView.getMeasuredWidth();
		System.out.println("GlobalParameters.photo_h = "+AppState.pageCount);
		System.out.println("GlobalParameters.photo_w = "+AppState.pageIndex);
		
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
