/*
 * Lists the owner's signInfos and opens a remark-editing dialog for each record. getView reuses
 * row views through a ListItemHolder kept in the view's tag, and it stores each row's record id
 * and remark in the remark text's tag. A tap on that text is decoded in onClick and passed to
 * showRemarkDialog. The dialog and its edit field are kept in fields that RemarkSaveListener reads
 * when saving.
 */
package com.mitara.signinsteward.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.domain.SignInfo;

class SignInfoAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {

	final SignInfoFragment owner;

	private View itemView;
	private ListItemHolder holder;
	EditText remarkEdit;
	Dialog remarkDialog;

	SignInfoAdapter(SignInfoFragment signInfoFragment) {
		owner = signInfoFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SignInfo info = (SignInfo) owner.signInfos.get(position);
		if (convertView == null) {
			itemView = View
					.inflate(owner.context, R.layout.item_cat_signin_info, null);

			holder = new ListItemHolder(owner);
			holder.iconLayout = (RelativeLayout) itemView
					.findViewById(R.id.ll_left_icon);
			holder.titleText = (TextView) itemView
					.findViewById(R.id.item_checkinS_loc);
			holder.detailText = (TextView) itemView
					.findViewById(R.id.ll_left_icon_t);
			holder.remarkText = (TextView) itemView
					.findViewById(R.id.item_checkinS_remark);
			holder.timeText = (TextView) itemView
					.findViewById(R.id.item_checkinS_time);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ListItemHolder) itemView.getTag();
		}

		// The tag is "id-" for a record without a remark and "id-remark" otherwise; for example,
		// id 42 with remark "late" gives "42-late".
		if (info.getRemarks() == null) {
			holder.iconLayout
					.setBackgroundResource(R.drawable.not_remark_icon);
			holder.remarkText.setText("添加备注");
			holder.remarkText.setTag(info.getId() + "-");
			holder.detailText.setText("无");
		} else {
			holder.iconLayout.setBackgroundResource(R.drawable.have_remark_icon);
			holder.remarkText.setText("编辑备注");
			holder.remarkText.setTag(info.getId() + "-" + info.getRemarks());
			holder.detailText.setText("有");
		}
		holder.remarkText.setOnClickListener(this);

		if (info.getAddress() != null) {
			holder.titleText.setText(info.getAddress());
		} else {
			holder.titleText.setText("未知");
		}

		// ctime is a date, a space, then a colon-separated time. For example, "<date> 09:30:15" is
		// shown as "09：30" with a full-width colon.
		if (info.getCtime() != null) {
			String ctime[] = info.getCtime().split(" ");
			String time[] = ctime[1].split(":");
			holder.timeText.setText(time[0] + "：" + time[1]);
		} else {
			holder.timeText.setText("未知");
		}

		return itemView;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if (owner.signInfos == null || owner.signInfos.size() == 0) {
			return 0;
		} else {
			return owner.signInfos.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.item_checkinS_remark:
			String tag = (String) view.getTag();
			// Split at the first '-' only, so a remark keeps its own hyphens. A record without a
			// remark opens the dialog with an empty remark.
			String tags[] = tag.split("-", 2);
			// A tag of "42-" splits into "42" and an empty string, so this branch runs with an
			// empty remark.
			if (tags.length > 1) {
				showRemarkDialog(tags[0], tags[1]);
			} else {
				showRemarkDialog(tags[0], null);
			}
			break;
		}
	}

	private void showRemarkDialog(String id, String remarks) {
		remarkDialog = new Dialog(owner.getActivity(), R.style.Theme_dialog);

		View dialogView = View
				.inflate(owner.getActivity(), R.layout.dialog_updateremark,
						null);

		remarkEdit = (EditText) dialogView
				.findViewById(R.id.dialog_remark_et);
		remarkEdit.addTextChangedListener(new SignInfoRemarkWatcher(this));

		Button ackBtn = (Button) dialogView
				.findViewById(R.id.dialog_remark_ack);

		remarkDialog.setContentView(dialogView);

		// A null or empty remark leaves the field blank. The old remark also goes to
		// RemarkSaveListener, which uses it to reject an unchanged save.
		if (remarks != null && !remarks.equals("")) {
			remarkEdit.setText(remarks);
		}
		// RemarkSaveListener reads this tag as the id of the record to update.
		ackBtn.setTag(id);
		ackBtn.setOnClickListener(new RemarkSaveListener(this, remarks));

		remarkDialog.show();
	}
}
