/*
 * Handler that receives a loaded Bitmap in msg.obj and applies it to a SmartImageView.
 */
package com.mitara.signinsteward.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Built on the UI thread by SmartImageView.loadImage; shows the loaded picture there, or the
 * fallback resource id when the load failed.
 */
class ImageLoadCallback extends Handler {
	private final SmartImageView view;
	private final Integer fallbackResource;
	private final ImageCallback listener;

	/**
	 * The implicit Handler constructor ties this handler to the Looper of the thread that builds
	 * it, which is why handleMessage runs on the UI thread.
	 */
	ImageLoadCallback(SmartImageView view, Integer fallbackResource, ImageCallback listener) {
		this.view = view;
		this.fallbackResource = fallbackResource;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		// When both the bitmap and the fallback are null, the view keeps its current image, but
		// the listener is still told, with null.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (fallbackResource != null) {
			view.setImageResource(fallbackResource.intValue());
		}
		if (listener != null) {
			listener.onComplete(bitmap);
		}
	}
}
