/*
 * Runs on the handler's thread and turns messages from other HomeActivity helpers into work. A
 * located position becomes a track upload, a count becomes the tab badge, and timer messages
 * restart or stop the upload timer.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.TrackUploadInfo;
import com.mitara.signinsteward.util.LogUtils;

class HomeHandler extends Handler {

	final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 上传轨迹
			TrackUploadInfo trackInfo = new TrackUploadInfo();
			// For code 1, msg.obj must be a BDLocation; the point is tagged with the logged-in
			// user's session id and phone, and type 0, before upload.
			BDLocation location = (BDLocation) msg.obj;
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			trackInfo.setLatitude(latitude);
			trackInfo.setLongitude(longitude);
			trackInfo.setSessionId(AppState.userInfo.getSessionId());
			trackInfo.setPhone(AppState.userInfo.getPhone());
			trackInfo.setType(0);
			activity.startUploadThread(trackInfo);
			
			break;
		case 9:
			// Code 9 carries an Integer count; 0 passes false to setBadge, any other count passes
			// true.
			if (msg.obj != null) {
				int num = (Integer) msg.obj;
				if (num == 0) {
	                activity.tabWidget.setBadge(activity, num, false);
	            } else {
	                activity.tabWidget.setBadge(activity, num, true);
	            }
			}
			
			break;
			
		case 30: // 开启上传数据任务
			// Restarts the timer only while uploadCount still equals lastUploadCount; any other
			// message is treated as stale.
			if (activity.uploadCount == activity.lastUploadCount) {
				LogUtils.error("HomeActicity uploadTrack",
						"hanlder收到执行计时器消息");
				activity.stopTimer();
				activity.startTimer();
			} else {
				LogUtils.error("HomeActicity uploadTrack",
						"handler 接收到的是旧的消息，不处理!");
			}
			break;
		case 11: // 停止计时器，开始上传数据
			activity.stopTimer();
			activity.uploadTrack();
			break;
		default:
			break;
		}
	}

}
