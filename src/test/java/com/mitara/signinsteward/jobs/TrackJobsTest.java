/*
 * Tests the track upload settings screen and the home screen's upload timer through the shared
 * preferences file "repeat_week" that both read. The first test sets a window and today's weekday
 * through the screen's time pickers and week dialog, then checks what is saved, that
 * LocationService reports an active time, and that the backend receives track points. The other
 * tests write the preferences directly with store, then either start the timer through
 * TrackUpdataDateActivity.updateHandler or call HomeActivity's private checks by reflection.
 * stopUploads clears the file and sends the same handler message after every test, so no timer
 * keeps uploading into the next test.
 */
package com.mitara.signinsteward.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.mitara.locationservice.service.LocationService;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.SettingActivity;
import com.mitara.signinsteward.activity.TrackUpdataDateActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 16 and 17: the track upload settings and the home screen's upload timer. */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {
    /**
     * One hour in milliseconds.
     */
    static final long HOUR = 3600000L;

    static SharedPreferences prefs() {
        // The same file name and private mode the app uses, so the tests read and write the app's
        // own settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences("repeat_week", Context.MODE_PRIVATE);
    }

    /** Today as the settings key it: "1" Monday to "7" Sunday. */
    static String weekday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7, so Monday (2) maps to "1" and Sunday (1) to
        // "7".
        return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
    }

    /** Now as the settings hold a time: the time of day on the epoch's date. */
    static long now() {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        // Starts from the epoch in the default zone and sets only hour, minute and second, e.g.
        // 14:30:05 today becomes 14:30:05 on the epoch's date with 0 ms.
        time.setTimeInMillis(0);
        time.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        time.set(Calendar.SECOND, now.get(Calendar.SECOND));
        return time.getTimeInMillis();
    }

    /** Stores a window and days as TrackUpdataDateActivity saves them, repeat on. */
    static void store(long start, long end, String... days) {
        // Clearing first keeps days from an earlier store from lingering; only the long times are
        // written, not the time strings.
        SharedPreferences.Editor edit = prefs().edit().clear().putBoolean("repeat_flag", true)
                .putLong("startTimeLong", start).putLong("endTimeLong", end);
        for (String day : days) edit.putBoolean(day, true);
        // commit writes synchronously, so the reads that follow see the new values.
        edit.commit();
    }

    static int track() throws Exception {
        // The number of track points the backend holds for the account; tests compare it before
        // and after.
        return Host.backend().getTrack(Jobs.PHONE).size();
    }

    static void time(View screen, int field, int hour, int minute) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.findViewById(R.id.tv_enter).performClick();
    }

    /** Stops the home screen's timer the app's way: settings with repeat off, handed over. */
    @After
    public void stopUploads() throws Exception {
        prefs().edit().clear().commit();
        // With the file just cleared, this hands over repeat off; the send is skipped when the
        // handler is null.
        if (TrackUpdataDateActivity.updateHandler != null) TrackUpdataDateActivity.updateHandler.sendEmptyMessage(11);
        Host.run(200);
    }

    @Test
    public void settingsSavedAndHandedToServiceAndHome() throws Exception {
        HomeActivity home = Jobs.login();
        int before = track();
        // Reaches the track screen as a user would: the title's left button, the setting entry,
        // then the upload date entry.
        home.findViewById(R.id.rl_title_left_bg).performClick();
        home.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = Host.waitFor(SettingActivity.class);
        setting.findViewById(R.id.tv_track_upload_date).performClick();
        TrackUpdataDateActivity track = Host.waitFor(TrackUpdataDateActivity.class);
        View screen = track.getWindow().getDecorView();
        time(screen, R.id.rl_start_time, 0, 0);
        time(screen, R.id.rl_end_time, 23, 59);
        time(screen, R.id.rl_end_time, 0, 0); // refused: not after the start
        time(screen, R.id.rl_start_time, 23, 59); // refused: not before the end
        track.findViewById(R.id.cb_repeat).performClick();
        Host.run(200);
        Dialog weeks = ShadowDialog.getLatestDialog();
        ListView days = (ListView) weeks.findViewById(R.id.week_listview);
        ((CheckBox) days.getChildAt(Integer.parseInt(weekday()) - 1).findViewById(R.id.check)).performClick();
        weeks.findViewById(R.id.txt_save).performClick();
        // The screen shows the start, the end label and the end in that order, so both accepted
        // times appear in one match.
        assertTrue(Host.texts(screen).contains("00:00\n结束时间\n23:59\n"));
        track.findViewById(R.id.but_enter).performClick();

        assertEquals("00:00", prefs().getString("startTimeStr", ""));
        assertEquals("23:59", prefs().getString("endTimeStr", ""));
        // 23 h 59 min is 86,340,000 ms; only the difference is checked, since the stored values
        // also carry a date part.
        assertEquals(23 * HOUR + 59 * 60000, prefs().getLong("endTimeLong", 0) - prefs().getLong("startTimeLong", 0));
        assertTrue(prefs().getBoolean("repeat_flag", false));
        assertTrue(prefs().getBoolean(weekday(), false));
        assertTrue(LocationService.isActiveTime());
        // HomeActivity takes the settings and starts uploading
        assertTrue(Host.runUntil(() -> Host.backend.getTrack(Jobs.PHONE).size() > before));

        // opened again the screen shows what was saved, and confirming keeps the days
        Host.current = setting;
        setting.findViewById(R.id.tv_track_upload_date).performClick();
        track = Host.waitFor(TrackUpdataDateActivity.class);
        assertTrue(Host.texts(track.getWindow().getDecorView()).contains("00:00\n结束时间\n23:59\n"));
        assertTrue(((CheckBox) track.findViewById(R.id.cb_repeat)).isChecked());
        track.findViewById(R.id.but_enter).performClick();
        // Confirming again without touching the week dialog keeps today's day set.
        assertTrue(prefs().getBoolean(weekday(), false));
    }

    @Test
    public void timerUploadsAFixEveryRate() throws Exception {
        // The second value is treated below as the rate: the gap must be at least 4000 ms, leaving
        // 1000 ms of slack because ctime has only whole seconds; finally restores "60000" for
        // later tests.
        Host.backend().setUpload(Jobs.PHONE, "1", "5000");
        try {
            HomeActivity home = Jobs.login();
            // A window from an hour ago to an hour ahead, with today as the only upload day.
            store(now() - HOUR, now() + HOUR, weekday());
            int before = track();
            TrackUpdataDateActivity.updateHandler.sendEmptyMessage(11); // as the settings screen hands them over
            assertTrue(Host.runUntil(() -> Host.backend.getTrack(Jobs.PHONE).size() >= before + 2));
            // The first two points that arrived after the timer started.
            List<JSONObject> points = Host.backend.getTrack(Jobs.PHONE).subList(before, before + 2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (JSONObject point : points) {
                // The expected coordinates come from the location.latitude and location.longitude
                // system properties.
                assertEquals(Double.parseDouble(System.getProperty("location.latitude")), point.getDoubleValue("latitude"), 1e-9);
                assertEquals(Double.parseDouble(System.getProperty("location.longitude")), point.getDoubleValue("longitude"), 1e-9);
                assertEquals("0", point.getString("type"));
            }
            long gap = format.parse(points.get(1).getString("ctime")).getTime() - format.parse(points.get(0).getString("ctime")).getTime();
            assertTrue("gap " + gap, gap >= 4000); // not sooner than the rate
        } finally {
            Host.backend().setUpload(Jobs.PHONE, "1", "60000");
        }
    }

    /**
     * Calls a private method with no arguments by reflection; the result comes back boxed, hence
     * the comparisons with true and false.
     */
    static Object call(HomeActivity home, String method) throws Exception {
        Method m = HomeActivity.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(home);
    }

    static int delay(HomeActivity home) throws Exception {
        // Reads the private delayMillis field; the test reads it after isInUploadTime, whose run
        // sets it, as the checks below show.
        java.lang.reflect.Field f = HomeActivity.class.getDeclaredField("delayMillis");
        f.setAccessible(true);
        return f.getInt(home);
    }

    @Test
    public void uploadWindowAndWeekdays() throws Exception {
        HomeActivity home = Jobs.login();
        store(now() - HOUR, now() + HOUR, weekday());
        assertEquals(true, call(home, "isInUploadTime"));
        // Inside the window there is no wait.
        assertEquals(0, delay(home));
        assertEquals(true, call(home, "isUploadDay"));

        // before the window: it waits for the start
        store(now() + HOUR, now() + 2 * HOUR, weekday());
        assertEquals(true, call(home, "isInUploadTime"));
        // A window that starts an hour from now gives a delay of at most an hour, with 5000 ms of
        // slack for time passing between store and the check.
        assertTrue(delay(home) > HOUR - 5000 && delay(home) <= HOUR);

        // after the window
        store(now() - 2 * HOUR, now() - HOUR, weekday());
        // A window that ended an hour ago is no longer upload time.
        assertEquals(false, call(home, "isInUploadTime"));

        // every day but today
        String[] others = new String[6];
        // Collects the six other day keys, e.g. today "3" gives 1, 2, 4, 5, 6, 7.
        for (int day = 1, i = 0; day <= 7; day++) {
            if (!String.valueOf(day).equals(weekday())) others[i++] = String.valueOf(day);
        }
        // The times are 0 because only the day check is exercised here.
        store(0, 0, others);
        assertEquals(false, call(home, "isUploadDay"));
        store(0, 0, "1", "2", "3", "4", "5", "6", "7");
        assertEquals(true, call(home, "isUploadDay"));
    }
}
