/*
 * Creates camera output paths and loads stored photos as small thumbnails, cropped to the size
 * from setSize and rotated by a given angle. setSize must be called before loadBitmap, since width
 * and height start at zero.
 */
package com.mitara.signinsteward.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.mitara.signinsteward.AppState;

import java.io.File;

public class PhotoHelper {

	private Context context;
	private int width;
	private int height;

	public PhotoHelper(Context ctx) {
		context = ctx;
	}

	private File createImageFile() {
		File dir = new File(AppState.tempDataDir);
		File image = null;
		// Returns null when the directory is missing and cannot be created; otherwise it names a
		// new file after the current millis without creating it.
		if (!dir.exists() && !dir.mkdirs()) {
		} else {
			String timeStamp = String.valueOf(System.currentTimeMillis());
			image = new File(dir.getPath() + File.separator + timeStamp
					+ ".jpg");
		}
		return image;
	}

	public Bitmap loadBitmap(String path, int angle) {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		Bitmap origialBitmap = BitmapFactory.decodeFile(path, ops);
		ops.inJustDecodeBounds = false;
		// The sample factor comes from the first, bounds-only decode: a 3264x2448 photo gives
		// min(12, 16) = 12, and an image under 200 px on a side gives 0, which is clamped to 1.
		int scale = Math.min(ops.outHeight / 200, ops.outWidth / 200);
		ops.inSampleSize = scale <= 0 ? 1 : scale;
		origialBitmap = BitmapFactory.decodeFile(path, ops);
		switch (angle) {
		case 270:
		case 90:
			// For 90 and 270 the crop uses height by width, since the rotation below swaps the
			// sides.
			origialBitmap = ThumbnailUtils.extractThumbnail(origialBitmap,
					height, width, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			break;
		case 0:
			origialBitmap = ThumbnailUtils.extractThumbnail(origialBitmap,
					width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		case 180:
			origialBitmap = ThumbnailUtils.extractThumbnail(origialBitmap,
					width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			break;
		}

		if (angle != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			origialBitmap = Bitmap.createBitmap(origialBitmap, 0, 0,
					origialBitmap.getWidth(), origialBitmap.getHeight(), matrix,
					true);
		}
		return origialBitmap;
	}

	public Uri getImageUri() {
		return Uri.fromFile(createImageFile());
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

}
