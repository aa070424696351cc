/*
 * Exercises the notice list on the home screen's notice tab. Two notices are created on the
 * backend for the test account; one is opened and deleted from its details screen, and the other
 * is deleted by a long press and confirmation. Each step is checked in three places: the unread
 * badge, the list's texts and what the server returns through InFormEngine.
 */
package com.mitara.signinsteward.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.InformDetailsActivity;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: notices (InFormFragment, InformDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class InformJobsTest {

    /**
     * The item's index in AppState.informList, -1 when absent; the clicks below pass it as the
     * list position, so the list must show the notices in that order.
     */
    static int indexOf(String header) {
        for (int i = 0; i < AppState.informList.size(); i++) {
            if (AppState.informList.get(i).getBmsgHeader().equals(header)) return i;
        }
        return -1;
    }

    /** The notices the server holds for the account, as the app reads them. */
    static String server() {
        InFormEngine engine = (InFormEngine) BeanFactory.createInstance(InFormEngine.class);
        StringBuilder out = new StringBuilder();
        // Writes each notice as header=status;, so a check such as "详情删除=2;" matches one notice's
        // status.
        for (InFormInfo n : (ArrayList<InFormInfo>) engine.getAllInform(Jobs.PHONE, AppState.userInfo.getSessionId())) {
            out.append(n.getBmsgHeader()).append('=').append(n.getStatus()).append(';');
        }
        return out.toString();
    }

    @Test
    public void listBadgeOpenReadsDeleteFromDetailsAndByLongPress() throws Exception {
        Host.backend().createNotice(Jobs.PHONE, "详情删除", "打开后在详情里删除");
        Host.backend().createNotice(Jobs.PHONE, "长按删除", "在列表里长按删除");
        HomeActivity home = Jobs.login();
        int unread = Integer.parseInt(Jobs.badge(home));
        // At least 2, since two unread notices were just created, though earlier unread ones may
        // add to the count.
        assertTrue(unread >= 2);
        Jobs.tab(home, 2);
        ListView list = (ListView) home.findViewById(R.id.lv_inform);
        assertTrue(Host.texts(list).contains("详情删除\n打开后在详情里删除\n"));

        // open: read on the server, one less on the badge, the details shown
        int position = indexOf("详情删除");
        list.performItemClick(null, position, 0);
        InformDetailsActivity details = Host.waitFor(InformDetailsActivity.class);
        assertEquals(String.valueOf(unread - 1), Jobs.badge(home));
        // Opening changes the notice's status on the server, checked here as the value 2.
        assertTrue(server().contains("详情删除=2;"));
        assertTrue(Host.texts(details.getWindow().getDecorView()).contains("详情删除\n"));

        // delete from the details: gone from the server and, back on the list, from the list
        details.findViewById(R.id.but_inform_delete).performClick();
        Jobs.back(home, details);
        assertFalse(server().contains("详情删除"));
        assertFalse(Host.texts(list).contains("详情删除"));

        // long press, confirm: gone on both sides, and an unread one leaves the badge
        position = indexOf("长按删除");
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0)); // consumed: no item click follows
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.but_delete_yes).performClick();
        // Waits for the local list to drop the notice, then gives the list view time to redraw
        // before its texts are read.
        Host.runUntil(() -> indexOf("长按删除") < 0);
        Host.run(300);
        assertFalse(server().contains("长按删除"));
        assertFalse(Host.texts(list).contains("长按删除"));
        // The badge hides when nothing unread is left, e.g. unread 2 gives "", unread 5 gives "3".
        assertEquals(unread == 2 ? "" : String.valueOf(unread - 2), Jobs.badge(home));
    }
}
