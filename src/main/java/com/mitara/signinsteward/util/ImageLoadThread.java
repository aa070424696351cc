package com.mitara.signinsteward.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.mitara.signinsteward.net.ImageDownloader;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

class ImageLoadThread extends Thread {
	final ImageLoader loader;

	LinkedHashMap pending = new LinkedHashMap();

	private boolean idle;

	public ImageLoadThread(ImageLoader loader, ImageView imageView,
			String url) {
		super();
		this.loader = loader;
		pending.put(url, imageView);
	}

	public void addTask(ImageView imageView, String url) {
		pending.remove(imageView);
		pending.put(url, imageView);

		if (idle) {
			synchronized (this) {
				notify();
			}
		}
	}

	@Override
	public void run() {
		while (pending.size() > 0) {
			idle = false;
			String url = (String) pending.keySet().iterator().next();

			ImageView imageView = (ImageView) pending.remove(url);

			if (imageView.getTag() == url) {
				Bitmap bitmap = ImageDownloader.downloadBitmap(url,
						new BitmapFactory.Options());
				if (bitmap != null) {
					// 加入缓存
					loader.cache
							.put(url, new SoftReference<Bitmap>(bitmap));
				
					if (url == imageView.getTag()) {
						loader.handler.post(new ThumbnailTask(this,
								imageView, bitmap));
					}
				}
			}
			if (pending.isEmpty()) {
				try {
					idle = true;
					synchronized (this) {
						wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
