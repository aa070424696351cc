/*
 * Shows an about screen with the app version name read from the package manager. It has a back
 * control that closes the screen and two text buttons that open web pages through ACTION_VIEW
 * intents. One click listener serves all three views, and initViews must run after the layout is
 * set so findViewById can find them.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.R;

public class AboutActivity extends Activity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView webButton,privacyButton;

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.rl_title_back);
		backButton.setOnClickListener(this);

		webButton = (TextView) findViewById(R.id.but_web);
		privacyButton = (TextView) findViewById(R.id.but_privacy);
		webButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		showVersion();
	}

	/** show the version of the app */
	private void showVersion() {
		PackageInfo info;
		try {
			// Flags 0 asks only for basic package info; if the package is not found the error is
			// just printed and the version text keeps its layout default.
			info = getPackageManager().getPackageInfo(getPackageName(), 0);

			TextView version = (TextView) findViewById(R.id.tv_app_version);
			version.setText("V " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// All three clickable views share this listener, so the view id picks the action.
		switch (view.getId()) {
		case R.id.rl_title_back:
			this.finish();
			break;
		case R.id.but_web:
			Intent intent = new Intent();
			intent.setData(Uri.parse("http://www.maker.example"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			break;
		case R.id.but_privacy:
			Intent intent_p = new Intent();
			intent_p.setData(Uri.parse("http://www.maker-apps.example/SoftwareCategory/privacyPolicy/PrivacyPolicy.html"));
			intent_p.setAction(Intent.ACTION_VIEW);
			startActivity(intent_p);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_mobile);
		// Runs after setContentView so the view lookups in initViews resolve against the inflated
		// layout.
		initViews();
	}
}
