/*
 * Sends edited remarks and attached files for a sign record through SignInEngine on a background
 * thread. It then reports to updateHandler with what 3 on success or 4 on failure.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

class UpdateSignInfoThread extends Thread{
	
	private final EditSignInfoActivity activity;
	private final String sessionId,signInfoId,remarks;
	private final ArrayList files;
	UpdateSignInfoThread(EditSignInfoActivity activity,String sessionId,String signInfoId,String remarks,ArrayList files) {
		this.activity=activity;
		this.sessionId=sessionId;
		this.signInfoId=signInfoId;
		this.remarks=remarks;
		this.files=files;
	}

	@Override
	public void run() {
		SignInEngine engine=BeanFactory.createInstance(SignInEngine.class);
		Boolean result=engine.updateSignIn(sessionId, signInfoId, remarks, files);
		Message msg=new Message();
		// Null and false both give 4, and the short-circuit keeps !result from unboxing null.
		// EditSignInfoHandler finishes the activity only on 3.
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
