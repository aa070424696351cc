/*
 * Background thread that submits one sign-in through SignInEngine and reports back on the
 * fragment's handler: message 3 with the returned SignInfo, or 4 with an error text or none.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

class SignInThread extends Thread {
	private final SignInfo info;
	final SignInParticularFragment fragment;

	SignInThread(SignInParticularFragment fragment, SignInfo info) {
		super();
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void run() {
		SignInEngine engine = BeanFactory.createInstance(SignInEngine.class);
		SignInfo result = engine.particularSignIn(info);
		fragment.message = new Message();
		if (result != null) {
			// A null code counts as success just like "0"; any other code sends its msg text, and
			// a null result sends 4 without obj so the handler shows its default text.
			if (result.getCode() == null) {
				fragment.message.obj = result;
				fragment.message.what = 3;
			} else if (result.getCode().equals("0")) {
				fragment.message.obj = result;
				fragment.message.what = 3;
			} else {
				fragment.message.obj = result.getMsg();
				fragment.message.what = 4;
			}
		} else {
			fragment.message.what = 4;
		}
		fragment.handler.sendMessage(fragment.message);
	}
}
