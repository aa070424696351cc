/*
 * Launch screen whose onCreate records whether to open the inform tab, installs the crash handler,
 * starts the splash thread and resolves storage paths. On every resume it checks for a saved phone
 * number. When one exists, it registers a minute-tick receiver once and calls
 * ServiceController.ensureServiceRunning, and onDestroy unregisters that receiver.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitara.locationservice.broadcast.MyBroadcastReceiver;
import com.mitara.locationservice.broadcast.ServiceController;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.CrashHandler;
import com.mitara.signinsteward.util.StoragePaths;

/**
 * 闪屏页面
 * 
 */
public class SplashActivity extends Activity {

	ImageView logoView;
	ImageView photoSlotView;
	MyBroadcastReceiver timeTickReceiver;
	private Message pendingMessage = new Message();
	private Handler handler = new SplashHandler(this);

	static String sdcardPath = "/mnt/sdcard/";

	/**
	 * 提示安装
	 */
	final void showLocationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher)
			   .setTitle(R.string.app_name)
			   .setMessage("检测到您还没有安装定位服务");
		builder.setNegativeButton("取消", new SplashExitListener(this));
		builder.setNeutralButton("安装", new InstallUpdateListener(this));
		builder.create().show();
	}

	/**
	 * 启动闪屏线程
	 */
	private void startSplashThread() {
		new SplashThread(this).start();
	}

	/**
	 * 初始化崩溃处理
	 */
	private void initCrashHandler() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean gotoInfo = getIntent().getBooleanExtra("gotoInfo", false);
		AppState.openInformTab = gotoInfo;
		// The platform requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		initCrashHandler();

		logoView = (ImageView) findViewById(R.id.iv_logo);
		photoSlotView = (ImageView) findViewById(R.id.iv_one);
		startSplashThread();
		String sdcard_dir = StoragePaths.getStorageRoot();
		// With no storage root, sdcardPath keeps its /mnt/sdcard/ default and AppState.tempDataDir
		// stays as it was. Otherwise the temp folder that SettingActivity.clearCache empties is
		// placed under that root.
		if (sdcard_dir != null) {
			sdcardPath = sdcard_dir + "/";
			AppState.tempDataDir = StoragePaths.getStorageRoot() + "/signin/tempData/";
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// The catch covers the IllegalArgumentException the platform raises for a receiver
			// that was never registered, such as when no phone was bound.
			unregisterReceiver(timeTickReceiver);
		} catch (IllegalArgumentException e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		String phone = getSharedPreferences("phone", MODE_PRIVATE).getString("phone", "");
		if (!phone.equals("")) {
			Toast.makeText(this, "绑定电话号码：" + phone, Toast.LENGTH_LONG).show();
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			// The null check keeps a repeated resume from registering a second receiver for the
			// same tick broadcast.
			if (timeTickReceiver == null) {
				timeTickReceiver = new MyBroadcastReceiver();
				registerReceiver(timeTickReceiver, filter);
			}
			ServiceController.ensureServiceRunning(this);
		} else {
			Toast.makeText(this, "未绑定电话号码", Toast.LENGTH_LONG).show();
		}
		super.onResume();
	}
}
