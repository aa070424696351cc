package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class InformLoadThread extends Thread {

	final LoginActivity activity;

	InformLoadThread(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InFormEngine engine = BeanFactory.createInstance(InFormEngine.class);
		ArrayList<InFormInfo> list = engine.getAllInform(AppState.phone,
				AppState.userInfo.getSessionId());
		Message message = new Message();
		// A null list sends 8 and keeps the previous informList. Otherwise the new list is stored
		// before 7 is sent, so the handler counts it.
		if (list != null) {
			message.what = 7;
			AppState.informList = list;
		} else {
			message.what = 8;
		}
		activity.loginHandler.sendMessage(message);
	}

}
