/*
 * Runs in the background to keep the latest fix in static fields and to own the push session that
 * reports it. onCreate loads the server list and starts the location client. Each onStartCommand
 * starts a new SendIdWorker and LocationReporter if the previous reporter has ended, and asks for
 * a fresh fix. The static setters let other code change the send id, the active days and hours and
 * the upload flags while the reporter runs, and the reporter reads them on every pass.
 */
package com.mitara.locationservice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import com.mitara.locationservice.base.BaseLocationTask;

/**
 * Keeps the static position current with a Baidu LocationClient and runs a LocationReporter, which
 * binds the send id at the push server and reports the position within the active days and hours.
 */
public class LocationService extends Service implements BDLocationListener {

    // 坐标类型, by the index LocationReporter passes
    private static final String[] COORD_TYPES = {"bd09ll", "gcj02", "bd09"};

    public static double latitude;
    public static double longitude;
    public static float radius;
    public static Context appContext;
    public static ServerConfig serverConfig;
    public static SendIdWorker sendIdWorker;

    // 推送ID, set by setSendId
    public static String sendId;
    public static String sendApp;

    // 上传时段: time of day on the epoch's local date, as TrackUpdataDateActivity stores it.
    // Equal start and end mean no time set; null weekdays mean every day.
    private static long startTime;
    private static long endTime;
    private static List<String> weekdays;
    /**
     * Both upload and repeat must be true before isActiveTime allows any report; rate is the
     * reporter's sleep in milliseconds.
     */
    private static boolean upload = true;
    private static boolean repeat = true;
    public static int rate = 60 * 1000;

    private LocationClient locationClient;
    private LocationReporter reporter;

    /** The second id is not sent; the push server binds by the first. */
    public static void setSendId(String id, String userId, String app) {
        // The id is only stored; it is bound when a reporter connects, so a live connection keeps
        // its old binding until a new reporter starts.
        sendId = id;
        sendApp = app;
    }

    public static void removeSendId(final String id, String userId, String app) {
        // Cleared before the unbind so the reporter stops reporting on its next pass; the unbind
        // runs on its own thread through the worker current at call time, and a failure is only
        // logged.
        sendId = null;
        final SendIdWorker worker = sendIdWorker;
        if (worker != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        worker.unbind(id);
                    } catch (Exception e) {
                        Log.d("LocationService", "unbind failed: " + e.getMessage());
                    }
                }
            }.start();
        }
    }

    /** Weekdays are "1" (Monday) to "7" (Sunday). */
    public static void setActiveTime(long start, long end, List<String> weeks) {
        startTime = start;
        endTime = end;
        weekdays = weeks;
    }

    public static void setFlags(boolean isUpload, boolean isRepeat, int uploadRate) {
        upload = isUpload;
        repeat = isRepeat;
        rate = uploadRate;
    }

    public static boolean isActiveTime() {
        if (!upload || !repeat) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        // Converts Calendar's Sunday-first numbering to 1 for Monday through 7 for Sunday: MONDAY
        // (2) becomes 1 and SUNDAY (1) becomes 7.
        int day = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekdays != null && !weekdays.contains(String.valueOf(day))) {
            return false;
        }
        if (startTime == endTime) {
            return true;
        }
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Moves the clock time onto the local date of epoch 0, the same way startTime and endTime
        // are stored. Example: with start 08:00 and end 18:00, 12:30:15 gives start <= now < end
        // and is active, while 18:00:00 exactly is not. A window whose start is after its end
        // never matches.
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        long now = cal.getTimeInMillis();
        return startTime <= now && now < endTime;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        try {
            serverConfig = new ServerConfig(LocationService.class.getResourceAsStream("/push.properties"));
        } catch (Exception e) {
            Log.d("LocationService", "PushService配置文件读取失败");
        }
        locationClient = new LocationClient(appContext);
        locationClient.registerLocationListener(this);
        setCoordTypeByIndex(BaseLocationTask.COORD_TYPE);
        locationClient.start();
    }

    /** ServiceController calls this again on every TIME_TICK; a reporter that has ended is started anew. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (reporter == null || !reporter.isAlive()) {
            // The worker has to be replaced before the reporter is constructed, because
            // BaseLocationTask copies sendIdWorker in its field initializer.
            sendIdWorker = new SendIdWorker();
            reporter = new LocationReporter(this);
            reporter.start();
        }
        // Asks for a fix on every start command; START_STICKY asks the system to recreate the
        // service if it is killed.
        locationClient.requestLocation();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (reporter != null) {
            reporter.stopTask();
        }
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Any other result type leaves the last good fix in place, so the statics can be old
        // values rather than zeros.
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            radius = location.getRadius();
        }
    }

    public void setCoordTypeByIndex(int index) {
        LocationClientOption option = new LocationClientOption();
        // index must be 0 to 2, or the array lookup throws; with this option the client scans
        // every 5000 ms.
        option.setCoorType(COORD_TYPES[index]);
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
    }
}
