package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

//从服务器获取通知的线程类
class LoadInformsThread extends Thread
{
	final InFormFragment owner;

	LoadInformsThread(InFormFragment fragment) {
		this.owner = fragment;
	}

	public void run() {
		InFormEngine engine = BeanFactory.createInstance(InFormEngine.class);
		ArrayList<InFormInfo> inFormList = engine.getAllInform(AppState.phone, 
				AppState.userInfo.getSessionId());

		Message msg = new Message();

		if (inFormList != null) {
			// 获取到通知
			msg.what = 10;
			// The list travels with what 10, and the handler puts it in place on the main thread.
			// On null the old list stays and 11 is sent.
			msg.obj = inFormList;
		} else {
			// 没有获取到通知
			msg.what = 11;
		}
		// 向View发送消息
		this.owner.handler.sendMessage(msg);
	}
}
