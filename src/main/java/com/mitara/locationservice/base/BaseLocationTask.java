/*
 * Runs the push session for the location service on its own thread: it picks a server, opens the
 * connection, binds the current send id, then loops reporting the position while a second thread
 * relays every incoming line. Both threads share one SendIdWorker, the one LocationService held
 * when this task was built, and either thread closing it ends the session for both. Nothing here
 * restarts a task that has ended; LocationService.onStartCommand builds a fresh worker and task
 * once this one is no longer alive.
 */
package com.mitara.locationservice.base;

import android.util.Log;

import org.json.JSONException;

import com.mitara.locationservice.service.LocationService;
import com.mitara.locationservice.service.SendIdWorker;

/**
 * The worker thread of LocationService: picks a push host and port, connects the send-id worker,
 * binds the id set by LocationService.setSendId, reports the position every rate ms within the
 * active days and hours, and hands each line the push server sends to broadcastMessage.
 */
public abstract class BaseLocationTask extends Thread {

    // 坐标类型: 百度经纬度 (bd09ll), the type the rest of the app uses
    public static final int COORD_TYPE = 0;

    /**
     * Read once, when the task is constructed, so LocationService must assign a new sendIdWorker
     * before it creates the task; a later reassignment never reaches this task.
     */
    protected final SendIdWorker worker = LocationService.sendIdWorker;

    public abstract String buildParams() throws JSONException;

    public abstract String buildParamsForType(int type);

    public abstract void broadcastMessage(String msg);

    public abstract void pickRandomConfig();

    @Override
    public void run() {
        try {
            pickRandomConfig();
            // Connect and bind happen once per task, so an id set after this point is not bound on
            // this connection.
            worker.connect();
            if (LocationService.sendId != null) {
                worker.bind(LocationService.sendId, LocationService.sendApp);
            }
            // 接收推送消息
            new Thread() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = worker.readLine()) != null) {
                            broadcastMessage(line);
                        }
                    } catch (Exception e) {
                        Log.d("LocationService", "push read end: " + e.getMessage());
                    }
                    worker.close();
                }
            }.start();
            // 上报位置
            while (!isInterrupted()) {
                String id = LocationService.sendId;
                // sendId is copied into id first, so the null check and the report use the same
                // value even if removeSendId clears the field in between.
                if (id != null && LocationService.isActiveTime()) {
                    String data = buildParamsForType(COORD_TYPE);
                    if (data != null) {
                        worker.report(id, data);
                    }
                }
                // rate is read again on each pass, so setFlags changes the interval from the next
                // sleep; an interrupt during the sleep throws InterruptedException and leaves the
                // loop through the catch.
                Thread.sleep(LocationService.rate);
            }
        } catch (Exception e) {
            // The service starts a new task on the next TIME_TICK.
            Log.d("LocationService", "push task end: " + e.getMessage());
        } finally {
            worker.close();
        }
    }

    public void stopTask() {
        // The interrupt wakes the reporting loop from its sleep, and closing the socket makes the
        // reader thread's blocked readLine throw, so both threads end.
        interrupt();
        worker.close();
    }
}
