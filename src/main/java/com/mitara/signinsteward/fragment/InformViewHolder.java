/*
 * Holds the five views of one notification row so InformListAdapter finds them once and reuses
 * them through the row's tag.
 */
package com.mitara.signinsteward.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/***********************************************************
* InformListAdapter的视图缓存类
*/
public class InformViewHolder {

	public TextView title, content, timeText;
	public ImageView icon,urgencyIcon;
final InFormFragment owner;

public InformViewHolder(InFormFragment fragment)
{
  this.owner = fragment;
}
}
