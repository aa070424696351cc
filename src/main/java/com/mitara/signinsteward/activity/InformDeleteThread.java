/*
 * Deletes the shown notice on a worker thread and reports back through detailsHandler: 12 when the
 * returned State has code 0, otherwise 13 with the server's message, or a fixed text when no State
 * comes back.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.util.BeanFactory;

class InformDeleteThread extends Thread{
	
	final InformDetailsActivity activity;

	InformDeleteThread(InformDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InFormEngine engine = BeanFactory
				.createInstance(InFormEngine.class);
		// 删除消息
		com.mitara.signinsteward.domain.State state = engine.deleteOneInform(AppState.userInfo.getSessionId(), activity.inform.getId());
		Message msg = new Message();
		if(state != null){
			if(state.getCode() == 0){
				msg.what = 12;
			}else{
				msg.what = 13;
				msg.obj = state.getMsg();
			}
		}else{
			msg.what = 13;
			msg.obj = "删除消息失败！";
		}
		activity.detailsHandler.sendMessage(msg);
	}
	
	
}
