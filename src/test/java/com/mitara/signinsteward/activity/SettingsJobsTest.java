/*
 * Covers settings, about, the crash log, feedback and password change by driving the real screens
 * through Host. Each test logs in against the shared backend, opens a screen from the left menu
 * through fromMenu, taps views and asserts on shared preferences, files, toasts and started
 * intents. The menu must be opened from the title button before a row is tapped, and Host.waitFor
 * must follow each tap that starts an activity. The password test puts the original password back
 * in a finally block, so later tests that log in with it still succeed.
 */
package com.mitara.signinsteward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.domain.ChangePswInfo;
import com.mitara.signinsteward.engine.ChangePswEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 change password, 15 settings, 19 about, 21 crash log, 22 feedback, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Logs in, opens the left menu from the title button and taps one of its rows. */
    private static <T extends Activity> T fromMenu(String phone, String pwd, int row, Class<T> type) throws Exception {
        // The menu rows are found through home, so they belong to the home activity's own view
        // tree and no new activity is involved until a row is tapped.
        HomeActivity home = Host.login(phone, pwd);
        home.findViewById(R.id.rl_title_left_bg).performClick();
        home.findViewById(row).performClick();
        return Host.waitFor(type);
    }

    private static String toast() {
        // Gives the most recent toast of the test. It stays unchanged until another toast appears,
        // so a tap that shows no toast leaves an older text here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void settingsRowsDoTheirWork() throws Exception {
        SettingActivity settings = fromMenu("13800000001", "123456", R.id.rl_setting, SettingActivity.class);

        // Tapping the row turns the flag on, and tapping the checkbox itself turns it off, so both
        // paths write "automaticLogin". The opposite defaults in the two asserts make each one
        // pass only when a value was really stored.
        settings.findViewById(R.id.ll_automatic_login).performClick();
        assertTrue(settings.getSharedPreferences("login", 0).getBoolean("automaticLogin", false));
        settings.findViewById(R.id.cb_autoLogin).performClick();
        assertFalse(settings.getSharedPreferences("login", 0).getBoolean("automaticLogin", true));

        // A file is planted in the temp data directory so clearing the cache has something to
        // delete. mkdirs covers a directory that doesn't exist yet, and createNewFile must report
        // a new file.
        File cached = new File(AppState.tempDataDir, "photo.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.tv_setting_eliminate).performClick();
        // The confirm dialog is the latest one shown. Its yes button is expected to delete the
        // file, close the dialog and toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.but_delete_yes).performClick();
        assertFalse(cached.exists());
        assertFalse(dialog.isShowing());
        assertEquals("清除缓存成功", toast());

        settings.findViewById(R.id.tv_setting_update).performClick();
        assertEquals("当前已是最新版本", toast());

        // The upload-date row opens its own activity. The settings reference still works for the
        // next tap, although Host.current has moved on.
        settings.findViewById(R.id.tv_track_upload_date).performClick();
        Host.waitFor(TrackUpdataDateActivity.class);

        settings.findViewById(R.id.tv_setting_help).performClick();
        HelpActivity help = Host.waitFor(HelpActivity.class);
        ViewPager pager = (ViewPager) help.findViewById(R.id.view_pager);
        // The help pager has three pages. After switching to the third, 300 ms of app time let the
        // change settle before its text is read.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Host.run(300);
        assertTrue(Host.texts(help.getWindow().getDecorView()).contains("考勤与通知"));
    }

    @Test
    public void automaticLoginTickedInSettingsLogsInOnTheNextStart() throws Exception {
        SettingActivity settings = fromMenu("13900000002", "654321", R.id.rl_setting, SettingActivity.class);
        settings.findViewById(R.id.ll_automatic_login).performClick();
        // A relaunch in the same process, with the box ticked in settings, is expected to skip the
        // login screen. The user's name shows the saved account was used.
        Host.launch();
        Host.waitFor(HomeActivity.class);
        assertEquals("李娜", AppState.userInfo.getName());
    }

    @Test
    public void feedbackFormFromSettingsChecksAndSends() throws Exception {
        SettingActivity settings = fromMenu("13800000001", "123456", R.id.rl_setting, SettingActivity.class);
        settings.findViewById(R.id.tv_setting_feedback).performClick();
        FeedbackActivity feedback = Host.waitFor(FeedbackActivity.class);

        // Input made only of spaces is refused like empty input, with the prompt toast.
        type(feedback, R.id.et_feedback, "   ");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入您的宝贵意见！", toast());

        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Sending goes through the backend, so the test waits for the success toast; the input
        // field is expected to be cleared afterwards.
        Host.runUntil(() -> "发送成功，感谢您的反馈".equals(toast()));
        assertEquals("发送成功，感谢您的反馈", toast());
        assertEquals("", feedback.feedbackInput.getText().toString());
    }

    @Test
    public void aboutShowsVersionAndOpensLinks() throws Exception {
        AboutActivity about = fromMenu("13800000001", "123456", R.id.rl_about, AboutActivity.class);
        // The version label is the text "V " followed by the version name.
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        about.findViewById(R.id.but_web).performClick();
        // Read right after the tap, with no Host step in between; the link is an implicit view
        // intent carrying its address as data.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.maker.example", web.getDataString());
        about.findViewById(R.id.but_privacy).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().endsWith("PrivacyPolicy.html"));
        // The title bar's back button finishes the activity.
        about.findViewById(R.id.rl_title_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // The default handler is swapped for one that records the throwable. The finally block
        // restores the old one, so other tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            // Launching installs the app's crash handler over the recording one. The test expects
            // that handler to pass the exception on to the one it replaced, which is why passedOn
            // receives it.
            Host.launch();
            Host.launch(); // a second start in the same process
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("crash-21");
            });
            worker.start();
            // join returns after the thread has died and its uncaught handler has run, so the log
            // file exists for the asserts below.
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("crash-21", passedOn[0].getMessage());
        // Exactly one log file is expected in "sign_crash" despite the two launches, so a second
        // start must not cause a second file.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "sign_crash").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("versionName=1.0") && log.contains("IllegalStateException: crash-21"));
    }

    @Test
    public void changePasswordFromMenuReachesTheServer() throws Exception {
        ChangePwdActivity change = fromMenu("13700000003", "111111", R.id.rl_change_pwd, ChangePwdActivity.class);
        // A separate engine instance talks to the server directly, without the UI.
        ChangePswEngine engine = (ChangePswEngine) BeanFactory.createInstance(ChangePswEngine.class);
        ChangePswInfo restored;
        try {
            type(change, R.id.et_pwd, "111111");
            type(change, R.id.et_new_pwd, "222222");
            type(change, R.id.et_affirm_pwd, "222222");
            change.findViewById(R.id.but_submit).performClick();
            Host.runUntil(change::isFinishing);
            assertEquals("密码修改成功", toast());
        } finally {
            // Runs even when the UI part fails. It changes the password from "222222" back to
            // "111111" so the account can still log in for other tests on the shared backend. Code
            // "0" confirms the restore.
            restored = engine.changePsw(AppState.userInfo.getSessionId(), "222222", "111111");
        }
        assertEquals("0", restored.getCode());
    }

    @Test
    public void changePasswordChecksFieldsAndServerRefusal() throws Exception {
        Host.login("13800000001", "123456");
        // Built directly rather than through the menu, so Host.current stays on HomeActivity.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Each case gives old, new and confirm password and the expected toast, and breaks exactly
        // one rule. For example {"123456","1","2"} fails only on the mismatch, and a confirm of
        // one space counts as empty. The last case passes the field checks and is refused by the
        // server.
        String[][] cases = {{"", "1", "1", "密码不能为空"}, {"123456", "", "1", "新密码不能为空"},
                {"123456", "1", " ", "确认密码不能为空"}, {"123456", "1", "2", "新密码两次输入不一致"},
                {"999999", "1", "1", "原密码错误"}};
        for (String[] c : cases) {
            type(change, R.id.et_pwd, c[0]);
            type(change, R.id.et_new_pwd, c[1]);
            type(change, R.id.et_affirm_pwd, c[2]);
            change.findViewById(R.id.but_submit).performClick();
            // Waits until the expected toast appears; for the last case that needs the server's
            // answer.
            Host.runUntil(() -> c[3].equals(toast()));
            assertEquals(c[3], toast());
            // A failed check must leave the screen open.
            assertFalse(change.isFinishing());
        }
    }
}
