/*
 * Shows one sign-in record, picked by list position from AppState.signInInfos, and lets the user
 * add a remark and up to four camera photos when the record lacks them. onCreate looks up the
 * record, then initViews must run before showSignInInfo, which fills the views and sets the click
 * listeners. Taking a photo stores its Uri in AppState.photoUri. onActivityResult then shows the
 * photo in the next free slot and, when fewer than four are selected, starts a background save
 * thread for it. The image viewer can return a delete flag that shifts the later slots down.
 * Submit and delete each run on a worker thread built with this activity.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.ImageUtil;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.PhotoHelper;
import com.mitara.signinsteward.util.ServerUrls;
import com.mitara.signinsteward.util.ToastUtil;
import com.mitara.signinsteward.view.SmartImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EditSignInfoActivity extends Activity implements OnClickListener{
	private TextView backView;
	private TextView nameView;
	private TextView departmentView;
	private TextView signTimeView;
	private TextView locationView;
	private TextView distanceView;
	private ImageView cameraView;
	private SmartImageView picOneView;
	private SmartImageView picTwoView;
	private SmartImageView picThreeView;
	private SmartImageView picFourView;
	private TextView remarkView;
	EditText remarkInput;
	private Button submitButton;
	
	private SignInfo signInfo;
	//网络图片展示状态
	private boolean hasPaths;
	/**
	 * True when the record already has a remark; together with hasPaths it decides whether the
	 * submit button is hidden and whether submit reads the typed remark.
	 */
	private boolean hasRemarks;
	private PhotoHelper photoHelper;
	/**
	 * Server-relative photo paths split from the record's paths string; each becomes a URL by
	 * prefixing ServerUrls.getUploadUrl().
	 */
	private String [] pathArray;
	//本地路径
	private String pathOne;
	/**
	 * Each slot path is kept in step with its selectedFiles entry and its view's tag; a delete
	 * shifts the later slots down so that the filled slots stay at 1..n.
	 */
	private String pathTwo;
	private String pathThree;
	private String pathFour;
	//已选择的图片集合
	HashMap selectedFiles = new HashMap();
	//下一张图片位置
	private int nextPicSlot=1;
	Handler updateHandler = new EditSignInfoHandler(EditSignInfoActivity.this);
	//当前点击图片的位置
	private int currentPicIndex=0;

	//初始化控件
	private void initViews(){
		// The views must exist before showSignInInfo runs, since it reads and sets them without
		// null checks.
		backView = (TextView) findViewById(R.id.tv_back);
		nameView = (TextView) findViewById(R.id.tv_name);
		departmentView = (TextView) findViewById(R.id.tv_department);
		signTimeView = (TextView) findViewById(R.id.tv_sign_in_time);
		locationView = (TextView) findViewById(R.id.tv_sign_in_location);
		distanceView = (TextView) findViewById(R.id.tv_sign_in_distance);
		cameraView = (ImageView) findViewById(R.id.tv_camera);
		picOneView = (SmartImageView) findViewById(R.id.iv_pic_one);
		picTwoView = (SmartImageView) findViewById(R.id.iv_pic_two);
		picThreeView = (SmartImageView) findViewById(R.id.iv_pic_three);
		picFourView = (SmartImageView) findViewById(R.id.iv_pic_four);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		remarkInput = (EditText) findViewById(R.id.et_remark);
		remarkInput.addTextChangedListener(new EditSignInfoTextWatcher(EditSignInfoActivity.this));
		submitButton = (Button) findViewById(R.id.but_updata_sign_in_submit);
	}
	
	//保存图片到文件
	private void saveImageAsync(final Uri photoUri, final String imageId,final int rotation,final int photoIndex) {
		// The save runs on its own thread. photoIndex is the 1-based slot the photo will occupy.
		new SavePhotoThread(EditSignInfoActivity.this, photoUri, imageId,rotation,photoIndex).start();
	}
	
	//删除签到信息
	private void deleteSignInfo(String signinfoId){
		// The wait dialog is shown on the UI thread before the worker starts, so it is up while
		// the request runs.
		LoadingDialog.showWaitDialog(EditSignInfoActivity.this, "正在删除签到信息，请稍等...");
		new EditDeleteSignInfoThread(EditSignInfoActivity.this,signinfoId).start();
	}
	
	//补充签到信息
	private void supplementSignIn(String sessionId,String signinfoId,String remarkText,ArrayList files){
		// remarkText and files may each be null; onClick only calls this when at least one of them
		// is set.
		LoadingDialog.showWaitDialog(EditSignInfoActivity.this, "正在补充签到信息，请稍等...");
		new UpdateSignInfoThread(EditSignInfoActivity.this, sessionId, signinfoId, remarkText, files).start();
	}
	
	//打开图片展示界面
	private void openImageViewer(boolean isNet,String image){
		// isNet tells the viewer whether image is a server URL or a local file path.
		Intent intent = new Intent(EditSignInfoActivity.this,ImageActivity.class);
		intent.putExtra("isNet", isNet);
		intent.putExtra("image", image);
		// Request code 11 is the code onActivityResult checks before reading the viewer's delete
		// flag.
		startActivityForResult(intent,11);
	}
	
	//展示签到信息
	private void showSignInInfo(){
		
		//添加事件监听
		backView.setOnClickListener(this);
		
		if(signInfo != null){
			//设置姓名，单位
			if(AppState.userInfo != null){
				if (AppState.userInfo.getName() != null) {			
					nameView.setText(AppState.userInfo.getName());
				}else{
					// Falls back to the phone number when no name is known.
					nameView.setText(AppState.phone);
				}
				// A missing department shows 未知, the same placeholder used below for a missing
				// time or address.
				if (AppState.userInfo.getSysdepartDname() != null) {
					departmentView.setText(AppState.userInfo.getSysdepartDname());
				}else{
					departmentView.setText("未知");
				}
			}else{
				nameView.setText(AppState.phone);
				departmentView.setText("未知");
			}
			//设置签到时间
			if(signInfo.getCtime() != null){
				signTimeView.setText(signInfo.getCtime());
			}else{
				signTimeView.setText("未知");
			}
			//设置签到位置
			if(signInfo.getAddress() != null){
				locationView.setText(signInfo.getAddress());
			}else{
				locationView.setText("未知");
			}
			//设置距离
			if(signInfo.getScope() != -1){
				// Scope 0 shows the radius in black, 1 shows a red message built around the
				// radius, and 2 shows a red 0. Any other value leaves the view unchanged, and -1
				// goes to the else branch, which shows the radius in black.
				switch(signInfo.getScope()){
				case 0:
					if(signInfo.getRadius() != null){
						distanceView.setText(signInfo.getRadius()+"米");
					}else{
						distanceView.setText("未知");
					}
					distanceView.setTextColor(Color.BLACK);
					break;
				case 1:
					distanceView.setText("您距离签到成功还差"+signInfo.getRadius()+"米");
					distanceView.setTextColor(Color.RED);
					break;
				case 2:
					distanceView.setText("0");
					distanceView.setTextColor(Color.RED);
					break;
				}
			}else{
				if(signInfo.getRadius() != null){
					distanceView.setText(signInfo.getRadius()+"米");
				}else{
					distanceView.setText("未知");
				}
				distanceView.setTextColor(Color.BLACK);
			}
				
			
			//设置备注
			if(signInfo.getRemarks() != null){
				//显示备注内容
				remarkInput.setVisibility(View.GONE);
				remarkView.setVisibility(View.VISIBLE);
				
				remarkView.setText(signInfo.getRemarks());
				// hasRemarks makes onClick ignore the hidden input when it builds the submit
				// payload.
				hasRemarks = true;
					
			}else{
				remarkView.setVisibility(View.GONE);
				remarkInput.setVisibility(View.VISIBLE);
				remarkInput.setHint("您可以添加备注，并提交！");
				hasRemarks = false;
			}
			//设置图片
			photoHelper = new PhotoHelper(EditSignInfoActivity.this);
			String paths = signInfo.getPaths();
			if(paths != null){
				// The string is split on a literal '|', escaped because split takes a regex; for
				// example a|b gives two entries, which fill slots one and two.
				pathArray = paths.split("\\|");
				
				// Only lengths 1 to 4 fill slots, and any other length fills none. Each tag holds
				// the full URL so that a click can open it in the network viewer.
				switch(pathArray.length){
				case 1:
					picOneView.setTag(ServerUrls.getUploadUrl()+pathArray[0]);
					picOneView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[0]);
					break;
				case 2:
					picOneView.setTag(ServerUrls.getUploadUrl()+pathArray[0]);
					picTwoView.setTag(ServerUrls.getUploadUrl()+pathArray[1]);
					picOneView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[0]);
					picTwoView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[1]);
					break;
				case 3:
					picOneView.setTag(ServerUrls.getUploadUrl()+pathArray[0]);
					picTwoView.setTag(ServerUrls.getUploadUrl()+pathArray[1]);
					picThreeView.setTag(ServerUrls.getUploadUrl()+pathArray[2]);
					picOneView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[0]);
					picTwoView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[1]);
					picThreeView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[2]);
					break;
				case 4:
					picOneView.setTag(ServerUrls.getUploadUrl()+pathArray[0]);
					picTwoView.setTag(ServerUrls.getUploadUrl()+pathArray[1]);
					picThreeView.setTag(ServerUrls.getUploadUrl()+pathArray[2]);
					picFourView.setTag(ServerUrls.getUploadUrl()+pathArray[3]);
					picOneView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[0]);
					picTwoView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[1]);
					picThreeView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[2]);
					picFourView.setImageUrl(ServerUrls.getUploadUrl()+pathArray[3]);
					break;
				}
				
				hasPaths = true;
					
			}else{
				// The camera button gets a listener only when the record has no server photos, so
				// photos can be added only then.
				cameraView.setOnClickListener(this);
					
				hasPaths = false;
			}
			
			// With both a remark and photos there is nothing to add, so the button is hidden;
			// otherwise its text 添加 is what onClick matches to take the supplement path.
			if(hasPaths && hasRemarks){
				submitButton.setVisibility(View.GONE);
			}else{
				submitButton.setText("添加");
			}
			
			// These listeners are set only when a record exists; with no record, only the back
			// view responds.
			picOneView.setOnClickListener(this);
			picTwoView.setOnClickListener(this);
			picThreeView.setOnClickListener(this);
			picFourView.setOnClickListener(this);
			submitButton.setOnClickListener(this);
		}
				
	}
	
	//接收其他activity返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled camera shot adds nothing.
		if(RESULT_OK == resultCode){
			//从图片查看界面返回
			if(requestCode == 11){
				// The delete applies to currentPicIndex, which onClick sets only when a local
				// photo is opened.
				boolean isDelete = data.getBooleanExtra("delete", false);
				if(isDelete){
					// nextPicSlot moves back by one so that the next photo reuses the freed last
					// slot.
					nextPicSlot--;
					switch(currentPicIndex){
					case 1:																				
						// Each removal shifts every later slot down one place in selectedFiles, in
						// the slot paths and in the view tags and drawables, then resets the
						// emptied last slot to the add_rahmen_bg placeholder. For example, with
						// three photos and slot 1 deleted, entries 2 and 3 move to keys 1 and 2
						// and key 3 is removed. This keeps the keys contiguous from 1, as the
						// submit loop in onClick expects.
						switch(selectedFiles.size()){
						case 1:
							pathOne = null;
							picOneView.setTag(null);
							picOneView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(currentPicIndex);
							break;
						case 2:
							selectedFiles.put(1, selectedFiles.get(2));
							
							pathOne = pathTwo;
							pathTwo = null;
							
							picOneView.setTag(picTwoView.getTag());
							picOneView.setImageDrawable(picTwoView.getDrawable());
							picTwoView.setTag(null);
							picTwoView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(2);
							break;
						case 3:
							selectedFiles.put(1, selectedFiles.get(2));
							selectedFiles.put(2, selectedFiles.get(3));
							
							pathOne = pathTwo;
							pathTwo = pathThree;
							pathThree = null;
							
							picOneView.setTag(picTwoView.getTag());
							picOneView.setImageDrawable(picTwoView.getDrawable());
							picTwoView.setTag(picThreeView.getTag());
							picTwoView.setImageDrawable(picThreeView.getDrawable());
							picThreeView.setTag(null);
							picThreeView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(3);
							break;
						case 4:
							pathOne = pathTwo;
							pathTwo = pathThree;
							pathThree = pathFour;
							pathFour = null;
							
							selectedFiles.put(1, selectedFiles.get(2));
							selectedFiles.put(2, selectedFiles.get(3));
							selectedFiles.put(3, selectedFiles.get(4));
							
							picOneView.setTag(picTwoView.getTag());
							picOneView.setImageDrawable(picTwoView.getDrawable());
							picTwoView.setTag(picThreeView.getTag());
							picTwoView.setImageDrawable(picThreeView.getDrawable());
							picThreeView.setTag(picFourView.getTag());
							picThreeView.setImageDrawable(picFourView.getDrawable());
							picFourView.setTag(null);
							picFourView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(4);
							break;
						}
						break;
					case 2:
						switch(selectedFiles.size()){
						case 2:
							pathTwo = null;
							picTwoView.setTag(null);
							picTwoView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(currentPicIndex);
							break;
						case 3:
							selectedFiles.put(2, selectedFiles.get(3));
							
							pathTwo = pathThree;
							pathThree = null;
							
							picTwoView.setTag(picThreeView.getTag());
							picTwoView.setImageDrawable(picThreeView.getDrawable());
							
							picThreeView.setTag(null);
							picThreeView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(3);
							break;
						case 4:
							selectedFiles.put(2, selectedFiles.get(3));
							selectedFiles.put(3, selectedFiles.get(4));
							
							pathTwo = pathThree;
							pathThree = pathFour;
							pathFour = null;
							
							picTwoView.setTag(picThreeView.getTag());
							picTwoView.setImageDrawable(picThreeView.getDrawable());
							picThreeView.setTag(picFourView.getTag());
							picThreeView.setImageDrawable(picFourView.getDrawable());
							picFourView.setTag(null);
							picFourView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(4);
							break;
						}
						break;
					case 3:
						switch(selectedFiles.size()){
						case 3:
							pathThree = null;
							picThreeView.setTag(null);
							picThreeView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(currentPicIndex);
							break;
						case 4:
							selectedFiles.put(3, selectedFiles.get(4));
							
							pathThree = pathFour;
							pathFour = null;

							picThreeView.setTag(picFourView.getTag());
							picThreeView.setImageDrawable(picFourView.getDrawable());
							picFourView.setTag(null);
							picFourView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(4);
							break;
						}
						break;
					case 4:
						switch(selectedFiles.size()){
						case 4:
							pathFour = null;
							picFourView.setTag(null);
							picFourView.setImageResource(R.drawable.add_rahmen_bg);
							selectedFiles.remove(currentPicIndex);
							break;
						}
						break;
					}
				}
			}
			//设置图片
			else if(AppState.photoUri != null){
				// This branch runs for any request code other than 11 while AppState.photoUri is
				// set, which covers the camera result from request 2.
				String photoPath = AppState.photoUri.getPath();
				File file = new File(photoPath);
				int bitmapRotation = 0;
				
				//没有满四张
				if(selectedFiles.size() != 4){
					// The image id is the file name without its extension, so IMG_1.jpg gives
					// IMG_1; the new file is given slot selectedFiles.size()+1.
					String id = file.getName().substring(0, file.getName().lastIndexOf("."));
					bitmapRotation = ImageUtil.readPictureDegree(photoPath);
					// The rotation is read again for the save thread; bitmapRotation stays 0 when
					// four files are already selected, so the preview is then loaded unrotated.
					int rotation = ImageUtil.readPictureDegree(photoPath);
					saveImageAsync(AppState.photoUri, id, rotation, selectedFiles.size()+1);
				}
				Bitmap bitmap = photoHelper.loadBitmap(photoPath, bitmapRotation);
	
				if(bitmap != null){
					// nextPicSlot picks the slot for the preview, and slots past four only show a
					// toast. A tag of true marks a local photo, so the click handler sees the slot
					// as filled.
					switch(nextPicSlot){
					case 1:
						picOneView.setImageBitmap(bitmap);
						picOneView.setTag(true);
						
						pathOne = photoPath;
						nextPicSlot++;
						break;
					case 2:		
						picTwoView.setImageBitmap(bitmap);
						picTwoView.setTag(true);
						
						pathTwo = photoPath;
						nextPicSlot++;
						break;
					case 3:
						picThreeView.setImageBitmap(bitmap);
						picThreeView.setTag(true);
						
						pathThree = photoPath;
						nextPicSlot++;
						break;
					case 4:
						picFourView.setImageBitmap(bitmap);
						picFourView.setTag(true);
						
						pathFour= photoPath;
						nextPicSlot++;
						break;
					default:
						ToastUtil.showToast("已经添加了4张图片了");
						break;
					}
				}
			
			}	
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.tv_back:
			finish();
			break;
		//添加相片
		case R.id.tv_camera:
			// Four selected files is the cap, the same limit onActivityResult checks before
			// saving.
			if(selectedFiles.size() == 4){
				ToastUtil.showToast("图片已添加至最大张数");
				break;
			}
			//获取照片
			int width = picOneView.getMeasuredWidth();
			// The first picture view's measured size sets the target photo size; before layout it
			// is 0, so the camera is not started.
			int height = picOneView.getMeasuredHeight();
			if(width>0 && height>0){
				photoHelper.setSize(width, height);
				//启动相机
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The output Uri is kept in AppState, and onActivityResult reads it back to find
				// the captured file.
				AppState.photoUri = photoHelper.getImageUri();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppState.photoUri);
				startActivityForResult(intent, 2);
			}else{
				ToastUtil.showToast("获取窗口大小失败！");
			}
			break;
		case R.id.iv_pic_one:
			if(picOneView.getTag() != null){
				// A record with server paths opens the tag's URL in the network viewer. Otherwise
				// the slot index is stored so that a returned delete knows which local photo to
				// remove.
				if(signInfo.getPaths() != null){
					openImageViewer(true, (String)picOneView.getTag());
				}else{
					currentPicIndex = 1;
					openImageViewer(false, pathOne);
				}
			}else{
				ToastUtil.showToast("未添加图片！");
			}
			
			break;
		case R.id.iv_pic_two:
			if(picTwoView.getTag() != null){
				if(signInfo.getPaths() != null){
					openImageViewer(true, (String)picTwoView.getTag());
				}else{
					currentPicIndex = 2;
					openImageViewer(false, pathTwo);
				}
			}else{
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.iv_pic_three:
			if(picThreeView.getTag() != null){
				if(signInfo.getPaths() != null){
					openImageViewer(true, (String)picThreeView.getTag());
				}else{
					currentPicIndex = 3;
					openImageViewer(false, pathThree);
				}
			}else{
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.iv_pic_four:
			if(picFourView.getTag() != null){
				if(signInfo.getPaths() != null){
					openImageViewer(true, (String)picFourView.getTag());
				}else{
					currentPicIndex = 4;
					openImageViewer(false, pathFour);
				}
			}else{
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.but_updata_sign_in_submit:
			// The button's text chooses between sending a supplement and deleting the record.
			if(submitButton.getText().toString().equals("添加")){
				
				String remarkText = null;
				// A typed remark is sent, trimmed, only when the record had none and the text is
				// not blank.
				if(!hasRemarks && remarkInput.getText().toString().trim().length()>0){
					remarkText = remarkInput.getText().toString().trim();
				}
		
				ArrayList fileList = null;
				
				// Files are sent only when the record had no server photos. The list is read from
				// keys 1 to size, in slot order, and is also stored on the record.
				if(!hasPaths && selectedFiles.size()>0){
					if(selectedFiles.size()>0){
						fileList = new ArrayList();
						for(int i=1;i<=selectedFiles.size();i++){
							fileList.add(selectedFiles.get(i));
						}
						signInfo.setFile(fileList);
					}
				}
				
				// At least one of remark or files must be present; otherwise a toast asks the user
				// to change something first.
				if(remarkText != null || fileList != null){
					supplementSignIn(AppState.userInfo.getSessionId(), signInfo.getId(),
							remarkText, fileList);
				}else{
					ToastUtil.showToast("请修改后，在点击添加");
				}

			}else{
				deleteSignInfo(signInfo.getId());
			}
			break;
		}		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign_info);
        //获取数据
        int position = getIntent().getIntExtra("position", -1);
        // A missing position extra (-1) or an unloaded list leaves signInfo null, and
        // showSignInInfo then only sets the back listener.
        if(position != -1 && AppState.signInInfos != null){
        	signInfo = (SignInfo) AppState.signInInfos.get(position);
        }
        
        //控件初始化
        initViews();
        showSignInInfo();
    }
}
