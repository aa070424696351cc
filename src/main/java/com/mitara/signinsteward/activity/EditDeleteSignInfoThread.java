/*
 * Deletes a sign record by id on a background thread and reports to updateHandler with what 1 for
 * success or 2 for failure. EditSignInfoHandler maps these codes to toasts.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

class EditDeleteSignInfoThread extends Thread{
	
	private final EditSignInfoActivity activity;
	private final String signInfoId;
	EditDeleteSignInfoThread(EditSignInfoActivity activity,String signInfoId) {
		this.activity=activity;
		this.signInfoId=signInfoId;
	}
	
	@Override
	public void run() {
		SignInEngine engine=BeanFactory.createInstance(SignInEngine.class);
		Boolean result=engine.deleteSignInfo(AppState.userInfo.getSessionId(), signInfoId);
		Message msg=new Message();
		// The || short-circuits, so !result is never evaluated on null; null and false both count
		// as failure.
		if(result==null || !result){
			//删除失败
			msg.what=2;
		}else{
			//删除成功
			msg.what=1;
		}
		activity.updateHandler.sendMessage(msg);
	}

}
