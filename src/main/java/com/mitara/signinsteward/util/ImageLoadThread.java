/*
 * Single background worker that downloads images for ImageViews in queue order, caches them in its
 * ImageLoader and posts a ThumbnailTask to the loader's handler. pending maps each view to its
 * latest URL, and the thread waits while the queue is empty.
 */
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
		pending.put(imageView, url);
	}

	public synchronized void addTask(ImageView imageView, String url) {
		// Removing first moves the view to the end of the LinkedHashMap's insertion order; a plain
		// put would keep its old slot with the new URL.
		pending.remove(imageView);
		pending.put(imageView, url);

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
			ImageView imageView;
			String url;
			synchronized (this) {
				imageView = (ImageView) pending.keySet().iterator().next();
				url = (String) pending.remove(imageView);
			}

			// A view whose tag is no longer this URL has been reused for another image, so the
			// download is skipped.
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
						// addTask may have queued one since the check above.
						if (pending.isEmpty()) {
							wait();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
