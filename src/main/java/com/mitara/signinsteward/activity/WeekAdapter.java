/*
 * Feeds a seven-row list of weekdays, each row with a checkbox that mirrors the activity's
 * repeatWeeks map. Row positions 0–6 map to keys "1"–"7". WeekCheckListener writes check changes
 * back to that map, and WeekSelectSaveListener later copies from it.
 */
package com.mitara.signinsteward.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitara.signinsteward.R;

public class WeekAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	final TrackUpdataDateActivity activity;
	public WeekAdapter(TrackUpdataDateActivity activity,Context context) {
		this.activity=activity;
		this.inflater=LayoutInflater.from(context);
	}
	/**
	 * Always seven rows, one per entry of weekDayNames.
	 */
	public int getCount() {
		return 7;
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v=inflater.inflate(R.layout.row_weekselect_listview, null);
		TextView title=(TextView)v.findViewById(R.id.title);
		CheckBox checkbox=(CheckBox)v.findViewById(R.id.check);
		// Presence of a key, not its value, marks a day: position 2 is checked when key "3"
		// exists.
		boolean mark=activity.repeatWeeks.get(String.valueOf(position+1))!=null;
		if(mark){
			checkbox.setChecked(true);
		}else{
			checkbox.setChecked(false);
		}
		title.setText(TrackUpdataDateActivity.weekDayNames[position]);
		// The listener is attached after setChecked, so restoring the saved state does not write
		// back into repeatWeeks.
		checkbox.setOnCheckedChangeListener(new WeekCheckListener(this,position));
		return v;
	}
}
