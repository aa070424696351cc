/*
 * Checks the date rules of the leave and trip forms by picking dates through each field's picker
 * dialog and reading the toast each pick raises. form logs in and opens the add screen from the
 * calendar, then overwrites AppState.lastUpdateTime, which the app takes as today, so the rules
 * run against fixed dates; restoreToday puts the login's value back after each test. The holiday
 * test instead submits a leave for a Saturday of next month and checks that the screen stays open
 * and nothing is stored.
 */
package com.mitara.signinsteward.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.AddClockingInActivity;
import com.mitara.signinsteward.activity.HomeActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of the leave and trip forms: dates after today, weekdays for leave, start not after end, no leave on a holiday. */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {
    static final String NOT_AFTER_TODAY = "开始或结束时间必须在今天之后！";
    private long loginTime;

    /** The add screen's page for leave (1) or trip (2), reached by 添加 on the calendar, with today set to the given day. */
    View form(int tab, long today) throws Exception {
        HomeActivity home = Jobs.login();
        // Saved before the overwrite below, which happens only after login and the tab switch, so
        // those steps still use the real server time.
        loginTime = AppState.lastUpdateTime;
        Jobs.tab(home, 3);
        AppState.lastUpdateTime = today;
        home.findViewById(R.id.tv_add_clocking).performClick();
        return Jobs.tab(Host.waitFor(AddClockingInActivity.class), tab);
    }

    static long day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Takes a 1-based month and converts it to Calendar's 0-based one; the time is set to
        // noon, well inside the day.
        c.set(year, month - 1, day, 12, 0, 0);
        return c.getTimeInMillis();
    }

    /** Picks a date and gives the toast it raised ("" for none). */
    static String pick(View page, int field, int year, int month, int day) {
        // Reset first, or a toast from an earlier pick would be returned as this pick's; no toast
        // yields "".
        ShadowToast.reset();
        Jobs.pick(page, field, year, month, day);
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    @After
    public void restoreToday() {
        if (loginTime != 0) AppState.lastUpdateTime = loginTime;
    }

    @Test
    public void leaveDatesAfterTodayOnWeekdaysStartNotAfterEnd() throws Exception {
        View leave = form(1, day(2025, 6, 2)); // a Monday
        // Today itself is refused: both dates must be strictly after today.
        assertEquals(NOT_AFTER_TODAY, pick(leave, R.id.rl_add_stime, 2025, 6, 2));
        // 2025-06-07 is the Saturday of the week that starts with the Monday set as today, and
        // leave is refused on it.
        assertEquals("当前选择时间为假日，禁止添加请假！", pick(leave, R.id.rl_add_stime, 2025, 6, 7));
        // The sequence below traces start-not-after-end: end 4th accepted, start 5th refused,
        // start 4th accepted, end 3rd refused.
        assertEquals("", pick(leave, R.id.rl_add_etime, 2025, 6, 4));
        assertEquals("开始时间必须小于等于结束时间", pick(leave, R.id.rl_add_stime, 2025, 6, 5));
        assertEquals("", pick(leave, R.id.rl_add_stime, 2025, 6, 4));
        assertEquals("结束时间必须大于等于开始时间", pick(leave, R.id.rl_add_etime, 2025, 6, 3));
        // Refused picks leave a field as it was, so both fields still show the 4th.
        assertEquals("2025-06-04", Jobs.text(leave, R.id.tv_add_stime));
        assertEquals("2025-06-04", Jobs.text(leave, R.id.tv_add_etime));
        // at a month's end the next month's first weekday is still after today
        AppState.lastUpdateTime = day(2026, 1, 30);
        assertEquals("", pick(leave, R.id.rl_add_etime, 2026, 2, 2));
    }

    @Test
    public void tripDatesAfterTodayStartNotAfterEndWeekendsAllowed() throws Exception {
        View trip = form(2, day(2025, 6, 2));
        assertEquals(NOT_AFTER_TODAY, pick(trip, R.id.rl_add_etime, 2025, 6, 2));
        // The trip form accepts a Saturday, unlike the leave form.
        assertEquals("", pick(trip, R.id.rl_add_etime, 2025, 6, 7)); // a Saturday
        // Start 8th is after the end 7th, so it is refused and the start stays empty until the
        // next pick.
        assertEquals("开始时间必须小于等于结束时间", pick(trip, R.id.rl_add_stime, 2025, 6, 8));
        assertEquals("", pick(trip, R.id.rl_add_stime, 2025, 6, 4));
        assertEquals("结束时间必须大于等于开始时间", pick(trip, R.id.rl_add_etime, 2025, 6, 3));
        assertEquals("2025-06-04", Jobs.text(trip, R.id.tv_add_stime));
        // The end keeps the Saturday accepted above.
        assertEquals("2025-06-07", Jobs.text(trip, R.id.tv_add_etime));
    }

    @Test
    public void holidayRefusesLeave() throws Exception {
        HomeActivity home = Jobs.login();
        Jobs.tab(home, 3);
        // The calendar is turned to next month so the Saturday's cell can be tapped.
        Jobs.month(home, 1);
        Calendar saturday = Jobs.today();
        saturday.add(Calendar.MONTH, 1);
        saturday.set(Calendar.DAY_OF_MONTH, 1);
        while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) saturday.add(Calendar.DATE, 1);
        // Counted before submitting, so the check below shows the refused leave added nothing.
        int records = AppState.clockingRecords.size();
        AddClockingInActivity add = Jobs.open(home, saturday);
        View leave = Jobs.tab(add, 1);
        Jobs.type(leave, R.id.et_add_type, "年假");
        Jobs.type(leave, R.id.et_add_remark, "周末休息");
        leave.findViewById(R.id.but_add_submit).performClick();
        // Gives the submit's round trip time to raise its toast.
        Host.run(1000);
        assertEquals("节假日不允许添加请假！", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the screen open, so the test finishes it itself before Jobs.back can
        // return to home.
        assertFalse(add.isFinishing());
        add.finish();
        Jobs.back(home, add);
        assertEquals(records, AppState.clockingRecords.size());
        assertFalse(Jobs.marked(home, saturday));
        // Turns the calendar back to today's month.
        Jobs.month(home, -1);
    }
}
