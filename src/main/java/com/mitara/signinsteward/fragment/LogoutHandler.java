/*
 * Shows the text of every logout reply as a toast. Only what 1 (success) finishes the host
 * activity and opens LoginActivity with isAutomatic set to false and FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.mitara.signinsteward.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.activity.LoginActivity;
import com.mitara.signinsteward.util.ToastUtil;

//退出或者注销后，视图的改变
class LogoutHandler extends Handler {
	final LeftMenuFragment owner;
	
	LogoutHandler(LeftMenuFragment fragment){
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ToastUtil.showToast((String) msg.obj);

		if (msg.what == 1) {
			this.owner.getActivity().finish();
			//跳转到登录界面
			Intent intent = new Intent(this.owner.context, LoginActivity.class );
			intent.putExtra("isAutomatic", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			this.owner.startActivity(intent);
		}
	}
}
