/*
 * A package-private holder whose view fields the adapter assigns and reads directly; nothing here
 * checks them for null.
 */
package com.mitara.signinsteward.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one SignInAdapter row, looked up once and kept in the row's tag.
 */
class ViewHolder {
	ImageView stateIcon;
	RelativeLayout background;
	TextView resultText;
	TextView timeText;
	TextView addressText;
	TextView remarkText;
	TextView photoText;
	ImageView remarkIcon;
	ImageView photoIcon;
	RelativeLayout detailLayout;

	/**
	 * Back reference to the adapter that built the row; it is set once and never changed.
	 */
	final SignInAdapter adapter;

	ViewHolder(SignInAdapter adapter) {
		this.adapter = adapter;
	}
}
