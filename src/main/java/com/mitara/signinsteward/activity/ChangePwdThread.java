/*
 * Runs the password change off the UI thread. It calls ChangePswEngine with the current session id
 * and both passwords, then sends one Message to the activity's handler. There, ChangePwdHandler
 * shows obj as a toast and finishes the activity when what is 0.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;
import android.util.Log;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.ChangePswInfo;
import com.mitara.signinsteward.engine.ChangePswEngine;
import com.mitara.signinsteward.util.BeanFactory;

class ChangePwdThread extends Thread{
	
	private final ChangePwdActivity activity;
	Message msg=new Message();
	private final String oldPassword,newPassword;
	ChangePwdThread(ChangePwdActivity activity,String oldPassword,String newPassword) {
		this.activity=activity;
		this.oldPassword=oldPassword;
		this.newPassword=newPassword;
	}
	
	@Override
	public void run() {
		ChangePswEngine engine=BeanFactory.createInstance(ChangePswEngine.class);
		ChangePswInfo info=engine.changePsw(AppState.userInfo.getSessionId(), oldPassword, newPassword);
		if(info!=null){
			Log.d("DEBUG", info.getCode()+" -- > "+info.getMsg());
			// The server's code string becomes what, so a code of "0" is the case that closes the
			// screen.
			msg.what=Integer.parseInt(info.getCode());
			msg.obj=info.getMsg();
		}else{
			// A null reply is reported as code 1 with a retry text, which keeps the activity open.
			msg.what=1;
			msg.obj="修改失败，请重试";
		}
		activity.handler.sendMessage(msg);
	}

}
