/*
 * Performs login on a background thread. It records a Baidu stat event, reads the app's
 * versionName and calls LoginEngine.login with the device identifiers. On code 0 it syncs server
 * time, stores the session and credentials, and marks the app ready. It always ends by sending one
 * Message to loginHandler: what 1 with a success text, or what 2 with the server's message or a
 * fixed failure text.
 */
package com.mitara.signinsteward.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.mitara.locationservice.service.LocationService;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.GetWebTimeInfo;
import com.mitara.signinsteward.domain.UserInfo;
import com.mitara.signinsteward.engine.LoginEngine;
import com.mitara.signinsteward.util.BeanFactory;

class LoginThread extends Thread{
	private String username,password;
	private Message msg;
	
	private final LoginActivity activity;
	
	public LoginThread(LoginActivity activity,String username,String password){
		this.activity = activity;
		this.username=username;
		this.password=password;
	}
	
	@Override
	public void run() {
		//为百度统计添加事件
		StatService.onEvent(LocationService.appContext,"app_login", username+"-"+Build.MODEL+":"+Build.VERSION.RELEASE,1);
		
		// Stays empty if the package lookup fails, and login proceeds with it.
		String app_version = "";
		// 取得版本号
		try {
			app_version = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		msg=new Message();
		
		LoginEngine engine=BeanFactory.createInstance(LoginEngine.class);
		
		UserInfo info=engine.login(username, password,activity.deviceId, activity.subscriberId, app_version);
		if(info!=null){
			if(info.getCode()==0){
				GetWebTimeInfo webTimeInfo=engine.getWebTime(info.getSessionId());
				// Without a server time the device clock is used, so lastUpdateTime is always set
				// after a successful login.
				if(webTimeInfo==null){
					AppState.lastUpdateTime = System.currentTimeMillis();
				}else{
					AppState.lastUpdateTime = webTimeInfo.getCurrentTime();
				}
				// Shared state is filled before the message is sent, so the handler can read
				// userInfo when it reacts to what 1.
				AppState.userInfo=info;
				msg.what=1;
				msg.obj="登录成功";
				//登录成功后将账号密码保存到本地
				activity.loginPrefs.edit()
				.putString("username",username)
				.putString("password",password)
				.putBoolean("islogin",true)
				.commit();
				AppState.phone=username;
				
				// isReady is set last, after user info, phone and time are in place.
				AppState.isReady=true;
			}else{
				msg.what=2;
				msg.obj=info.getMsg();
			}
		}else{
			msg.what=2;
			msg.obj="登录失败";
		}
		activity.loginHandler.sendMessage(msg);
	}
}
