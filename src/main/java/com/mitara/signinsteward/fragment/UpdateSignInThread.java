/*
 * Submits the edited remark for one record through SignInEngine.updateSignIn, passing null as the
 * last argument. A null or false result shows an "update failed" toast. On success a
 * RemarkUpdateRunnable is posted to SignInfoFragment's handler, reached through the listener, the
 * adapter and the fragment.
 */
package com.mitara.signinsteward.fragment;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;
import com.mitara.signinsteward.util.ToastUtil;

class UpdateSignInThread extends Thread {

	final RemarkSaveListener owner;

	UpdateSignInThread(RemarkSaveListener remarkSaveListener) {
		owner = remarkSaveListener;
	}

	@Override
	public void run() {
		SignInEngine engine = BeanFactory
				.createInstance(SignInEngine.class);
		Boolean success = engine.updateSignIn(AppState.userInfo.getSessionId(),
				owner.recordId, owner.remarkText, null);
		if (success == null || success == false) {
			ToastUtil.showToast("更新失败");
		} else {
			owner.owner.owner.handler.post(new RemarkUpdateRunnable(this));
		}
	}
}
