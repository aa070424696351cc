/*
 * Forwards every broadcast it receives to ServiceController, so each one starts the location
 * service or sends it a new start command.
 */
package com.mitara.locationservice.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for TIME_TICK: once a minute keeps LocationService running.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceController.ensureServiceRunning(context);
    }
}
