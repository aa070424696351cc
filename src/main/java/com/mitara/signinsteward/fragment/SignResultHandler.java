/*
 * Handler for the detailed sign-in page that drives the submit flow by message code: 5 records the
 * thumbnail size, 1 turns a BDLocation plus the remark and mapped photos into a SignInfo and
 * starts SignInThread, and 3 or 4 close the wait dialog with a success dialog or an error toast.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

class SignResultHandler extends Handler {
	final SignInParticularFragment fragment;

	SignResultHandler(SignInParticularFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// The measured thumbnail width and height go into photoWidth and photoHeight, which
			// onClick passes to setSize before launching the camera.
			AppState.photoWidth = fragment.imageOne.getMeasuredWidth();
			AppState.photoHeight = fragment.imageOne.getMeasuredHeight();
			break;
		case 1:
			SignInfo signInfo = new SignInfo();
			BDLocation bdLocation = (BDLocation) msg.obj;
			signInfo.setLatitude(bdLocation.getLatitude());
			signInfo.setLongitude(bdLocation.getLongitude());
			// A blank remark is left unset, but a non-blank one is sent untrimmed.
			if (fragment.remarkEdit.getText().toString().trim().length() > 0) {
				signInfo.setRemarks(fragment.remarkEdit.getText().toString());
			}
			if (fragment.fileMap.size() > 0) {
				ArrayList<File> files = new ArrayList<File>();
				// Photos are gathered by keys 1 to size, e.g. size 3 reads keys 1, 2 and 3, so
				// upload order follows the slots.
				for (int i = 1; i <= fragment.fileMap.size(); i++) {
					files.add(fragment.fileMap.get(Integer.valueOf(i)));
				}
				signInfo.setFile(files);
			}
			signInfo.setSessionId(AppState.userInfo.getSessionId());
			signInfo.setType(6);
			fragment.submitSignIn(signInfo);
			break;
		case 3:
			// Only the slot counter is reset here; thumbnails and map are cleared later by
			// resetPhotos when the dialog button is pressed.
			fragment.photoIndex = 1;
			SignInfo signInInfo = (SignInfo) msg.obj;
			fragment.showSuccessDialog(signInInfo);
			LoadingDialog.dismissWaitDialog();
			break;
		case 4:
			String errorInfo;
			// SignInThread sends a null obj when the engine returned nothing, which gives the
			// default failure text.
			if (msg.obj != null) {
				errorInfo = (String) msg.obj;
			} else {
				errorInfo = "签到失败！";
			}
			LoadingDialog.dismissWaitDialog();
			ToastUtil.showToast(errorInfo);
			break;
		default:
			break;
		}
	}

}
