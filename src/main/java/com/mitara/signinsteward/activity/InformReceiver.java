/*
 * Handles broadcasts whose "msg" extra holds JSON. An "inform" method puts the notice at the front
 * of AppState.informList, raises the unread count and tells signInNotifier. Any other method
 * replaces the upload flag and rate and restarts uploading through the activity.
 */
package com.mitara.signinsteward.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.LocationServiceInform;
import com.mitara.signinsteward.parser.impl.LocationServiceInformParser;
import com.mitara.signinsteward.util.ToastUtil;

public class  InformReceiver extends BroadcastReceiver {
	
	final HomeActivity activity;
	
	public InformReceiver(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String jsonString = intent.getStringExtra("msg");
		// 1 解析json数据
		LocationServiceInform inform = LocationServiceInformParser.parseJSON(jsonString);
		
		// 2. 判断方式
		if(inform.getMethod().equals("inform")){
			//提醒
			ToastUtil.showToast("接受到新通知！");
			// 更新界面
			AppState.unreadInformCount++;
			// Inserted at index 0 so the newest notice is first; unreadInformCount counts it for the
			// badge.
			AppState.informList.add(0,inform.getInfromInfo());
			activity.signInNotifier.notifyCountChanged(AppState.unreadInformCount);
			

		}else{
			// 上传设置
			activity.stopTimer();
			AppState.userInfo.setUpload(inform.getUpload());
			AppState.userInfo.setRate(inform.getRate());
			activity.uploadTrack();
		}
		
	}

}
