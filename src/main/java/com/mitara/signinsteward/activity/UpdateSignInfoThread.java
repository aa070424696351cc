package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

class UpdateSignInfoThread extends Thread{
	
	private final EditSignInfoActivity activity;
	private final String signInfoId,startTime,endTime;
	private final ArrayList weekDays;
	UpdateSignInfoThread(EditSignInfoActivity activity,String signInfoId,String startTime,String endTime,ArrayList weekDays) {
		this.activity=activity;
		this.signInfoId=signInfoId;
		this.startTime=startTime;
		this.endTime=endTime;
		this.weekDays=weekDays;
	}

	@Override
	public void run() {
		SignInEngine engine=(SignInEngine) BeanFactory.createInstance(SignInEngine.class);
		Boolean result=engine.updateSingIn(signInfoId, startTime, endTime, weekDays);
		Message msg=new Message();
		if(result==null || !result){
			//添加失败
			msg.what=4;
		}else{
			//添加成功
			msg.what=3;
		}
		activity.updateHandler.sendMessage(msg);
	}

}
