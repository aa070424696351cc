/*
 * Renders AppState.signInInfos as list rows and reports one more row than there are records, with
 * the last row hidden. For each SignInfo, the scope sets the result text and color, and the type
 * (0 or 6) picks blue or green artwork. Only type 6 shows the remark and photo status panel, and
 * every record row shows its time and address. Recycled views keep a ViewHolder in their tag. The
 * holder and itemView fields are overwritten on every getView call, so they only hold meaning
 * within one call.
 */
package com.mitara.signinsteward.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.domain.SignInfo;

public class SignInAdapter extends BaseAdapter {

	/**
	 * Scratch fields reassigned on every getView call; they only refer to the row currently being
	 * built.
	 */
	ViewHolder holder;
	View itemView;

	@Override
	public int getCount() {
		// Null list gives 0 rows; otherwise one blank row is added, e.g. 3 records give 4 rows,
		// and an empty list still gives 1 blank row.
		return AppState.signInInfos == null ? 0 : AppState.signInInfos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Rows cannot be looked up by item or id: this returns null and getItemId returns 0 for
		// every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemView = View.inflate(AppState.appContext, R.layout.item_signin, null);
			holder = new ViewHolder(this);
			holder.stateIcon = (ImageView) itemView.findViewById(R.id.iv_state);
			holder.background = (RelativeLayout) itemView.findViewById(R.id.rl_sign_in_bg);
			holder.resultText = (TextView) itemView.findViewById(R.id.tv_checkin_result);
			holder.timeText = (TextView) itemView.findViewById(R.id.tv_checkin_time);
			holder.addressText = (TextView) itemView.findViewById(R.id.tv_checkin_addr);
			holder.remarkText = (TextView) itemView.findViewById(R.id.tv_checkin_other);
			holder.photoText = (TextView) itemView.findViewById(R.id.tv_checkin_pic);
			holder.remarkIcon = (ImageView) itemView.findViewById(R.id.iv_checkin_other_is_add);
			holder.photoIcon = (ImageView) itemView.findViewById(R.id.iv_checkin_pic_is_add);
			holder.detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_particular_sign);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) itemView.getTag();
		}
		
		// the extra last row stays blank
		if (position == AppState.signInInfos.size()) {
			holder.detailLayout.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the blank row's space in the list.
			itemView.setVisibility(View.INVISIBLE);
		} else {
			// A recycled view may have been the hidden last row, so visibility is restored
			// explicitly.
			itemView.setVisibility(View.VISIBLE);
			SignInfo signInfo = (SignInfo) AppState.signInInfos.get(position);
			// Scope 0 means success, 1 means out of range by getRadius meters, and 2 means no sign
			// point; any other scope, or a type other than 0 or 6, leaves whatever text and
			// artwork the recycled view already had.
			switch (signInfo.getScope()) {
			case 0:
				holder.resultText.setText("签到成功！");
				holder.resultText.setTextColor(Color.BLACK);
				if (signInfo.getType() == 0) {
					holder.stateIcon.setBackgroundResource(R.drawable.sign_in_state_success_icon_blue);
					holder.background.setBackgroundResource(R.drawable.singin_hint_success_blue_bg);
				} else if (signInfo.getType() == 6) {
					holder.stateIcon.setBackgroundResource(R.drawable.sign_in_state_success_icon_green);
					holder.background.setBackgroundResource(R.drawable.singin_hint_success_green_bg);
				}

				break;

			case 1:
				// Example: a radius of 120 puts 120 into the distance message.
				holder.resultText.setText("您距离签到成功还差"+signInfo.getRadius()+"米");
				holder.resultText.setTextColor(Color.RED);
				// Out-of-range rows always use the error icon; only the background follows the
				// type.
				holder.stateIcon.setBackgroundResource(R.drawable.sign_in_state_error_icon);
				if (signInfo.getType() == 0) {
					holder.background.setBackgroundResource(R.drawable.singin_hint_success_blue_bg);
				} else if (signInfo.getType() == 6) {
					holder.background.setBackgroundResource(R.drawable.singin_hint_success_green_bg);
				}
				break;
			case 2:
				holder.resultText.setText("您还没有签到点，感谢使用！");
				holder.resultText.setTextColor(Color.RED);
				if (signInfo.getType() == 0) {
					holder.stateIcon.setBackgroundResource(R.drawable.sign_in_state_success_icon_blue);
					holder.background.setBackgroundResource(R.drawable.singin_hint_success_blue_bg);
				} else if (signInfo.getType() == 6) {
					holder.stateIcon.setBackgroundResource(R.drawable.sign_in_state_success_icon_green);
					holder.background.setBackgroundResource(R.drawable.singin_hint_success_green_bg);
				}
				break;

			default:
				break;
			}
			
			if (signInfo.getType() == 0) {
				// Type 0 hides the detail panel and type 6 shows it; other types keep the recycled
				// view's visibility.
				holder.detailLayout.setVisibility(View.GONE);
			}else if (signInfo.getType() == 6) {
				holder.detailLayout.setVisibility(View.VISIBLE);
				// Null or empty remarks both count as no remark added.
				if (signInfo.getRemarks()!=null && signInfo.getRemarks().length()>0) {
					holder.remarkText.setText("已添加备注");
					holder.remarkIcon.setBackgroundResource(R.drawable.signin_other);
				}else {
					holder.remarkText.setText("未添加备注");
					holder.remarkIcon.setBackgroundResource(R.drawable.signin_not_other);
				}
				// Any non-null paths value counts as a photo added.
				if (signInfo.getPaths() != null) {
					holder.photoText.setText("已添加照片");
					holder.photoIcon.setBackgroundResource(R.drawable.signin_other);
				} else {
					holder.photoText.setText("未添加照片");
					holder.photoIcon.setBackgroundResource(R.drawable.signin_not_other);
				}
			}
			
			if (signInfo.getCtime() != null) {
				// Takes characters 11 to 15, which for a "yyyy-MM-dd HH:mm:ss" value is the HH:mm
				// part; a string shorter than 16 characters throws
				// StringIndexOutOfBoundsException.
				holder.timeText.setText(signInfo.getCtime().substring(11, 16));
			} else {
				holder.timeText.setText("未知");
			}
			if (signInfo.getAddress() != null) {
				holder.addressText.setText(signInfo.getAddress());
			} else {
				holder.addressText.setText("未知");
			}
		}
		return itemView;
	}

}
