/*
 * Image source that downloads a bitmap from a fixed URL through ImageDownloader.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.mitara.signinsteward.net.ImageDownloader;

/**
 * 网络图片
 */
public class UrlImageSource implements ImageSource {
	private final String url;

	public UrlImageSource(String url) {
		this.url = url;
	}

	@Override
	public Bitmap getBitmap(Context context) {
		return ImageDownloader.downloadBitmap(url, null);
	}
}
