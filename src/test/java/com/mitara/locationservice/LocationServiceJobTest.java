/*
 * Robolectric tests of the background location service together with the backend's push server.
 * The first test logs in through Host and starts the service HomeActivity requested. It then waits
 * for a fix and checks binding, position reports, notice pushes reaching the UI and a restarted
 * upload timer, before destroying the service and checking that it unbinds. The other two tests
 * swap LocationService's static fields and restore them in finally, since those statics are shared
 * by every test in the process.
 */
package com.mitara.locationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import com.mitara.backend.BackendServer;
import com.mitara.backend.PushServer;
import com.mitara.locationservice.service.LocationReporter;
import com.mitara.locationservice.service.LocationService;
import com.mitara.locationservice.service.SendIdWorker;
import com.mitara.locationservice.service.ServerConfig;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the background location service and the push server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceJobTest {
    static final String PHONE = "13800000001";

    @Test
    public void serviceBindsReportsAndDeliversPushes() throws Exception {
        HomeActivity home = Host.login(PHONE, "123456");
        BackendServer backend = Host.backend;
        PushServer push = backend.getPushServer();

        // The host's part: start the service HomeActivity asked for, as Android would.
        Intent intent = null;
        // Drains every started-service intent that Robolectric recorded and keeps the last one;
        // null means none was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            intent = i;
        }
        assertNotNull("HomeActivity starts the location service", intent);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, intent).create();
        // LocationService.latitude stays 0 until a fix arrives; noFixNoReport shows that a zero
        // latitude blocks reporting.
        assertTrue("location fix", Host.runUntil(() -> LocationService.latitude != 0));
        service.startCommand(0, 1);
        try {
            assertTrue("phone bound", Host.runUntil(() -> push.isBound(PHONE)));
            assertTrue("position reported", Host.runUntil(() -> push.getLastPosition(PHONE) != null));
            // 39.9088 is the latitude carried by the reported position, the same value
            // noFixNoReport uses.
            assertEquals(39.9088, push.getLastPosition(PHONE).getDoubleValue("lat"), 1e-6);

            // A new notice: toast, badge up by one, first in the notices list and tab.
            int unread = AppState.unreadInformCount;
            backend.createNotice(PHONE, "推送测试通知", "今晚加班");
            assertTrue("toast", Host.runUntil(() -> "接受到新通知！".equals(ShadowToast.getTextOfLatestToast())));
            // Gives the UI time after the toast before the badge is read.
            Host.run(200);
            // Child 2 of the tab widget is the notices tab; its indicate_img text is the unread
            // count.
            View tab = ((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(2);
            TextView badge = (TextView) tab.findViewById(R.id.indicate_img);
            assertEquals(String.valueOf(unread + 1), badge.getText().toString());
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("推送测试通知", AppState.informList.get(0).getBmsgHeader());
            tab.performClick();
            Host.run(500);
            assertTrue(Host.texts(home.getWindow().getDecorView()).contains("推送测试通知"));

            // New upload settings restart the upload timer: a track point reaches /realtime/add/.
            SharedPreferences prefs = home.getSharedPreferences("repeat_week", 0);
            // Repeat is on for all seven day keys, with a window of two days in milliseconds
            // either side of zero, so the timer's schedule does not hold the upload back.
            SharedPreferences.Editor edit = prefs.edit().putBoolean("repeat_flag", true)
                    .putLong("startTimeLong", -2 * 86400000L).putLong("endTimeLong", 2 * 86400000L);
            for (int d = 1; d <= 7; d++) {
                edit.putBoolean(String.valueOf(d), true);
            }
            edit.commit();
            // The track size is captured before setUpload, so only a point added after it counts.
            int points = backend.getTrack(PHONE).size();
            backend.setUpload(PHONE, "1", "60000"); // the seeded values
            assertTrue("track point", Host.runUntil(() -> backend.getTrack(PHONE).size() > points));
            // The rate stays 60000 because the values sent equal the seeded ones.
            assertEquals("60000", AppState.userInfo.getRate());
            prefs.edit().putLong("endTimeLong", 0).commit(); // the timer stops itself at its next run
        } finally {
            // Destroyed in finally, so a failing assertion cannot leave the service running into
            // other tests.
            service.destroy();
        }
        // Destroying the service must release the phone's binding on the push server.
        assertTrue("unbound when the service ends", Host.runUntil(() -> !push.isBound(PHONE)));
    }

    @Test
    public void pushServerIsPickedFromAConfigOfAnyLength() throws Exception {
        ServerConfig config = LocationService.serverConfig;
        SendIdWorker worker = LocationService.sendIdWorker;
        try {
            // A config holding only host.0 and port.0, plus a fresh SendIdWorker; twenty random
            // picks must all complete without throwing on a one-entry config.
            LocationService.serverConfig = new ServerConfig(new ByteArrayInputStream("host.0=127.0.0.1\nport.0=7700".getBytes()));
            LocationService.sendIdWorker = new SendIdWorker();
            for (int i = 0; i < 20; i++) {
                new LocationReporter(null).pickRandomConfig();
            }
        } finally {
            LocationService.serverConfig = config;
            LocationService.sendIdWorker = worker;
        }
    }

    @Test
    public void noFixNoReport() throws Exception {
        double lat = LocationService.latitude;
        double lon = LocationService.longitude;
        try {
            LocationService.latitude = 0;
            LocationService.longitude = 116.3976;
            // A zero latitude counts as no fix, so no params are built even though the longitude
            // is set; with 39.9088, the JSON holds the lat field.
            assertNull(new LocationReporter(null).buildParamsForType(0));
            LocationService.latitude = 39.9088;
            assertTrue(new LocationReporter(null).buildParamsForType(0).contains("\"lat\":39.9088"));
        } finally {
            LocationService.latitude = lat;
            LocationService.longitude = lon;
        }
    }
}
