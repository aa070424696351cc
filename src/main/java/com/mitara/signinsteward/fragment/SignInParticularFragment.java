/*
 * Detailed sign-in page where the user attaches up to four camera photos and a remark, then
 * submits with the device location. Photos fill four thumbnail slots in order, tracked by parallel
 * state: photoIndex for the next slot, pathOne to pathFour, each ImageView's tag marking a filled
 * slot, and fileMap keyed by slot number. The camera returns through onActivityResult with request
 * 2 and the viewer with request 11, where a delete shifts later slots forward. Submitting runs
 * through SignResultHandler: location, then SignInThread, then a success dialog whose button
 * resets the form.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.ImageActivity;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.ImageUtil;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.LocationHelper;
import com.mitara.signinsteward.util.PhotoHelper;
import com.mitara.signinsteward.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SignInParticularFragment extends BaseFragment implements View.OnClickListener {

	ImageView imageOne;
	Context context;
	AlertDialog successDialog;
	/**
	 * Maps slot number to the photo file to upload; its size is treated as the number of taken
	 * photos, capping capture at 4, and SignResultHandler reads keys 1 to size in order, so keys
	 * must stay contiguous from 1.
	 */
	HashMap<Integer, File> fileMap = new HashMap<Integer, File>();
	/**
	 * Next thumbnail slot to fill, starting at 1; it rises with each displayed photo, drops with
	 * each delete and is reset to 1 after a successful sign-in.
	 */
	int photoIndex = 1;
	EditText remarkEdit;
	/**
	 * Written by SignInThread on its own thread just before it sends it to handler.
	 */
	Message message;
	Handler handler = new SignResultHandler(this);
	private ImageView cameraView;
	private ImageView imageTwo;
	private ImageView imageThree;
	private ImageView imageFour;
	private Button submitButton;
	/**
	 * Slot, 1 to 4, last opened in the viewer; onActivityResult uses it to know which slot a
	 * delete refers to.
	 */
	private int selectedIndex = 0;
	private String pathOne;
	private String pathTwo;
	private String pathThree;
	private String pathFour;
	private LocationHelper submitHelper;
	private PhotoHelper imageHelper;

	@Override
	public String getLogTag() {
		return "SignInParticularFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_particular_sign_in, container, false);
		submitHelper = new LocationHelper();
		return view;
	}

	private void bindViews(View view) {
		remarkEdit = (EditText) view.findViewById(R.id.et_remark);
		remarkEdit.addTextChangedListener(new SignInRemarkWatcher(this));
		cameraView = (ImageView) view.findViewById(R.id.iv_camera);
		imageOne = (ImageView) view.findViewById(R.id.iv_one);
		imageTwo = (ImageView) view.findViewById(R.id.iv_two);
		imageThree = (ImageView) view.findViewById(R.id.iv_three);
		imageFour = (ImageView) view.findViewById(R.id.iv_four);
		submitButton = (Button) view.findViewById(R.id.but_sign_submit);
	}

	private void initListeners() {
		imageHelper = new PhotoHelper(context);
		AppState.photoHelper = imageHelper;
		cameraView.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		imageThree.setOnClickListener(this);
		imageFour.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// measure the thumbnail size once the layout has been drawn
		handler.sendEmptyMessageDelayed(5, 200L);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		initListeners();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_camera:
			if (fileMap.size() == 4) {
				ToastUtil.showToast("图片已添加至最大张数");
			} else {
				// Target size is the thumbnail size recorded by SignResultHandler on message 5,
				// which is sent 200 ms after the listeners are set.
				imageHelper.setSize(AppState.photoWidth, AppState.photoHeight);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The capture URI is kept in AppState so onActivityResult can find where the
				// camera wrote the photo; EXTRA_OUTPUT tells the camera to write there, which is
				// why the result Intent is not read.
				AppState.photoUri = imageHelper.getImageUri();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppState.photoUri);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.iv_one:
			// A non-null tag marks a filled slot; selectedIndex is recorded so a delete from the
			// viewer knows which slot to clear.
			if (imageOne.getTag() != null) {
				selectedIndex = 1;
				openImage(pathOne);
			} else {
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.iv_two:
			if (imageTwo.getTag() != null) {
				selectedIndex = 2;
				openImage(pathTwo);
			} else {
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.iv_three:
			if (imageThree.getTag() != null) {
				selectedIndex = 3;
				openImage(pathThree);
			} else {
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.iv_four:
			if (imageFour.getTag() != null) {
				selectedIndex = 4;
				openImage(pathFour);
			} else {
				ToastUtil.showToast("未添加图片！");
			}
			break;
		case R.id.but_sign_submit:
			// The wait dialog stays up until SignResultHandler receives outcome message 3 or 4;
			// the same handler builds the request when a message 1 carrying a BDLocation arrives.
			LoadingDialog.showWaitDialog(context, "正在签到，请稍候！");
			submitHelper.startLocating(handler);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			// Any request other than 11 is treated as the camera capture started with request 2.
			if (requestCode != 11) {
				if (AppState.photoUri != null) {
					String path = AppState.photoUri.getPath();
					File file = new File(path);
					int degree = 0;
					// With four files mapped, compression is skipped and degree stays 0, yet the
					// bitmap is still loaded and placed by photoIndex. Otherwise the slot passed
					// on is fileMap.size() + 1, e.g. 2 files gives slot 3, and the name loses its
					// extension, e.g. "IMG_1.jpg" gives "IMG_1".
					if (fileMap.size() != 4) {
						degree = ImageUtil.readPictureDegree(path);
						String fileName = file.getName().substring(0, file.getName().lastIndexOf("."));
						compressImage(AppState.photoUri, fileName, degree, fileMap.size() + 1);
					}
					Bitmap bitmap = imageHelper.loadBitmap(path, degree);
					if (bitmap != null)
						switch (this.photoIndex) {
						case 1:
							imageOne.setImageBitmap(bitmap);
							this.imageOne.setTag(true);
							pathOne = path;
							photoIndex += 1;
							break;
						case 2:
							imageTwo.setImageBitmap(bitmap);
							this.imageTwo.setTag(true);
							pathTwo = path;
							photoIndex += 1;
							break;
						case 3:
							imageThree.setImageBitmap(bitmap);
							this.imageThree.setTag(true);
							pathThree = path;
							photoIndex += 1;
							break;
						case 4:
							imageFour.setImageBitmap(bitmap);
							this.imageFour.setTag(true);
							pathFour = path;
							photoIndex += 1;
							break;
						default:
							ToastUtil.showToast("已经添加了4张图片了");
							break;
						}
				}
			} else if (data.getBooleanExtra("delete", false)) {
				// shift the remaining photos forward to fill the removed slot
				photoIndex -= 1;
				// Example: with three photos and slot 1 deleted, fileMap.size() is 3, so slot 1
				// takes slot 2's file, path, tag and drawable, slot 2 takes slot 3's, slot 3
				// returns to the empty frame and key 3 is removed, leaving keys 1 and 2. Each
				// inner switch only matches sizes at or above the selected slot; deleting the last
				// filled slot just clears it.
				switch (selectedIndex) {
				case 1:
					switch (fileMap.size()) {
					case 1:
						pathOne = null;
						imageOne.setTag(null);
						imageOne.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(selectedIndex);
						break;
					case 2:
						fileMap.put(1, fileMap.get(2));
						pathOne = pathTwo;
						pathTwo = null;
						imageOne.setTag(imageTwo.getTag());
						imageOne.setImageDrawable(imageTwo.getDrawable());
						imageTwo.setTag(null);
						imageTwo.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(2);
						break;
					case 3:
						fileMap.put(1, fileMap.get(2));
						fileMap.put(2, fileMap.get(3));
						pathOne = pathTwo;
						pathTwo = pathThree;
						pathThree = null;
						imageOne.setTag(imageTwo.getTag());
						imageOne.setImageDrawable(imageTwo.getDrawable());
						imageTwo.setTag(imageThree.getTag());
						imageTwo.setImageDrawable(imageThree.getDrawable());
						imageThree.setTag(null);
						imageThree.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(3);
						break;
					case 4:
						// Paths move before the map here, unlike the cases above, but every step
						// copies a later slot down before that slot is cleared, so the order does
						// not change the result.
						pathOne = pathTwo;
						pathTwo = pathThree;
						pathThree = pathFour;
						pathFour = null;
						fileMap.put(1, fileMap.get(2));
						fileMap.put(2, fileMap.get(3));
						fileMap.put(3, fileMap.get(4));
						imageOne.setTag(imageTwo.getTag());
						imageOne.setImageDrawable(imageTwo.getDrawable());
						imageTwo.setTag(imageThree.getTag());
						imageTwo.setImageDrawable(imageThree.getDrawable());
						imageThree.setTag(imageFour.getTag());
						imageThree.setImageDrawable(imageFour.getDrawable());
						imageFour.setTag(null);
						imageFour.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(4);
						break;
					}
					break;
				case 2:
					switch (fileMap.size()) {
					case 2:
						pathTwo = null;
						imageTwo.setTag(null);
						imageTwo.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(selectedIndex);
						break;
					case 3:
						fileMap.put(2, fileMap.get(3));
						pathTwo = pathThree;
						pathThree = null;
						imageTwo.setTag(imageThree.getTag());
						imageTwo.setImageDrawable(imageThree.getDrawable());
						imageThree.setTag(null);
						imageThree.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(3);
						break;
					case 4:
						fileMap.put(2, fileMap.get(3));
						fileMap.put(3, fileMap.get(4));
						pathTwo = pathThree;
						pathThree = pathFour;
						pathFour = null;
						imageTwo.setTag(imageThree.getTag());
						imageTwo.setImageDrawable(imageThree.getDrawable());
						imageThree.setTag(imageFour.getTag());
						imageThree.setImageDrawable(imageFour.getDrawable());
						imageFour.setTag(null);
						imageFour.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(4);
						break;
					}
					break;
				case 3:
					switch (fileMap.size()) {
					case 3:
						pathThree = null;
						imageThree.setTag(null);
						imageThree.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(selectedIndex);
						break;
					case 4:
						fileMap.put(3, fileMap.get(4));
						pathThree = pathFour;
						pathFour = null;
						imageThree.setTag(imageFour.getTag());
						imageThree.setImageDrawable(imageFour.getDrawable());
						imageFour.setTag(null);
						imageFour.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(4);
						break;
					}
					break;
				case 4:
					switch (fileMap.size()) {
					case 4:
						pathFour = null;
						imageFour.setTag(null);
						imageFour.setImageResource(R.drawable.add_rahmen_bg);
						fileMap.remove(selectedIndex);
						break;
					}
					break;
				}
			} else {
				// A viewer result without a delete leaves all state as it was.
				return;
			}
		}
	}

	private void openImage(String path) {
		// Switches the helper to viewer dimensions; the camera branch of onClick sets it back to
		// photo dimensions before each capture.
		imageHelper.setSize(AppState.imageWidth, AppState.imageHeight);
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putExtra("isNet", false);
		intent.putExtra("image", path);
		startActivityForResult(intent, 11);
	}

	private void compressImage(Uri uri, String fileName, int deg, int index) {
		// Runs on a new thread with the slot index it should fill; the caller does not wait for
		// it.
		new PhotoSaveThread(this, uri, fileName, deg, index).start();
	}

	/**
	 * Clears the remark. Only when files are mapped does it blank the four thumbnails, empty their
	 * slots and replace the map. photoIndex is reset separately by SignResultHandler.
	 */
	final void resetPhotos() {
		remarkEdit.setText("");
		if (fileMap.size() > 0) {
			imageOne.setImageBitmap(null);
			imageTwo.setImageBitmap(null);
			imageThree.setImageBitmap(null);
			imageFour.setImageBitmap(null);
			imageOne.setTag(null);
			imageTwo.setTag(null);
			imageThree.setTag(null);
			imageFour.setTag(null);
			pathOne = pathTwo = pathThree = pathFour = null;
			fileMap = new HashMap<Integer, File>();
		}
	}

	void showSuccessDialog(SignInfo info) {
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		successDialog = new AlertDialog.Builder(context).create();
		successDialog.setCanceledOnTouchOutside(false);
		successDialog.show();
		Window window = successDialog.getWindow();
		window.setContentView(R.layout.dialog_sign_success);
		String distance;
		// A missing radius shows as unknown; otherwise it is given in metres.
		if (info.getRadius() == null) {
			distance = "未知";
		} else {
			distance = info.getRadius() + "米";
		}
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy年MM月dd日");
		String time = curFormater.format(new Date());
		// Only ctime's characters from index 10 onward are appended to the locally formatted date.
		if (info.getCtime() != null) {
			time = time + info.getCtime().substring(10, info.getCtime().length());
		}
		((TextView) window.findViewById(R.id.tv_distance)).setText("距离签到地点" + distance);
		((TextView) window.findViewById(R.id.tv_signin_time)).setText("操作时间:" + time);
		// The listener carries info so the notifier can pass the result on after the user
		// confirms.
		window.findViewById(R.id.but_signin_success_dialog)
				.setOnClickListener(new SuccessDialogClickListener(this, info));
	}

	final void submitSignIn(SignInfo signInInfo) {
		// The network submission runs off the calling thread; its outcome comes back to handler as
		// message 3 or 4.
		new SignInThread(this, signInInfo).start();
	}

}
