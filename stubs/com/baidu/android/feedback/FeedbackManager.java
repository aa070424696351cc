// Stand-in for the Baidu feedback SDK's FeedbackManager. The SDK's feedback service and its
// feedback screen are not rebuilt, so startFeedbackActivity opens the app's own feedback form.
package com.baidu.android.feedback;

import android.content.Context;
import android.content.Intent;

import com.mitara.signinsteward.activity.FeedbackActivity;

public class FeedbackManager {

	private static FeedbackManager instance;
	private Context context;

	public static FeedbackManager getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackManager();
		}
		instance.context = context;
		return instance;
	}

	public void register(String apiKey) {
	}

	public void setUserInfo(String userId, String contact) {
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
}
