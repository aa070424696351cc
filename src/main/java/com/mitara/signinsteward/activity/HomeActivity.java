/*
 * Hosts the main screen: a left sliding menu plus four tab fragments sharing one content area, and
 * the timing logic for periodic track uploads. onCreate builds the menu, hands uploadHandler to a
 * new SignInNotifier published in AppState, finds views and registers the notice receiver, then
 * initServices loads the weekly settings, push binding and minute-tick receiver. uploadTrack
 * checks the app switch, server switch, weekday and time window in that order, then either starts
 * the Timer at once or posts message 30 to uploadHandler after delayMillis. repeatPrefs is only
 * set in initServices, so uploadTrack, isInUploadTime and isUploadDay must not run before it.
 */
package com.mitara.signinsteward.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.mitara.locationservice.broadcast.MyBroadcastReceiver;
import com.mitara.locationservice.broadcast.ServiceController;
import com.mitara.locationservice.service.LocationService;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.AppManager;
import com.mitara.signinsteward.util.LocationHelper;
import com.mitara.signinsteward.util.LogUtils;
import com.mitara.signinsteward.util.SignInNotifier;
import com.mitara.signinsteward.domain.TrackUploadInfo;
import com.mitara.signinsteward.fragment.CatFragment;
import com.mitara.signinsteward.fragment.ClockingInFragment;
import com.mitara.signinsteward.fragment.InFormFragment;
import com.mitara.signinsteward.fragment.LeftMenuFragment;
import com.mitara.signinsteward.fragment.SignInFragment;
import com.mitara.signinsteward.view.MyTabWidget;
import com.mitara.signinsteward.view.OnTabSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends SlidingFragmentActivity implements OnTabSelectedListener {
    /**
     * Index of the visible tab (0 SignInFragment, 1 CatFragment, 2 InFormFragment, 3
     * ClockingInFragment); kept across recreation through onSaveInstanceState and
     * onRestoreInstanceState under the key "index".
     */
    private int currentIndex = 0;
    private FragmentManager fragmentManager;
    private Fragment menuFragment;
    /**
     * Each fragment field stays null until its tab is first chosen; switchFragment creates and
     * adds it then, and afterwards only shows it.
     */
    private SignInFragment mainFragment;
    private CatFragment listFragment;
    private InFormFragment informFragment;
    private ClockingInFragment clockingInFragment;
    MyTabWidget tabWidget;

    private SlidingMenu slidingMenu;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long lastBackPressTime;
    // 信息提醒
    private InformReceiver informReceiver;
    private IntentFilter informFilter;
    /**
     * Weekly upload settings from the "repeat_week" file: "repeat_flag", keys "1" to "7" for
     * Monday to Sunday, and "startTimeLong" and "endTimeLong".
     */
    private SharedPreferences repeatPrefs;

    SignInNotifier signInNotifier;
    /**
     * Shared with SignInNotifier in onCreate and with TrackUpdataDateActivity in initServices;
     * uploadTrack posts its delayed message 30 here.
     */
    Handler uploadHandler = new HomeHandler(this);
    LocationHelper uploadHelper = new LocationHelper();
    /**
     * uploadTimer and uploadTimerTask are created together in startTimer and both reset to null in
     * stopTimer, because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer uploadTimer;
    private TimerTask uploadTimerTask;
    private MyBroadcastReceiver timeTickReceiver;
    // 延时间隔
    int delayMillis = 0;
    /**
     * uploadCount rises on every timer start or delayed post; lastUploadCount records the count at
     * the moment a delayed message is posted.
     */
    int uploadCount = 0;
    int lastUploadCount = 0;

    /**
     * 隐藏所有片段
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks cover fragments whose tab has never been opened.
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (informFragment != null) {
            transaction.hide(informFragment);
        }
        if (clockingInFragment != null) {
            transaction.hide(clockingInFragment);
        }
    }

    /**
     * 在新线程中上传轨迹
     */
    void startUploadThread(TrackUploadInfo trackUploadInfo) {
        // The upload work runs on its own thread, which gets this activity and the upload record.
        new TrackUploadThread(this, trackUploadInfo).start();
    }

    private void initSlidingMenu() {
        setBehindContentView(R.layout.menu_frame);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        menuFragment = new LeftMenuFragment();
        AppState.menuFragment = menuFragment;
        fragmentTransaction.replace(R.id.menu_frame, menuFragment);
        fragmentTransaction.commit();
        slidingMenu = getSlidingMenu();
        // Mode 0 is SlidingMenu.LEFT, so the menu opens from the left edge.
        slidingMenu.setMode(0);
        // Shadow width is 1/40 of the screen width, and the content left visible when the menu is
        // open is 1/5 of it; on a 1080-pixel-wide display that is 27 and 216 pixels.
        slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 40);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
        slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 5);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.4f);
        // Scroll scale 0 keeps the menu still while the content slides over it; touch mode 1 (full
        // screen) lets a swipe anywhere open it.
        slidingMenu.setBehindScrollScale(0.0f);
        slidingMenu.setTouchModeAbove(1);
        // Published in AppState; onKeyDown reads the menu back from there.
        AppState.slidingMenu = slidingMenu;
        AppState.slidingMenuCallback = this;
        View viewContent = LayoutInflater.from(this).inflate(R.layout.activity_home, null);
        // The inflated activity_home replaces the layout set in onCreate, so tab_widget and
        // center_layout come from this view.
        setContentView(viewContent);
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        tabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        // 注册通知显示广播接受者
        informReceiver = new InformReceiver(this);
        informFilter = new IntentFilter();
        // Only broadcasts with this action reach InformReceiver; it is unregistered in onDestroy.
        informFilter.addAction("com.mitara.locationservice.sign.inform");
        registerReceiver(informReceiver, informFilter);
    }

    /**
     * 按设置判断是否上传轨迹，并立即或延时开启定时器
     */
    final void uploadTrack() {
        // 判断APP定位服务是否开启
        if (!repeatPrefs.getBoolean("repeat_flag", false)) {
            LogUtils.error("HomeActicity uploadTrack", "app close");
            return;
        }

        // 判断服务端轨迹是否开启
        if (AppState.userInfo.getUpload().equals(0 + "")) {
            LogUtils.error("HomeActicity uploadTrack", "server close");
            return;
        }

        // 判断是否为上传日
        if (!isUploadDay()) {
            LogUtils.error("HomeActicity uploadTrack", "error day");
            return;
        }

        // 判断是否在指定时间段内
        // 是:按间隔时间定时上传
        if (isInUploadTime()) {
            if (delayMillis == 0) {

                startTimer();
            } else {
                LogUtils.error("HomeActicity uploadTrack", "hanlder 延时:" + delayMillis + "毫秒发送消息");
                uploadCount++;
                lastUploadCount = uploadCount;
                // Before the window: with start at 09:00 and now 08:30, delayMillis is 1,800,000
                // and message 30 arrives half an hour later.
                uploadHandler.sendEmptyMessageDelayed(30,
                        delayMillis);
            }

        }
        // 否:等待进入指定时间段
        else {
            // Past the window nothing is scheduled; uploads start only if uploadTrack is called
            // again later.
            LogUtils.error("HomeActicity uploadTrack", "error time");
        }
    }


    /**
     * 判断当前时间是否在上传时间段内或在其开始之前(早于开始时设置延时) 是：返回true 否：返回false
     */
    final boolean isInUploadTime() {
        boolean isWithTime = true;

        // Only the time of day is kept: the calendar starts at the epoch in the default zone and
        // gets the current hour, minute and second, so currentLong is a time of day on that base
        // day and is compared directly with the stored start and end.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(0);

        Date date = new Date(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, date.getHours());
        cal.set(Calendar.MINUTE, date.getMinutes());
        cal.set(Calendar.SECOND, date.getSeconds());
        cal.set(Calendar.MILLISECOND, 0);

        long currentLong = cal.getTimeInMillis();
        long startLong = repeatPrefs.getLong("startTimeLong", 0);
        long endLong = repeatPrefs.getLong("endTimeLong", 0);

        // Both bounds are exclusive: a current time equal to startLong or endLong falls through to
        // the else branches.
        if (startLong < currentLong && currentLong < endLong) {
            delayMillis = 0;
        } else {
            if (currentLong < startLong && currentLong < endLong) {
                // The method still returns true here; the int cast holds because a gap within one
                // day stays below 86,400,000 ms.
                delayMillis = (int) (startLong - currentLong);
            } else {
                // At or after the end, or when the current time is not below both bounds: no delay
                // and false.
                delayMillis = 0;
                isWithTime = false;
            }
        }

        return isWithTime;
    }

    /**
     * 判断当前是否为上传日 是：返回true 否：返回false
     */
    private boolean isUploadDay() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        // Calendar numbers Sunday 1 to Saturday 7; this maps to Monday 1 to Sunday 7, so Wednesday
        // (4) becomes 3 and Sunday becomes 7, matching the keys "1" to "7".
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SUNDAY) {
            day = 7;
        } else {
            day -= 1;
        }

        // Only the key for today matters; a missing key counts as not an upload day.
        for (int i = 1; i <= 7; i++) {
            boolean flag = repeatPrefs.getBoolean(String.valueOf(i), false);
            if (flag && (i == day)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 开启定时器
     */
    final void startTimer() {
        LogUtils.error("HomeActicity uploadTrack", "startTimer");
        // 上传次数
        uploadCount++;

        if (uploadTimer == null) {
            // true makes the timer thread a daemon, so it does not keep the process alive.
            uploadTimer = new Timer(true);
        }

        if (uploadTimerTask == null) {
            uploadTimerTask = new HomeTimerTask(this);
        }

        if (uploadTimer != null && uploadTimerTask != null) {
            // 周期
            long rate = Long.valueOf(AppState.userInfo.getRate());
            if (rate < 5 * 1000) {
                rate = 5 * 1000;
            }
            // First run after 5 seconds, then every rate ms; scheduling a task that is already
            // scheduled throws IllegalStateException, so a running timer must be stopped with
            // stopTimer before startTimer runs again.
            uploadTimer.schedule(uploadTimerTask, 5 * 1000, rate);
        }
    }

    /**
     * 停止定时器
     */
    final void stopTimer() {
        LogUtils.error("HomeActicity uploadTrack", "stopTimer");
        if (uploadTimer != null) {
            uploadTimer.cancel();
            // Both objects are nulled so the next startTimer builds fresh ones.
            uploadTimer = null;
        }

        if (uploadTimerTask != null) {
            uploadTimerTask.cancel();
            uploadTimerTask = null;
        }
    }

    /**
     * 设置标签选项按钮的点击事件
     */
    private void initServices() {
        tabWidget.setOnTabSelectedListener(this);

        // The badge is hidden when there are no unread notices, otherwise it shows
        // AppState.unreadInformCount.
        if (AppState.unreadInformCount == 0) {
            tabWidget.setBadge(this, 0, false);
        } else {
            tabWidget.setBadge(this, AppState.unreadInformCount, true);
        }

        repeatPrefs = getSharedPreferences("repeat_week", MODE_PRIVATE);
        try {
            // 设置推送ID
            LocationService.setSendId(AppState.phone, AppState.phone, "SignInSteward");
            SharedPreferences phonePrefs = getSharedPreferences("phone", MODE_PRIVATE);
            String oldPhone = phonePrefs.getString("phone", "");
            // 轨迹上传间隔数
            long oldRate = phonePrefs.getLong("rate", -1);

            // An empty stored phone means first binding and a different one means the number
            // changed; each shows a toast with the rate in minutes, so 300000 ms shows 5.
            if (oldPhone.equals("")) {
                Toast.makeText(this, "首次绑定电话号码：" + AppState.phone + "  间隔:"
                        + (Long.parseLong(AppState.userInfo.getRate()) / 1000 / 60) + "分钟", Toast.LENGTH_LONG).show();
            } else if (!oldPhone.equals(AppState.phone)) {
                Toast.makeText(this, "更新绑定电话号码：" + AppState.phone + "  间隔:"
                        + (Long.parseLong(AppState.userInfo.getRate()) / 1000 / 60) + "分钟", Toast.LENGTH_LONG).show();
            }
            //  更新号码绑定
            phonePrefs.edit().putString("phone", AppState.phone).commit();
            phonePrefs.edit().putLong("rate", Long.parseLong(AppState.userInfo.getRate()))
                    .commit();

            // 开启分钟广播
            IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            timeTickReceiver = new MyBroadcastReceiver();
            registerReceiver(timeTickReceiver, timeTickFilter);

            ServiceController.restartService(this);
        } catch (Exception e) {
            LogUtils.error("HomeActivity", "push service error : " + e.getMessage());
        }

        // Runs even when the try block failed.
        TrackUpdataDateActivity.setUpdateHandler(uploadHandler);
    }

    /**
     * 转换Fragment
     */
    @Override
    public void switchFragment(int index) {
        // Every switch hides all fragments first, then adds or shows the chosen one in the same
        // transaction.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new SignInFragment();
                    fragmentTransaction.add(R.id.center_layout, mainFragment);
                } else {
                    fragmentTransaction.show(mainFragment);
                }
                // On the first tab the swipe area follows AppState.isAutoSignEnabled: full screen
                // (1) when enabled, margin only (0) when not.
                if (AppState.isAutoSignEnabled) {
                    slidingMenu.setTouchModeAbove(1);
                } else {
                    slidingMenu.setTouchModeAbove(0);
                }
                break;
            case 1:
                if (listFragment == null) {
                    listFragment = new CatFragment();
                    fragmentTransaction.add(R.id.center_layout, listFragment);
                } else {
                    fragmentTransaction.show(listFragment);
                }
                // Touch mode 2 (none) disables swipe-to-open on this tab.
                slidingMenu.setTouchModeAbove(2);
                break;
            case 2:
                if (informFragment == null) {
                    informFragment = new InFormFragment();
                    fragmentTransaction.add(R.id.center_layout, informFragment);
                } else {
                    fragmentTransaction.show(informFragment);
                }
                slidingMenu.setTouchModeAbove(1);
                break;
            case 3:
                if (clockingInFragment == null) {
                    clockingInFragment = new ClockingInFragment();
                    fragmentTransaction.add(R.id.center_layout, clockingInFragment);
                } else {
                    fragmentTransaction.show(clockingInFragment);
                }
                slidingMenu.setTouchModeAbove(1);
                break;
            // An unknown index leaves every fragment hidden and still becomes currentIndex.
            default:
                break;
        }
        currentIndex = index;
        fragmentTransaction.commit();

    }

    /**
     * 主界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Order matters: the menu and content layout must exist before initViews finds the tab
        // widget, and initViews must set tabWidget before initServices uses it.
        initSlidingMenu();
        // 签到管理器
        signInNotifier = new SignInNotifier();
        signInNotifier.addCountHandler(uploadHandler);
        AppState.signInNotifier = signInNotifier;
        initViews();
        initServices();
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if it was created; the tick receiver stays null when
        // initServices failed before reaching it.
        if (informReceiver != null) {
            unregisterReceiver(informReceiver);
        }
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }

        // 停止定时器
        stopTimer();
        super.onDestroy();
    }

    /**
     * 监听返回键事件 / 判断是否退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 如果滑动菜单已经打开，则关闭菜单。没有打开，则退出应用程序
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果侧滑菜单打开
            if (AppState.slidingMenu.isMenuShowing()) {
                AppState.slidingMenu.showContent();
            } else {
                // 两次返回
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Exit unbinds push, removes the location listener when both client and
                    // listener exist, then finishes every tracked activity and this one.
                    LocationService.removeSendId(AppState.phone, AppState.phone, getString(R.string.app_name));
                    if (AppState.locationClient != null && AppState.locationListener != null) {
                        AppState.locationClient.unRegisterLocationListener(AppState.locationListener);
                    }
                    AppManager.getInstance().finishAll();
                    finish();
                }
            }
            // Back is always consumed here, whether the menu closed or the app exits.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the tab index saved under "index"; onResume then shows it.
        currentIndex = savedInstanceState.getInt("index");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag overrides the saved index so the InFormFragment tab (2) opens.
        if (AppState.openInformTab) {
            currentIndex = 2;
        }
        switchFragment(currentIndex);
        // The fragment and the tab highlight both follow currentIndex.
        tabWidget.selectTab(this, currentIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", currentIndex);
    }
}
