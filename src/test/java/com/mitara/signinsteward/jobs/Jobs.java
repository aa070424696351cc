/*
 * Shared steps for the job tests, each done as a user would: tapping views, letting Host's
 * scheduler run, and reading texts back. Most steps end with Host.run or Host.runUntil so that the
 * app's background work and redraws finish before the next step reads state. The app's today comes
 * from AppState.lastUpdateTime, which login sets, and the calendar steps find a day's cell from
 * the adapter's start position. Screens opened from home are closed through back, which hands
 * their result to home and, for the clocking screen, waits for the calendar to reload.
 */
package com.mitara.signinsteward.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.AddClockingInActivity;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.view.CalendarAdapter;

import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;

/** Steps the job tests share, each as a user takes it. */
final class Jobs {
    /**
     * The test account that every job test logs in with and that the backend calls address.
     */
    static final String PHONE = "13800000001";

    static HomeActivity login() throws Exception {
        HomeActivity home = Host.login(PHONE, "123456");
        // Gives the loading that follows login time to finish before a test reads any state.
        Host.run(500);
        return home;
    }

    static void tab(HomeActivity home, int index) throws Exception {
        ((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
        Host.run(500);
    }

    /** The badge on the notice tab, "" when hidden. */
    static String badge(HomeActivity home) {
        TextView badge = (TextView) ((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(2)
                .findViewById(R.id.indicate_img);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Waits for a screen the home screen opened for a result to close, and hands the result back. */
    static void back(HomeActivity home, Activity screen) throws Exception {
        // The list object is captured before the result is delivered; a reload replaces it, so the
        // wait compares identity, not contents.
        Host.runUntil(screen::isFinishing);
        Object records = AppState.clockingRecords;
        // Home always receives RESULT_CANCELED with no data, whatever the closed screen set.
        shadowOf(home).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        Host.current = home;
        if (screen instanceof AddClockingInActivity) {
            Host.runUntil(() -> AppState.clockingRecords != records); // the calendar reloads its month
        }
        Host.run(300);
    }

    /** The app's today: the server time the login took. */
    static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(AppState.lastUpdateTime);
        return day;
    }

    /** The first weekday after today. */
    static Calendar nextWeekday() {
        Calendar day = today();
        // The do-while always moves at least one day: Friday gives Monday (+3), Saturday gives
        // Monday (+2).
        do {
            day.add(Calendar.DATE, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return day;
    }

    /** The attendance calendar's title, e.g. "2026年12月". */
    static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_year_month_day)).getText().toString().trim();
    }

    static String title(Calendar day) {
        // MONTH is 0-based and has no zero padding, e.g. January 2026 gives "2026年1月".
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
    }

    /** Turns the attendance calendar by the arrows, -1 or +1. */
    static void month(HomeActivity home, int step) throws Exception {
        String before = title(home);
        // Only the sign of step matters, and the wait ends once the title changes, so one call
        // turns exactly one month.
        home.findViewById(step < 0 ? R.id.iv_front_change_calendar_left : R.id.iv_queen_change_calendar_right).performClick();
        Host.runUntil(() -> !title(home).equals(before));
    }

    static GridView grid(HomeActivity home) {
        // The flipper's first child is taken as the grid that shows the current month.
        return (GridView) ((ViewFlipper) home.findViewById(R.id.flipper)).getChildAt(0);
    }

    static int position(HomeActivity home, Calendar day) {
        // The start position is the cell of the month's first day, e.g. start 3 and day 10 give
        // cell 12.
        return ((CalendarAdapter) grid(home).getAdapter()).getStartPosition() + day.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /** Whether the shown month's cell of the day is marked as having a record. */
    static boolean marked(HomeActivity home, Calendar day) {
        GridView grid = grid(home);
        // A fresh cell is built from the adapter rather than read from the screen, so the check
        // sees the adapter's current data without a layout pass.
        View cell = grid.getAdapter().getView(position(home, day), null, grid).findViewById(R.id.tv_calendar_day);
        return ((ColorDrawable) cell.getBackground()).getColor() == Color.rgb(255, 221, 170);
    }

    /** Taps a day of the shown month and waits for the clocking screen it opens. */
    static AddClockingInActivity open(HomeActivity home, Calendar day) throws Exception {
        int position = position(home, day);
        // Fires the grid's item listener with no view, as a tap on that cell would.
        grid(home).performItemClick(null, position, position);
        AddClockingInActivity add = Host.waitFor(AddClockingInActivity.class);
        Host.run(300);
        return add;
    }

    /** A tab's page of the clocking screen (the pager's fragment at that index). */
    static View page(AddClockingInActivity add, int index) {
        // The tag is the one FragmentPagerAdapter gives its fragments; the page must already
        // exist, or there is no fragment to read.
        return add.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
    }

    /** Taps a tab of the clocking screen's top indicator. */
    static View tab(AddClockingInActivity add, int index) throws Exception {
        ((ViewGroup) ((ViewGroup) add.findViewById(R.id.top_indicator)).getChildAt(0)).getChildAt(index).performClick();
        Host.run(300);
        return page(add, index);
    }

    /** Opens a date field's picker, sets the date and confirms it. */
    static void pick(View page, int field, int year, int month, int day) {
        page.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_enter).performClick();
    }

    static void pick(View page, int field, Calendar day) {
        // Converts the 0-based Calendar month to the 1-based month the other pick expects.
        pick(page, field, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
