/*
 * Runs a password-change form that checks three trimmed fields in order on submit: old password,
 * new password, confirmation, then whether new and confirmation match. Each failing check shows a
 * toast and leaves the switch, so only the first problem is reported. When all checks pass, a
 * ChangePwdThread is started with this activity and the old and new passwords. The back control
 * just finishes the screen.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.ToastUtil;

public class ChangePwdActivity extends Activity implements View.OnClickListener {

	private Button submitButton;
	private RelativeLayout backLayout;
	private EditText oldPwdEdit,newPwdEdit,confirmPwdEdit;
	/**
	 * Built with this activity when the activity is constructed, before onCreate runs.
	 */
	Handler handler = new ChangePwdHandler(this);

	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_left);
		backLayout.setOnClickListener(this);

		oldPwdEdit = (EditText) findViewById(R.id.et_pwd);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_affirm_pwd);
		submitButton = (Button) findViewById(R.id.but_submit);
		submitButton.setOnClickListener(this);
	}
	
	private void changePassword(String oldPwd,String newPwd){
		// Each valid submit starts a new thread, keeping the request off the UI thread.
		ChangePwdThread changePwdThread = new ChangePwdThread(this, oldPwd, newPwd);
		changePwdThread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:
			this.finish();
			break;

		case R.id.but_submit:
			if (oldPwdEdit.getText().toString().trim().length() == 0) {
				// Example: old password filled and new password blank stops at the second check,
				// so the confirmation field is never checked.
				ToastUtil.showToast("密码不能为空");
				break;
			}
			String oldPwd = oldPwdEdit.getText().toString().trim();
			if (newPwdEdit.getText().toString().trim().length() == 0) {
				ToastUtil.showToast("新密码不能为空");
				break;
			}
			String newPwd = newPwdEdit.getText().toString().trim();
			if (confirmPwdEdit.getText().toString().trim().length() == 0) {
				ToastUtil.showToast("确认密码不能为空");
				break;
			}
			String confirmPwd = confirmPwdEdit.getText().toString().trim();
			// Both values are already trimmed, so "abc " and "abc" match; the comparison is
			// case-sensitive.
			if (!newPwd.equals(confirmPwd)) {
				ToastUtil.showToast("新密码两次输入不一致");
				break;
			}
			// confirmPwd equals newPwd here, so either one carries the new password.
			changePassword(oldPwd, confirmPwd);
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_pwd);
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
	}


}
