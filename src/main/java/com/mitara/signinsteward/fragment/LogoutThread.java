/*
 * Calls LoginEngine.logout on a background thread with the session id captured at construction,
 * then posts the result to LeftMenuFragment's handler. Code 0 gives what 1 with "登出成功" and clears
 * AppState.isReady. Any other code gives what 2 with the server's message, and no response gives
 * what 2 with "登出失败".
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.LoginEngine;
import com.mitara.signinsteward.util.BeanFactory;

//注销或者退出的线程类
class LogoutThread extends Thread {
	private final String sessionId;
	private Message msg;
	final LeftMenuFragment owner;

	public LogoutThread(LeftMenuFragment fragment, 
			String sessionId) {
		this.owner = fragment;
		this.sessionId = sessionId;
	}

	public void run() {
		// 登出后，通过handler传递结果给View
		this.msg = new Message();
		LoginEngine engine = BeanFactory
				.createInstance(LoginEngine.class);
		com.mitara.signinsteward.domain.State result = engine.logout(sessionId);

		if (result != null) {
			if (result.getCode() == 0) {
				// 登出成功
				this.msg.what = 1;
				this.msg.obj = "登出成功";
				AppState.isReady = false;	// 将状态置为未准备
			} else {
				// 登出不成功
				this.msg.what = 2;
				this.msg.obj = result.getMsg();
			}
		} else {
			// 登出失败
			this.msg.what = 2;
			this.msg.obj = "登出失败";
		}

		this.owner.handler.sendMessage(this.msg);
	}
}
