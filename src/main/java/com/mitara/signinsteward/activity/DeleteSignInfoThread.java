/*
 * Deletes the activity's current sign record through SignInEngine on a background thread. It then
 * posts one of three Runnables to activity.handler, so the dialog and toast work runs on that
 * handler's thread.
 */
package com.mitara.signinsteward.activity;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

class DeleteSignInfoThread extends Thread{

	final SignInfoActivity activity;
	DeleteSignInfoThread(SignInfoActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		SignInEngine engine=BeanFactory.createInstance(SignInEngine.class);
		Boolean result=engine.deleteSignInfo(AppState.userInfo.getSessionId(), activity.signInfo.getId());
		// Null is tested first because unboxing a null Boolean in the next branch would throw
		// NullPointerException.
		if(result==null){
			//发送不成功
			activity.handler.post(new DeleteNullResultRunnable(this));
		}else if(result){
			//删除成功
			activity.handler.post(new DeleteSuccessRunnable(this));
		}else{
			//删除失败
			activity.handler.post(new DeleteFailedRunnable(this));
		}
	}
	
}
