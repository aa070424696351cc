/*
 * Shows the help screen by adding a new HelpFragment to the help_container view of activity_help
 * when the activity is created.
 */
package com.mitara.signinsteward.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.fragment.HelpFragment;

/**
 * 帮助界面: hosts HelpFragment and its three pages.
 */
public class HelpActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the transaction so that help_container exists.
		setContentView(R.layout.activity_help);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.help_container, new HelpFragment()).commit();
	}
}
