/*
 * Drives the login sequence on the UI thread; each worker reports a code and the handler starts
 * the next step. Success (1) saves the checkbox choices and starts SignInListThread, 3 or 4 start
 * MonthListThread, 5 or 6 load informs, and 7 or 8 finish through onLoginSuccess. Only a login
 * failure (2) ends the chain, so a failed list fetch shows a toast and continues.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

@SuppressWarnings("unchecked")
class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 登录成功
			Log.d("LoginActivity", "login succeed");
			// A checked auto-login box saves both automaticLogin and rememberPassword; when
			// unchecked, only automaticLogin is removed, if present.
			if (activity.autoLoginCheckBox.isChecked()) {
				activity.loginPrefs.edit().putBoolean("automaticLogin", true).commit();
				activity.loginPrefs.edit().putBoolean("rememberPassword", true)
						.commit();
			} else {
				if (activity.loginPrefs.contains("automaticLogin")) {
					activity.loginPrefs.edit().remove("automaticLogin")
							.commit();
				}
			}

			// An unchecked remember box removes rememberPassword, unless auto login needs it.
			if (activity.rememberCheckBox.isChecked()) {
				activity.loginPrefs.edit().putBoolean("rememberPassword", true)
						.commit();
			} else if (!activity.autoLoginCheckBox.isChecked()) {
				if (activity.loginPrefs.contains("rememberPassword")) {
					activity.loginPrefs.edit().remove("rememberPassword")
							.commit();
				}

			}
			// 启动签到列表的获得
			new SignInListThread(activity, AppState.phone,
					AppState.userInfo.getSessionId()).start();

			break;

		case 2: // 登录失败
			// The sequence stops here: the wait dialog closes and msg.obj, a String, is shown.
			LoadingDialog.dismissWaitDialog();
			ToastUtil.showToast((String) msg.obj);
			break;
		case 3: // 获取签到成功
			new MonthListThread(activity, AppState.phone).start();
			break;
		// A failed sign-in fetch still moves on to the month list.
		case 4: // 获取签到失败

			Toast.makeText(activity.getApplicationContext(), "获取签到列表失败",
					Toast.LENGTH_SHORT).show();
			new MonthListThread(activity, AppState.phone).start();
			break;
		case 5: // 获取月度信息成功
			activity.loadInforms();
			break;
		case 6: // 获取月度信息失败
			Toast.makeText(activity.getApplicationContext(), "获取通知列表失败",
					Toast.LENGTH_SHORT).show();
			activity.loadInforms();
			break;
		case 7: // 获得了Inform 列表
			// unreadInformCount becomes the number of informs whose status is not "2". With an empty
			// list it keeps its old value.
			if (AppState.informList.size() != 0) {
				int count = 0;
				for(int i = 0;i<AppState.informList.size();i++){
					if (!AppState.informList.get(i).getStatus().equals("2")) {
						count ++;
					}
				}
				AppState.unreadInformCount = count;
			}
			
			// null means no error text; code 8 passes a message instead.
			activity.onLoginSuccess(null);
			break;
		case 8: // 通知获取失败
			activity.onLoginSuccess("通知获取失败！");
			break;
		}

	}
}
