/*
 * ImageLoadCallback calls onComplete on the UI thread, after it has updated the view.
 */
package com.mitara.signinsteward.view;

import android.graphics.Bitmap;

/**
 * Told when SmartImageView finished a load; bitmap is null when it failed.
 */
public interface ImageCallback {
	void onComplete(Bitmap bitmap);
}
