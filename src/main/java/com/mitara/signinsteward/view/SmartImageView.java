/*
 * Image view that loads its picture off the main thread. Each load wraps an ImageSource in an
 * ImageLoadTask, attaches an ImageLoadCallback bound to this view, and runs the task on a pool
 * shared by all instances. The URL and contact setters pass through setImage into loadImage with
 * no placeholder, fallback or listener.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
	public static boolean enabled = false;
	public Handler handler;
	private ImageLoadTask currentTask;
	/**
	 * Static, so at most four loads run at once across every instance.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(4);

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void notifyHandler() {
		if (handler != null) {
			Message msg = new Message();
			handler.sendMessage(msg);
		}
	}

	public void loadImage(ImageSource source, Integer fallbackResource,
			Integer loadingResource, ImageCallback listener) {
		if (loadingResource != null)
			setImageResource(loadingResource.intValue());
		// The previous task is cancelled before the new one starts, so currentTask always refers
		// to the newest request.
		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}
		currentTask = new ImageLoadTask(getContext(), source);
		currentTask.setCallback(new ImageLoadCallback(this, fallbackResource, listener));
		executor.execute(currentTask);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setImage(ImageSource source) {
		loadImage(source, null, null, null);
	}

	public void setImageContact(long contactId) {
		setImage(new ContactImageSource(contactId));
	}
	
	/**
	 * 设置网络图片链接地址
	 */
	public void setImageUrl(String uri) {
		setImage(new UrlImageSource(uri));
	}
}
