/*
 * Turns a picked image into a small PNG on a background thread. The image at the content Uri is
 * decoded at reduced size and rotated by the given degrees when nonzero. It is then written to
 * AppState.tempDataDir as fileName plus .png, and the resulting File is stored in the fragment's
 * fileMap under index. An undecodable image, a source that cannot be opened or an IOException
 * while creating the file all leave fileMap unchanged.
 */
package com.mitara.signinsteward.fragment;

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

/**
 * 更改并保存照片的线程
 */
class PhotoSaveThread extends Thread
{
	private final Uri imageUri;
	final SignInParticularFragment fragment;
	private final String fileName;
	private final int rotation;
	private final int index;
	
	
	PhotoSaveThread( final SignInParticularFragment fragment, Uri imageUri, String fileName, final int rotation, final int index )
	{
		super();
		this.fragment = fragment;
		this.imageUri = imageUri;
		this.fileName = fileName;
		this.rotation = rotation;
		this.index = index;
	}
	
	
	@Override public void run()
	{
		ContentResolver resolver = fragment.context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 10 asks for about a tenth of the width and height; the decoder rounds
		// it down to a power of two, so a 4000x3000 photo decodes at 500x375.
		options.inSampleSize = 10;
		// RGB_565 stores two bytes per pixel and drops alpha, which halves memory compared with
		// ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		try
		{
			InputStream in = resolver.openInputStream( imageUri );
			Bitmap bitmap = BitmapFactory.decodeStream( in, null, options );
			try
			{
				in.close();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
			// An image the decoder cannot read is not saved.
			if ( bitmap == null )
			{
				return;
			}
			try
			{
				// The name is appended straight onto tempDataDir, so that path must already end
				// with a separator.
				File tempFile = new File( AppState.tempDataDir + fileName + ".png" );
				// createNewFile just returns false when the file exists; the stream opened next
				// truncates it, so a repeat save under the same fileName overwrites the old file.
				tempFile.createNewFile();
				FileOutputStream outputStream = null;
				try
				{
					outputStream = new FileOutputStream( tempFile );
				}
				catch ( FileNotFoundException e )
				{
					e.printStackTrace();
				}
				if ( rotation != 0 )
				{
					Matrix matrix = new Matrix();
					matrix.postRotate( rotation );
					// A rotation of 90 or 270 degrees swaps width and height; filter true smooths
					// the resampled pixels.
					bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );
				}
				// PNG is lossless, so the quality argument of 100 does not change the output.
				bitmap.compress( Bitmap.CompressFormat.PNG, 100, outputStream );
				try
				{
					outputStream.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
				// The entry is put only after the PNG is written and the stream closed; keying by
				// index means a later photo for the same index replaces the earlier file.
				fragment.fileMap.put( index, new File( tempFile.getPath() ) );
			}
			catch ( IOException e )
			{
				// Reached when createNewFile fails, for example when tempDataDir does not exist;
				// nothing is added to fileMap.
				LogUtils.error( "SignInParticularFragment", "转为文件失败" );
				e.printStackTrace();
			}
		}
		catch ( FileNotFoundException e )
		{
			// openInputStream could not find the Uri, so the thread ends without saving anything.
			e.printStackTrace();
		}
	}
}
