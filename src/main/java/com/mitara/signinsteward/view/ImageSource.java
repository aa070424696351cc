/*
 * Implemented by ContactImageSource and UrlImageSource; the returned bitmap may be null.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Where SmartImageView gets a picture from; getBitmap runs on a pool thread.
 */
public interface ImageSource {
	Bitmap getBitmap(Context context);
}
