/*
 * Wraps the start and stop calls for LocationService in two static helpers that work from any
 * Context.
 */
package com.mitara.locationservice.broadcast;

import android.content.Context;
import android.content.Intent;

import com.mitara.locationservice.service.LocationService;

/**
 * Starts and restarts LocationService.
 */
public class ServiceController {

    /** Starts the service; a running one gets onStartCommand again. */
    public static void ensureServiceRunning(Context context) {
        // Calling this again is harmless, because onStartCommand creates a new reporter only when
        // the old one has ended.
        context.startService(new Intent(context, LocationService.class));
    }

    /** Stops and starts the service, so it connects again and binds the current send id. */
    public static void restartService(Context context) {
        context.stopService(new Intent(context, LocationService.class));
        ensureServiceRunning(context);
    }
}
