/*
 * Decodes a picked image at reduced size, rotates it if needed and writes it as a PNG under
 * AppState.tempDataDir. It then records the file in the activity's selectedFiles under photoIndex.
 * All of this runs off the UI thread. Nothing is recorded when the image cannot be opened or
 * decoded, or when an IOException occurs, so an entry appears only after the write.
 */
package com.mitara.signinsteward.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class SavePhotoThread extends Thread{
	private final EditSignInfoActivity activity;
	private final Uri imageUri;
	private final String fileName;
	private final int rotation,photoIndex;
	SavePhotoThread(EditSignInfoActivity activity,Uri imageUri,String fileName,int rotation,int photoIndex) {
		this.activity=activity;
		this.imageUri=imageUri;
		this.fileName=fileName;
		this.rotation=rotation;
		this.photoIndex=photoIndex;
	}
	@Override
	public void run() {
		ContentResolver mContentResolver = activity.getContentResolver();
		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		// A sample size of 8 keeps one pixel in eight per side, e.g. 4000×3000 becomes 500×375.
		// RGB_565 uses two bytes per pixel, so memory drops roughly 128-fold against full-size
		// ARGB_8888.
		mOptions.inSampleSize = 8;
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		mOptions.inPurgeable = true;
		mOptions.inInputShareable = true;
		Bitmap bitmap = null;
		try {
			InputStream in = mContentResolver.openInputStream(this.imageUri);
			bitmap = BitmapFactory.decodeStream(in, null, mOptions);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An image the decoder cannot read is not saved.
			if (bitmap == null) {
				return;
			}
			try {
				FileOutputStream fos = null;
				// The name is tempDataDir plus fileName plus ".png", so tempDataDir must end with
				// a separator. createNewFile leaves an existing file in place, and the stream then
				// overwrites it.
				File save = new File(AppState.tempDataDir+fileName+".png");
				save.createNewFile();
				try {
					fos = new FileOutputStream(save);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Bitmap resizedBitmap = bitmap;
				// Rotation 0 reuses the decoded bitmap; any other angle builds a rotated, filtered
				// copy, e.g. 90 turns 500×375 into 375×500.
				if(this.rotation!=0){
					Matrix matrix = new Matrix();
					matrix.postRotate(this.rotation);
					// 得到新的图片
					resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix,
							true);
				}
				// PNG is lossless, so the quality argument 100 has no effect on the output.
				resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The map entry for photoIndex is replaced, so saving again for the same slot
				// swaps in the new file.
				activity.selectedFiles.put(photoIndex, new File(save.getPath()));
			} catch (IOException e) {
				LogUtils.error("EditSignInfoActivity", "转为文件失败");
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
}
