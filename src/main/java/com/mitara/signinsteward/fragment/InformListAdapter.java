/*
 * Feeds AppState.informList to the notification ListView, one row per entry. Rows are reused: a
 * new row gets an InformViewHolder stored as its tag, and a recycled row takes its holder back, so
 * findViewById runs only when a row is first built. Each row shows title, body, month and day, a
 * read or unread icon and an urgency marker.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.InFormInfo;

/***********************************************************
 * 通知信息列表装载类
 */

//用以装载通知列表
class InformListAdapter extends BaseAdapter {
	InformViewHolder holder;//辅助实现高速滚动，缓存的作用
	View rowView; //通知列表视图

	final InFormFragment owner;

	InformListAdapter(InFormFragment fragment) {
		this.owner = fragment;
	}

	public int getCount() {
		// Zero rows while the shared list is null, so the adapter can be attached before any data
		// arrives.
		return AppState.informList != null ? AppState.informList.size() : 0;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			rowView = View
					.inflate(this.owner.context, R.layout.inform_listview_item, null);
			holder = new InformViewHolder(this.owner);
			holder.title = (TextView) rowView.findViewById(R.id.tv_inform_title);//通知标题
			holder.content = (TextView) rowView.findViewById(R.id.tv_inform_context);//通知正文
			holder.icon = (ImageView) rowView.findViewById(R.id.iv_image);//消息是否已读（通过图标背景区分）
			holder.timeText = (TextView) rowView.findViewById(R.id.tv_inform_time);//通知时间
			holder.urgencyIcon = (ImageView) rowView.findViewById(R.id.im_urgency);//是否紧急
			rowView.setTag(holder);

		} else {
			rowView = convertView;
			holder = (InformViewHolder) rowView.getTag();
		}

		InFormInfo informInfo = AppState.informList.get(position);
		holder.title.setText(informInfo.getBmsgHeader());
		holder.content.setText(informInfo.getBmsgMsgbody());
		// Characters 5–6 and 8–9 of ctime are parsed as month and day, which drops leading zeros:
		// "03" and "09" give "3月9日".
		int month = Integer.valueOf(informInfo.getCtime().substring(5,7));
		int day = Integer.valueOf(informInfo.getCtime().substring(8, 10));
		holder.timeText.setText(month+ "月"+day+"日");
		// Status "2" means read, the value InformListHandler writes after a successful read; any
		// other value shows the unread background.
		if (!informInfo.getStatus().equals("2")) {
			holder.icon.setBackgroundResource(R.drawable.inform_unread_bg);
		} else {
			holder.icon.setBackgroundResource(R.drawable.inform_read_bg);
		}
		
		if(informInfo.getBmsgMtype().equals("1")){
			holder.urgencyIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space in the row layout.
			holder.urgencyIcon.setVisibility(View.INVISIBLE);
		}

		return rowView;
	}

}
