/*
 * Exercises start-up, login, the home screen and the left menu through Host, checking login
 * preferences, the shared AppState, toasts and which activity is current. typeLogin launches
 * afresh and waits for LoginActivity before filling the fields, because the fields exist only once
 * that screen is current. Several tests restart the app in the same process with Host.launch to
 * check automatic login. They rely on preferences surviving between launches within one test.
 */
package com.mitara.signinsteward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 start, 2 log in, 3 home, 13 left menu, and the login checks. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginHomeTest {

    /** Starts the app, types the account into the login screen and taps the login button. */
    static LoginActivity typeLogin(String phone, String pwd, boolean auto) throws Exception {
        // Always launches anew, so an activity left by an earlier call is replaced in
        // Host.current.
        Host.launch();
        LoginActivity login = Host.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.autoLoginCheckBox.setChecked(auto);
        login.findViewById(R.id.but_login).performClick();
        return login;
    }

    static void back(android.app.Activity activity) {
        // Only a key-down is sent; the tests expect the back handling to act on it without a
        // matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startShowsSplashThenLogin() throws Exception {
        Host.launch();
        // No looper time has passed yet, so the splash is still current; the crash handler and
        // temp directory are already set by then.
        assertTrue(Host.current instanceof SplashActivity);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The expected path ends in a separator.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signin/tempData/",
                AppState.tempDataDir);
        LoginActivity login = Host.waitFor(LoginActivity.class);
        assertTrue(Host.texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void loginReachesHomeAndKeepsTheAccount() throws Exception {
        LoginActivity login = typeLogin("13800000001", "123456", true);
        Host.waitFor(HomeActivity.class);
        assertEquals("张伟", AppState.userInfo.getName());
        // Remember-password is expected true as well, although typeLogin sets only the
        // automatic-login box.
        assertEquals("13800000001", login.loginPrefs.getString("username", null));
        assertTrue(login.loginPrefs.getBoolean("automaticLogin", false));
        assertTrue(login.loginPrefs.getBoolean("rememberPassword", false));
    }

    @Test
    public void automaticLoginWithoutRememberPasswordLogsInOnTheNextStart() throws Exception {
        Host.launch();
        LoginActivity login = Host.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("13900000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.autoLoginCheckBox.setChecked(true);
        // Remember-password is unticked on purpose: automatic login must still work on the next
        // start without it.
        login.rememberCheckBox.setChecked(false);
        login.findViewById(R.id.but_login).performClick();
        Host.waitFor(HomeActivity.class);
        // Clears the user held in memory, so a name seen after the relaunch can only come from the
        // new automatic login.
        AppState.userInfo = null;
        Host.launch();
        Host.waitFor(HomeActivity.class);
        assertEquals("李娜", AppState.userInfo.getName());
    }

    @Test
    public void loginChecksEachFieldAndTheServerAnswer() throws Exception {
        // Each case gives username, password and the expected toast. "1380000000" has 10 digits,
        // one short of 11, so it hits the length rule. "999999" passes the field checks and is
        // refused by the server.
        String[][] cases = {{"", "123456", "用户名不能为空"}, {"1380000000", "123456", "用户名必须为11位手机号码！"},
                {"13800000001", "", "密码不能为空"}, {"13800000001", "999999", "用户名或密码错误"}};
        // The first tap, on empty fields, shows the same toast as the first case, so that case is
        // met at once.
        LoginActivity login = typeLogin("", "", false);
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.et_username)).setText(c[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(c[1]);
            login.findViewById(R.id.but_login).performClick();
            Host.runUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // After each refusal, 300 ms pass and the login screen must still be current, which
            // means no activity was started.
            Host.run(300);
            assertTrue(Host.current == login);
        }
    }

    @Test
    public void homeTabsMenuBadgeAndDoubleBack() throws Exception {
        // A notice is created before login so the third tab's badge has at least one unread item
        // to count.
        Host.backend().createNotice("13800000001", "新通知", "未读");
        HomeActivity home = Host.login("13800000001", "123456");
        TextView badge = (TextView) home.tabWidget.getChildAt(2).findViewById(R.id.indicate_img);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);
        // The first tab must be wider than one eighth of the bar. With an 800 px bar it must
        // exceed 100 px, which four equal 200 px tabs do.
        assertTrue(home.tabWidget.getChildAt(0).getWidth() > home.tabWidget.getWidth() / 8); // the badge takes no tab's room

        int[] tabs = {R.id.tv_sign_number, R.id.cat_view_pager, R.id.lv_inform, R.id.flipper};
        assertEquals(4, home.tabWidget.getChildCount());
        // Going from the last tab to the first makes every tap after the first a switch away from
        // the tab just shown.
        for (int i = 3; i >= 0; i--) {
            home.tabWidget.getChildAt(i).performClick();
            Host.run(300);
            assertTrue(shownTab(home).findViewById(tabs[i]) != null);
        }

        shownTab(home).findViewById(R.id.rl_title_left_bg).performClick();
        assertTrue(AppState.slidingMenu.isMenuShowing());
        // The first back only closes the menu; the activity must stay open.
        back(home);
        assertFalse(AppState.slidingMenu.isMenuShowing());
        assertFalse(home.isFinishing());

        // The home screen must not consume the volume key.
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back only warns with a toast. No looper time runs before the second back,
        // which then finishes the activity.
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    /** The view of the tab shown in the content frame (the others are hidden). */
    private static View shownTab(HomeActivity home) {
        // The tabs are children of center_layout, and exactly one of them may be visible; the
        // assert in the loop fails on a second visible child. If none is visible the result is
        // null, and callers fail with a NullPointerException.
        android.view.ViewGroup frame = (android.view.ViewGroup) home.findViewById(R.id.center_layout);
        View shown = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertTrue(shown == null);
                shown = frame.getChildAt(i);
            }
        }
        return shown;
    }

    @Test
    public void leftMenuShowsTheUser() throws Exception {
        HomeActivity home = Host.login("13800000001", "123456");
        home.findViewById(R.id.rl_title_left_bg).performClick();
        String menu = Host.texts(home.findViewById(R.id.menu_frame));
        // The menu's first three lines are the user's name, department and role, in layout order.
        // The message argument shows the whole menu text if the check fails.
        assertTrue(menu, menu.startsWith("张伟\n市场部\n员工\n"));
        // Its rows are followed in SettingsJobsTest (settings, about, password) and below (logout).
    }

    @Test
    public void logoutReturnsToLoginWithoutAutomaticLogin() throws Exception {
        typeLogin("13800000001", "123456", true);
        HomeActivity home = Host.waitFor(HomeActivity.class);
        home.findViewById(R.id.rl_title_left_bg).performClick();
        home.findViewById(R.id.rl_logout).performClick();
        LoginActivity login = Host.waitFor(LoginActivity.class);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        // AppState.isReady is expected false after logout.
        assertFalse(AppState.isReady);
        // 20 s of app time pass and the login screen stays current, so automatic login does not
        // fire again after a logout. The box stays ticked and the username stays filled.
        Host.run(20000);
        assertTrue(Host.current == login);
        assertTrue(login.autoLoginCheckBox.isChecked());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
    }
}
