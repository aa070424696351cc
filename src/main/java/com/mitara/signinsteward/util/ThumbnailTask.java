/*
 * Runnable posted to the loader's handler that sends message 100 and shows the downloaded bitmap
 * cropped to AppState.imageWidth by imageHeight.
 */
package com.mitara.signinsteward.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.mitara.signinsteward.AppState;

class ThumbnailTask implements Runnable {
	final ImageLoadThread thread;

	private final ImageView view;

	private final Bitmap bitmap;

	ThumbnailTask(ImageLoadThread thread, ImageView view,
			Bitmap bitmap) {
		this.thread = thread;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {

		// Runs on the handler's thread, so setImageBitmap happens there rather than on the
		// download thread.
		thread.loader.handler.sendEmptyMessage(100);
		view.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap,
				AppState.imageWidth, AppState.imageHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
	}

}
