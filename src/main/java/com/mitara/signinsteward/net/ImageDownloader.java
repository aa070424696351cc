/*
 * Downloads an image over HttpURLConnection with a file cache keyed by the address. Each URL's
 * bytes are stored under picDirectory in a file named by the URL-encoded address, and the next
 * request for that URL is revalidated with If-Modified-Since. A 200 reply is decoded and rewritten
 * to the cache, a 304 is decoded from the cached file, and every other status or caught failure
 * returns null.
 */
package com.mitara.signinsteward.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mitara.signinsteward.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ImageDownloader {

	/**
	 * Resolved once when the class loads, so AppState.tempDataDir must be set before first use.
	 */
	static String picDirectory = AppState.tempDataDir + "pic/";

	public static Bitmap downloadBitmap(String src, BitmapFactory.Options ops) {

		HttpURLConnection httpConn = null;

		try {
			URL url = new URL(src);
			httpConn = (HttpURLConnection) url.openConnection();

			// 设置超时
			httpConn.setConnectTimeout(20000);
			// Both limits are 20 s, for connecting and for each read.
			httpConn.setReadTimeout(20000);
			File fileDir = new File(picDirectory);
			if (!fileDir.exists())
				fileDir.mkdirs();
			
			// URL-encoding escapes slashes and colons, giving one flat file name per distinct
			// address.
			File file = new File(picDirectory + URLEncoder.encode(src, "UTF-8"));
			// 有缓存url在文件列表中存在
			if (file.exists()) {
				// ●设置一个基于时间的条件请求
				httpConn.setIfModifiedSince(file.lastModified());
			}
			int statusCode = httpConn.getResponseCode();
			// 请求成功
			if (statusCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = httpConn.getInputStream();

				// 获取图片流
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The whole body is buffered in memory in 8 KB reads so the same bytes can be both
				// decoded and written to the cache file.
				byte[] buff = new byte[8192];
				int len = -1;
				while ((len = inputStream.read(buff)) != -1) {
					baos.write(buff, 0, len);
				}
				inputStream.close();
				baos.close();
				byte[] data = baos.toByteArray();
				Bitmap bitmap = null;
				if (ops != null)
					bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length, ops);
				else
					bitmap = BitmapFactory.decodeByteArray(data, 0,data.length);
				// 保存到缓存文件
				FileOutputStream os = new FileOutputStream(file);
				// The bytes are cached even when decoding returned null.
				os.write(data);
				os.close();

				return bitmap;
			} else if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
				// 未修改，使用缓存文件
				if (ops != null)
					return BitmapFactory.decodeFile(file.getAbsolutePath(), ops);
				else

					return BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}

		return null;
	}
}
