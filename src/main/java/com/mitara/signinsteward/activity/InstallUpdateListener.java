/*
 * Dialog button handler that passes a downloaded APK file to the system package installer.
 */
package com.mitara.signinsteward.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallUpdateListener implements DialogInterface.OnClickListener{

	private final SplashActivity activity;
	InstallUpdateListener(SplashActivity activity) {
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path is sdcardPath with "locationService.apk" appended directly, so sdcardPath must
		// end with a separator. The package-archive MIME type routes the intent to the installer.
		intent.setDataAndType(Uri.parse("file://" + SplashActivity.sdcardPath + "locationService.apk"),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

}
