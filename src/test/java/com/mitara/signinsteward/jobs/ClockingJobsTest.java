/*
 * Drives the attendance calendar on the home screen the way a user would, through the shared Jobs
 * steps, and checks each result both on screen and on the server through a ClockingEngine. The
 * calendar test puts a record on the server for today, turns the months, opens today's cell, then
 * adds a remark and clears it. sendViewDelete runs one send, view and delete cycle, once for the
 * leave tab and once for the trip tab. Each test logs in afresh, removes the record it made and
 * leaves the calendar on today's month.
 */
package com.mitara.signinsteward.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.AddClockingInActivity;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.domain.ClockingInfo;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-12: the attendance calendar, a leave request and a business trip. */
@RunWith(RobolectricTestRunner.class)
public class ClockingJobsTest {
    /**
     * One engine shared by all tests here, used to write and read server records directly, without
     * going through the screens.
     */
    static final ClockingEngine ENGINE = (ClockingEngine) BeanFactory.createInstance(ClockingEngine.class);

    /** The id of the loaded month's record on the day, 0 when none. */
    static int record(Calendar day) {
        // Scans every loaded record and keeps the last match, so of two records on one day the
        // later id wins; 0 stays when AppState.clockingRecords holds nothing for the day, e.g. day
        // 7 matches a record whose getMonth() is "7".
        int id = 0;
        for (ClockingInfo info : AppState.clockingRecords) {
            if (info.getMonth().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) id = info.getId();
        }
        return id;
    }

    @Test
    public void calendarMarksTurnsMonthsAndExplainsADay() throws Exception {
        HomeActivity home = Jobs.login();
        Calendar today = Jobs.today();
        // The same yyyy-MM-dd form the clocking screen prints, so the texts below can be compared
        // to it directly.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
        // an absence recorded today by the server, after the login loaded the month
        ENGINE.updateClocking(AppState.userInfo.getSessionId(), null, "4", null, date, date, null);
        Jobs.tab(home, 3);
        assertEquals(Jobs.title(today), Jobs.title(home));
        assertEquals(View.VISIBLE, Jobs.grid(home).getVisibility());

        Jobs.month(home, -1);
        Calendar previous = Jobs.today();
        // Calendar.add rolls the year too, so for a January today the expected title is the
        // previous December, e.g. "2025年12月".
        previous.add(Calendar.MONTH, -1);
        assertEquals(Jobs.title(previous), Jobs.title(home));
        Jobs.month(home, 1);
        assertEquals(Jobs.title(today), Jobs.title(home));
        // The mark is only checked after the calendar has been turned away and back to today's
        // month.
        assertTrue(Jobs.marked(home, today));

        // open the day: the explain tab shows it; add a remark
        AddClockingInActivity add = Jobs.open(home, today);
        // Page 0 is read straight from the pager without tapping a tab, since the screen opens on
        // it.
        View explain = Jobs.page(add, 0);
        assertEquals(date, Jobs.text(explain, R.id.tv_explain_time));
        assertEquals("旷工", Jobs.text(explain, R.id.tv_type));
        // The button reads "添加" while the day has no remark; on the next open the same button
        // removes the remark.
        assertEquals("添加", Jobs.text(explain, R.id.but_add_explain_submit));
        Jobs.type(explain, R.id.et_add_remark, "医院就诊");
        explain.findViewById(R.id.but_add_explain_submit).performClick();
        // Jobs.back also waits for the calendar to reload its month, so record(today) below finds
        // the record's id in the fresh list.
        Jobs.back(home, add);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        int id = record(today);
        assertEquals("医院就诊", ENGINE.getClockingInfo(AppState.userInfo.getSessionId(), id).getRemarks());

        // open it again: the remark shows, and its delete clears it
        add = Jobs.open(home, today);
        explain = Jobs.page(add, 0);
        assertEquals("医院就诊", Jobs.text(explain, R.id.tv_remark));
        explain.findViewById(R.id.but_add_explain_submit).performClick();
        Jobs.back(home, add);
        // Once the remark is cleared, the server keeps an empty string rather than dropping the
        // record, which is removed below.
        assertEquals("", ENGINE.getClockingInfo(AppState.userInfo.getSessionId(), id).getRemarks());
        assertEquals(View.VISIBLE, Jobs.grid(home).getVisibility()); // shown again after the return
        // Deleting the record leaves today unmarked again for later tests on the same account.
        ENGINE.deleteClocking(AppState.userInfo.getSessionId(), String.valueOf(id));
    }

    /** Sends a leave (tab 1) or a trip (tab 2) for the next weekday, then views and deletes it. */
    static void sendViewDelete(int tab, int firstField, String first, int shownField) throws Exception {
        HomeActivity home = Jobs.login();
        // The next weekday can fall in the next month, e.g. Friday the 31st gives Monday the 3rd,
        // so the calendar is turned forward for it and back at the end.
        Calendar day = Jobs.nextWeekday();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        Jobs.tab(home, 3);
        boolean nextMonth = day.get(Calendar.MONTH) != Jobs.today().get(Calendar.MONTH);
        if (nextMonth) Jobs.month(home, 1);
        // The day must start without a record, or the tap below would open a record instead of the
        // add form.
        assertFalse(Jobs.marked(home, day));

        AddClockingInActivity add = Jobs.open(home, day);
        // Tab 1 is the leave form and tab 2 the trip form of the clocking screen's top indicator.
        View page = Jobs.tab(add, tab);
        Jobs.type(page, firstField, first);
        // Start and end are the same weekday after today, which meets every date rule
        // DateRulesTest checks for both forms.
        Jobs.pick(page, R.id.rl_add_stime, day);
        Jobs.pick(page, R.id.rl_add_etime, day);
        assertEquals(date, Jobs.text(page, R.id.tv_add_stime));
        assertEquals(date, Jobs.text(page, R.id.tv_add_etime));
        Jobs.type(page, R.id.et_add_remark, "拜访客户");
        page.findViewById(R.id.but_add_submit).performClick();
        Jobs.back(home, add);
        assertEquals("修改考勤信息成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Jobs.marked(home, day));

        // the day now opens the record, read-only with a delete button
        add = Jobs.open(home, day);
        // The saved record is read at pager index tab - 1, e.g. a leave sent from tab 1 is read
        // from page 0.
        page = Jobs.page(add, tab - 1);
        assertEquals(first, Jobs.text(page, shownField));
        assertEquals(date, Jobs.text(page, R.id.tv_delete_stime));
        assertEquals("拜访客户", Jobs.text(page, R.id.tv_delete_remark));
        page.findViewById(R.id.but_delete_submit).performClick();
        Jobs.back(home, add);
        assertEquals("删除考勤信息成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(Jobs.marked(home, day));
        // Turns back so the calendar ends on today's month, as the test found it.
        if (nextMonth) Jobs.month(home, -1);
    }

    @Test
    public void leaveRequestSentViewedDeleted() throws Exception {
        // Leave: the type field is typed and later read back from the delete view's type text.
        sendViewDelete(1, R.id.et_add_type, "事假", R.id.tv_delete_type);
    }

    @Test
    public void businessTripSentViewedDeleted() throws Exception {
        // Trip: the location field is typed and read back from the delete view's location text.
        sendViewDelete(2, R.id.et_add_location, "天津滨海新区", R.id.tv_delete_location);
    }
}
