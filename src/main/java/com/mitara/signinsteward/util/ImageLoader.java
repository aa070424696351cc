/*
 * Front end for lazy image display, where each ImageView's tag is its URL. Cached bitmaps are held
 * by soft reference so the runtime may reclaim them, and live ones are shown at once. Misses show
 * a placeholder and are queued on one lazily started ImageLoadThread.
 */
package com.mitara.signinsteward.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader {

	Map cache = Collections.synchronizedMap(new HashMap());

	Handler handler;

	private ImageLoadThread loadThread;

	public ImageLoader(Handler handler) {
		this.handler = handler;
	}

	public void display(ImageView imageView, Bitmap nomal) {
		String tag = (String) imageView.getTag();
		if (cache.containsKey(tag)) {

			SoftReference softReference = (SoftReference) cache.get(tag);
			Bitmap bmp = (Bitmap) softReference.get();
			if (bmp != null) {

				// 显示缓存图片
				imageView.setImageBitmap(bmp);
				// Message 100 is also sent by ThumbnailTask when a downloaded image is shown.
				handler.sendEmptyMessage(100);
				return;
			} else {
				Log.e("TAG", "cache bitmap is null");
				cache.remove(tag);
			}
		}

		// 显示默认图片
		if (nomal != null) {
			imageView.setImageBitmap(nomal);
		}

		if (loadThread == null) {
			loadThread = new ImageLoadThread(this, imageView, tag);
			loadThread.start();
		} else {
			loadThread.addTask(imageView, tag);
		}
	}
	
	

}
