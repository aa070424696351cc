/*
 * Process-wide uncaught-exception hook that writes a crash report before the process dies. init
 * records the context and the previously installed default handler, then installs this singleton.
 * On a crash, uncaughtException gathers the app version and the Build fields into deviceInfo and
 * writes them plus the stack trace to a timestamped file on external storage. It then either
 * chains to the previous handler or kills the process itself. init must run before any crash,
 * since collectDeviceInfo uses the stored context.
 */
package com.mitara.signinsteward.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Accumulates across crashes; each collection overwrites the same keys.
	 */
	private Map deviceInfo = new HashMap();
	private Context context;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private static CrashHandler instance = new CrashHandler();

	private UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		collectDeviceInfo(context);
		saveCrashInfo(ex);
		return true;
	}

	public void init(Context context) {
		this.context = context;
		// Skipping this when the handler is already installed keeps a repeated init from recording
		// itself as the previous handler, which would make uncaughtException call itself
		// endlessly.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		if (defaultHandler != null) {
			// 交给系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// Without a previous handler the trace is printed, the thread waits 500 ms, the
			// process is killed and System.exit(1) is called.
			try {
				ex.printStackTrace();
				// Sleep一会后结束程序
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			Log.d("CrashHandler", "collectDeviceInfo()");
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info",
					e);
		}
		// Every static field of Build is found by reflection and stored by name with its toString
		// value; a field that throws, for instance on a null value, is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info",
						e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashInfo(Throwable ex) {
		Log.d("CrashHandler", "saveCrashInfo()");
		StringBuffer sb = new StringBuffer();
		for (Map.Entry entry : (Set<Map.Entry>) deviceInfo.entrySet()) {
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());

		try {
			String time = dateFormat.format(new Date());
			long timestamp = System.currentTimeMillis();
			// The name looks like crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log; the millis
			// suffix separates two crashes within the same second.
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			// The report is written only when external storage is mounted, yet the name is
			// returned either way; null comes back only when writing throws.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						.getPath() + "/sign_crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
					fos.write(sb.toString().getBytes());
				}
			}
			return fileName;
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
		}
		return null;
	}
}
