/*
 * Turns a photo file's EXIF orientation tag into a rotation in degrees.
 */
package com.mitara.signinsteward.util;

import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtil {

	/**
	 * 读取照片的旋转角度（EXIF），读不到时为0
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Normal, missing, flipped and transposed orientations all map to 0, and the catch
			// also gives 0 for an unreadable file.
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
