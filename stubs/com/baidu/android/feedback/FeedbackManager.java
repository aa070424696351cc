// Stand-in for the Baidu feedback SDK's FeedbackManager. The SDK's feedback service and its
// feedback screen are not rebuilt, so startFeedbackActivity opens nothing.
package com.baidu.android.feedback;

import android.content.Context;

public class FeedbackManager {

	private static FeedbackManager instance;

	public static FeedbackManager getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackManager();
		}
		return instance;
	}

	public void register(String apiKey) {
	}

	public void setUserInfo(String userId, String contact) {
	}

	public void startFeedbackActivity() {
	}
}
