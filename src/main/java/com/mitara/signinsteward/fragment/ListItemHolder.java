/*
 * Plain holder for one list row's icon layout and four text views, plus the SignInfoFragment the
 * row belongs to.
 */
package com.mitara.signinsteward.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListItemHolder {
		
		public RelativeLayout iconLayout;
		
		public TextView titleText;
		public TextView remarkText;
		public TextView detailText;
		public TextView timeText;
		
		final SignInfoFragment fragment;

		public ListItemHolder(SignInfoFragment signInfoFragment) {
			fragment = signInfoFragment;
		}
}
