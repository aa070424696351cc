/*
 * Runnable that fetches one bitmap from its ImageSource and posts it to an ImageLoadCallback as a
 * what-0 message.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads one picture on a pool thread and hands it to its callback unless cancelled.
 */
class ImageLoadTask implements Runnable {
	private final Context context;
	private final ImageSource source;
	private ImageLoadCallback callback;
	private boolean cancelled = false;

	ImageLoadTask(Context context, ImageSource source) {
		this.context = context;
		this.source = source;
	}

	@Override
	public void run() {
		Bitmap bitmap = source.getBitmap(context);
		// The flag is read only after getBitmap returns, so a cancel during a slow fetch drops the
		// result; if no callback was set, the bitmap is discarded.
		if (!cancelled && callback != null) {
			callback.sendMessage(callback.obtainMessage(0, bitmap));
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public void setCallback(ImageLoadCallback callback) {
		this.callback = callback;
	}
}
