/*
 * Detail screen for one sign-in record, chosen by its index in AppState.searchResults. onCreate
 * loads the record, bindSubviews looks up the views, and fillData writes the logged-in user's
 * department and name along with the record's time, address, distance, remark and up to four photo
 * URLs. Each photo view keeps its full URL as a tag, so a tap can open ImageActivity with it. The
 * delete button opens a confirm dialog whose buttons come back to the same onClick, and confirming
 * starts a DeleteSignInfoThread with this activity.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.ServerUrls;
import com.mitara.signinsteward.view.SmartImageView;

/**
 * 签到详情页面
 * 
 */
public class SignInfoActivity extends Activity implements View.OnClickListener {

	/** 部门 */
	private TextView departmentView;

	/** 姓名 */
	private TextView nameView;

	/** 签到时间 */
	private TextView timeView;

	/** 签到位置 */
	private TextView locView;

	/** 偏离距离 */
	private TextView distanceView;

	/** 签到备注 */
	private TextView remarkView;
	
	/** 删除 */
	private Button deleteButton;

	/** 图片一 */
	private SmartImageView pic1View;

	/** 图片二 */
	private SmartImageView pic2View;

	/** 图片三 */
	private SmartImageView pic3View;

	/** 图片四 */
	private SmartImageView pic4View;

	/** 签到信息 */
	SignInfo signInfo;
	
	/** 显示删除dialog */
	Dialog deleteDialog;
	
	Handler handler = new SignInfoHandler(this);
	

	/**
	 * 绑定控件
	 */
	private void bindSubviews() {
		nameView = (TextView) findViewById(R.id.name);
		departmentView = (TextView) findViewById(R.id.tv_department);
		timeView = (TextView) findViewById(R.id.time);
		locView = (TextView) findViewById(R.id.loc);
		distanceView = (TextView) findViewById(R.id.mi);
		remarkView = (TextView) findViewById(R.id.remark);
		deleteButton = (Button) findViewById(R.id.checkin_del);
		pic1View = (SmartImageView) findViewById(R.id.pic_1);
		pic2View = (SmartImageView) findViewById(R.id.pic_2);
		pic3View = (SmartImageView) findViewById(R.id.pic_3);
		pic4View = (SmartImageView) findViewById(R.id.pic_4);
	}
	
	/**
	 * 打开图片页面
	 * 
	 * @param path
	 */
	private void openImage(String path) {
		// Hands the measured image width and height to AppState.photoHelper as its size before leaving.
		AppState.photoHelper.setSize(AppState.imageWidth, AppState.imageHeight);
		Intent intent = new Intent(this, ImageActivity.class);
		// isNet is passed as true because every path given here comes from a photo tag, which
		// holds the upload base URL plus a stored name.
		intent.putExtra("isNet", true);
		intent.putExtra("image", path);
		
		startActivity(intent);
	}

	/**
	 * 填充数据
	 */
	private void fillData() {
		findViewById(R.id.back).setOnClickListener(this);
		// Department and name come from AppState.userInfo, not from the record.
		departmentView.setText(AppState.userInfo.getSysdepartDname());
		nameView.setText(AppState.userInfo.getName());
		timeView.setText(signInfo.getCtime());
		locView.setText(signInfo.getAddress());
		
		// A scope of -1 or 0 shows the radius in meters in black, or 未知 when the radius is null.
		// Scope 1 shows the remaining distance in red, and scope 2 shows "0" in red. Any other
		// scope leaves the distance text unchanged. For scope 1 with a radius of 120, the text
		// reads 您距离签到成功还差120米.
		if(signInfo.getScope() != -1){
			switch (signInfo.getScope()) {
				case 0:
					if(signInfo.getRadius() != null){
						distanceView.setText(signInfo.getRadius() + "米");
					}else{
						distanceView.setText("未知");
					}
					distanceView.setTextColor(Color.BLACK);
					break;
				case 1:
					distanceView.setText("您距离签到成功还差" + signInfo.getRadius() + "米");
					distanceView.setTextColor(Color.RED);
					break;
				case 2:
					distanceView.setText("0");
					distanceView.setTextColor(Color.RED);
					break;
				default:
					break;
			}
		}else{
			if(signInfo.getRadius() != null){
				distanceView.setText(signInfo.getRadius() + "米");
			}else{
				distanceView.setText("未知");
			}
			distanceView.setTextColor(Color.BLACK);
		}
		// A null remark leaves the layout's own text in place.
		if(signInfo.getRemarks() != null){
			remarkView.setText(signInfo.getRemarks());
		}
		deleteButton.setOnClickListener(this);
		pic1View.setOnClickListener(this);
		pic2View.setOnClickListener(this);
		pic3View.setOnClickListener(this);
		pic4View.setOnClickListener(this);

		// Paths arrive as one string joined by '|', which is escaped because split takes a regex.
		// For "a.jpg|b.jpg" the split gives two parts, so pic1 and pic2 each get the upload base
		// URL plus their name as both tag and image URL, and pic3 and pic4 get no tag. Only counts
		// from one to four fill slots.
		if (signInfo.getPaths() != null && !signInfo.getPaths().equals("")) {
			String[] paths = signInfo.getPaths().split("\\|");
			switch (paths.length) {
				case 1:
					// onClick later reads this tag, so a slot without one ignores taps.
					pic1View.setTag(ServerUrls.getUploadUrl() + paths[0]);
					pic1View.setImageUrl(ServerUrls.getUploadUrl() + paths[0]);
					break;
				case 2:
					pic1View.setTag(ServerUrls.getUploadUrl() + paths[0]);
					pic2View.setTag(ServerUrls.getUploadUrl() + paths[1]);
					pic1View.setImageUrl(ServerUrls.getUploadUrl() + paths[0]);
					pic2View.setImageUrl(ServerUrls.getUploadUrl() + paths[1]);
					
					break;
				case 3:
					pic1View.setTag(ServerUrls.getUploadUrl() + paths[0]);
					pic2View.setTag(ServerUrls.getUploadUrl() + paths[1]);
					pic3View.setTag(ServerUrls.getUploadUrl() + paths[2]);
					pic1View.setImageUrl(ServerUrls.getUploadUrl() + paths[0]);
					pic2View.setImageUrl(ServerUrls.getUploadUrl() + paths[1]);
					pic3View.setImageUrl(ServerUrls.getUploadUrl() + paths[2]);
					
					break;
				case 4:
					pic1View.setTag(ServerUrls.getUploadUrl() + paths[0]);
					pic2View.setTag(ServerUrls.getUploadUrl() + paths[1]);
					pic3View.setTag(ServerUrls.getUploadUrl() + paths[2]);
					pic4View.setTag(ServerUrls.getUploadUrl() + paths[3]);
					pic1View.setImageUrl(ServerUrls.getUploadUrl() + paths[0]);
					pic2View.setImageUrl(ServerUrls.getUploadUrl() + paths[1]);
					pic3View.setImageUrl(ServerUrls.getUploadUrl() + paths[2]);
					pic4View.setImageUrl(ServerUrls.getUploadUrl() + paths[3]);
					
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 删除签到信息
	 */
	private void deleteSign(){
		new DeleteSignInfoThread(this).start();
	}
	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			// 删除签到
			case R.id.checkin_del:
				// A new dialog is built on every delete tap, using the same layout as the settings
				// cache dialog. Its yes and no buttons route back into this onClick by their ids.
				deleteDialog = new Dialog(this,R.style.Theme_dialog);
				View dview = View.inflate(this, R.layout.dialog_sign_delete, null);
				Button deleteBtn = (Button) dview.findViewById(R.id.but_delete_yes);
				Button cancelBtn = (Button) dview.findViewById(R.id.but_delete_no);
				deleteBtn.setOnClickListener(this);
				cancelBtn.setOnClickListener(this);
				deleteDialog.setContentView(dview);
				deleteDialog.show();
				break;
			// 图片一
			case R.id.pic_1:
				// An untagged slot has no photo, so the null check keeps a tap on an empty slot
				// from opening the viewer.
				if (pic1View.getTag() != null) {
					openImage((String)pic1View.getTag());
				}
				break;
			// 图片二
			case R.id.pic_2:
				if (pic2View.getTag() != null) {
					openImage((String)pic2View.getTag());
				}
				break;
			// 图片三
			case R.id.pic_3:
				if (pic3View.getTag() != null) {
					openImage((String)pic3View.getTag());
				}
				break;
			// 图片四
			case R.id.pic_4:
				if (pic4View.getTag() != null) {
					openImage((String)pic4View.getTag());
				}
				break;
			// 删除是
			case R.id.but_delete_yes:
				// Starts the delete on a separate thread and leaves the dialog open.
				deleteSign();
				break;
			// 删除否
			case R.id.but_delete_no:
				deleteDialog.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_info);
		// The caller must pass a valid index into AppState.searchResults, whose entries are SignInfo
		// objects.
		int position = getIntent().getIntExtra("position", -1);
		signInfo = (SignInfo) AppState.searchResults.get(position);
		bindSubviews();
		fillData();
	}
}
