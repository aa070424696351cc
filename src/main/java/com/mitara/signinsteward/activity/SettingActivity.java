/*
 * Settings screen that routes each tapped row to its action: toggling auto-login in the "login"
 * preferences file, opening the password, track-upload-time and help screens, starting feedback,
 * checking for updates, or confirming a cache wipe. onCreate must load the preferences before
 * bindViews, which reads them to seed the checkbox, and bindListeners then sends every click to
 * the single onClick switch. Static helpers let other code empty the temporary data directory and
 * read or write a bind flag kept in the default shared preferences, apart from the login file.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.feedback.FeedbackManager;
import com.baidu.android.pushservice.PushManager;
import com.baidu.manager.BaiduDownLoadManager;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.ToastUtil;

import java.io.File;

/****
 * 设置界面Activity
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	
	/** 返回键 */
	private RelativeLayout backLayout;
	
	/** 自动登录布局 */
	private LinearLayout autoLoginLayout;
	
	/** 修改密码布局 */
	private TextView changePwdView;
	
	/** 轨迹上传时间布局  */
	private TextView trackUploadDateView;
	
	/** 反馈布局  */
	private TextView feedbackView;
	
	/** 检查更新布局 */
	private TextView updateView;
	
	/**清除缓存布局  */
	private TextView eliminateView;
	
	/** 帮助布局 */
	private TextView helpView;
	
	/** 自动登录复选框 */
	private CheckBox autoLoginCheckBox;
	
	/** SP工具类 */
	private SharedPreferences loginPrefs;
	
	/** 检查版本更新 */
	BaiduDownLoadManager updateManager;
	
	/** 显示清除缓存对话框 */
	AlertDialog deleteDialog;

	/**
	 * Empties the directory named by AppState.tempDataDir, which SplashActivity points at
	 * signin/tempData under the storage root when one is found.
	 */
	public static void clearCache(){
		clearDirectory(new File(AppState.tempDataDir));
	}
	/**
	 * Deletes only the direct entries of the directory, and File.delete does not remove a
	 * non-empty subfolder, so nested folders and their contents stay. A null, missing or
	 * non-directory argument skips the loop, and the toast is shown in either case.
	 */
	private static void clearDirectory(File directory){
		if(directory != null && directory.exists() && directory.isDirectory()){
			File[] files = directory.listFiles();
			for(File file : files){
				file.delete();
			}
		}
		ToastUtil.showToast("清除缓存成功");
	}
	/**
	 * 绑定控件
	 */
	private void bindViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_left);
		autoLoginLayout = (LinearLayout) findViewById(R.id.ll_automatic_login) ;
		changePwdView = (TextView)findViewById(R.id.tv_change_pwd);
		trackUploadDateView = (TextView)findViewById(R.id.tv_track_upload_date);
		feedbackView = (TextView)findViewById(R.id.tv_setting_feedback);
		updateView = (TextView)findViewById(R.id.tv_setting_update);
		eliminateView = (TextView)findViewById(R.id.tv_setting_eliminate);
		helpView = (TextView)findViewById(R.id.tv_setting_help);
		autoLoginCheckBox = (CheckBox)findViewById(R.id.cb_autoLogin);
		
		// Shows the stored automaticLogin flag, or false when the key was never written, so the
		// box starts out matching what onClick saves.
		if (loginPrefs.getBoolean("automaticLogin", false)) {
			autoLoginCheckBox.setChecked(true);
		} else {
			autoLoginCheckBox.setChecked(false);
		}
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		backLayout.setOnClickListener(this);
		autoLoginLayout.setOnClickListener(this);
		changePwdView.setOnClickListener(this);
		trackUploadDateView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		eliminateView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		autoLoginCheckBox.setOnClickListener(this);
	}
	
	/**
	 *  注册反馈
	 */
	private void registerFeedback() {
		FeedbackManager.getInstance(this).register(
				"YOUR_BAIDU_API_KEY");
	}

	/**
	 * 绑定百度通道
	 */
	private void startPush(){
		PushManager.startWork(getApplicationContext(),0,"YOUR_BAIDU_API_KEY");
	}
	
	/**
	 * Stores the flag as the string "ok" or "not" under bind_flag in the default shared
	 * preferences, not in the "login" file, and commit writes it synchronously.
	 */
	public static void saveBindFlag(Context context,boolean flag){
		String value = flag ? "ok" : "not";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putString("bind_flag", value).commit();
	}
	
	public static boolean isBound(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Compares with "ok" ignoring case. A missing key reads as the empty default, so a flag
		// that was never saved counts as not bound.
		return "ok".equalsIgnoreCase(sp.getString("bind_flag", ""));
	}
	/**
	 * 显示清除缓存对话框
	 */
	private void showClearCacheDialog(){
		// The dialog is shown before its window gets the custom layout because an AlertDialog
		// builds its own content when it is first shown, and that content would replace a layout
		// set earlier.
		deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.show();
		Window window = deleteDialog.getWindow();
		window.setContentView(R.layout.dialog_sign_delete);
		TextView tvmsg = (TextView) window.findViewById(R.id.txt_delmsg);
		tvmsg.setText("确认清除缓存吗？");
		window.findViewById(R.id.but_delete_yes).setOnClickListener(new SettingClearCacheListener(this));
		window.findViewById(R.id.but_delete_no).setOnClickListener(new SettingDismissListener(this));
	}
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//返回键
			case R.id.rl_title_left:
				finish();
				break;
			// 自动登录布局
			case R.id.ll_automatic_login:
				// A tap on the surrounding row does not toggle the box, so it is flipped here
				// before the new state is saved.
				autoLoginCheckBox.setChecked(autoLoginCheckBox.isChecked() ? false : true);
					if(autoLoginCheckBox.isChecked()){
						// Turning auto-login on also sets rememberPassword. Turning it off leaves
						// rememberPassword unchanged.
						loginPrefs.edit().putBoolean("automaticLogin", true).putBoolean("rememberPassword", true).commit();
					}else{
						loginPrefs.edit().putBoolean("automaticLogin", false).commit();
					}
					
				break;
			// 自动登录checkbox
			case R.id.cb_autoLogin:
				// Here the checkbox has already toggled itself before onClick runs, so only the
				// resulting state is saved, with the same writes as the row case.
				if(autoLoginCheckBox.isChecked()){
					loginPrefs.edit().putBoolean("automaticLogin", true).putBoolean("rememberPassword", true).commit();
				}else{
					loginPrefs.edit().putBoolean("automaticLogin", false).commit();
				}
				break;
			// 修改密码
			case R.id.tv_change_pwd:
				startActivity(new Intent(this, ChangePwdActivity.class));
				break;
			// 跟踪上传时间
			case R.id.tv_track_upload_date:
				startActivity(new Intent(this, TrackUpdataDateActivity.class));
				break;
			// 反馈
			case R.id.tv_setting_feedback:
				// The API key is registered and the phone number is set as the user before the
				// feedback screen opens. The bind flag is also recorded and push is started first.
				registerFeedback();
				FeedbackManager.getInstance(this).setUserInfo(AppState.phone, "");
				saveBindFlag(this, true);
				startPush();
				FeedbackManager.getInstance(this).startFeedbackActivity();
				// Applies the slide transition to the feedback screen that was just launched.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			// 检查更新
			case R.id.tv_setting_update:
				updateManager.checkUpdates(false);
				break;
			// 清除缓存
			case R.id.tv_setting_eliminate:
				showClearCacheDialog();
				break;
			// 帮助
			case R.id.tv_setting_help:
				startActivity(new Intent(this,HelpActivity.class));
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		// This must come before bindViews, which reads loginPrefs.
		loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
		updateManager = new BaiduDownLoadManager(this);
		
		bindViews();
		bindListeners();
	}
}
