/*
 * Holds application-wide mutable state as public static fields that screens, adapters and helpers
 * read and write directly. This includes the user, the location client and listener, the sliding
 * menu, sign-in and clocking records, photo and image sizes, and notification helpers. Fields with
 * no initializer start as null, 0 or false until some other code assigns them, so readers must
 * handle those defaults.
 */
package com.mitara.signinsteward;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.baidu.location.LocationClient;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivityBase;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.domain.ClockingInfo;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.domain.UserInfo;
import com.mitara.signinsteward.fragment.LocationReceiver;
import com.mitara.signinsteward.util.PhotoHelper;
import com.mitara.signinsteward.util.SignInNotifier;

import java.util.ArrayList;
import java.util.LinkedList;

public class AppState {
    public static boolean supportShift = false;
    public static boolean isTestServer = false;
    public static boolean isReady = false;
    public static Context appContext;
    /**
     * Raw list that SignInAdapter casts element by element to SignInfo; a null value makes that
     * adapter report no rows.
     */
    public static LinkedList signInInfos = new LinkedList<>();
    public static LocationClient locationClient;
    public static LocationReceiver locationListener;
    public static String phone;
    public static UserInfo userInfo;
    public static Fragment menuFragment;
    public static ArrayList searchResults = new ArrayList();
    public static Uri photoUri;
    public static SlidingActivityBase slidingMenuCallback;
    public static SlidingMenu slidingMenu;
    public static String tempDataDir = "/mnt/sdcard/signin/tempData/";
    public static boolean isAutoSignEnabled = true;
    public static int imageWidth = 0;
    public static int photoWidth;
    public static int photoHeight;
    /**
     * Starts at 0 until the splash screen measures the image height.
     */
    public static int imageHeight = 0;
    /**
     * Chooses the AddClockingInActivity title: true gives the adding title, false the detail
     * title.
     */
    public static boolean isAddingClocking = false;
    public static ArrayList<ClockingInfo> clockingRecords;
    /**
     * Cleared, together with clockingInfo and selectedDate, when AddClockingInActivity is
     * destroyed.
     */
    public static boolean isClockingPending = false;
    public static boolean isHoliday = false;
    public static int unreadInformCount = 0;
    public static ClockingGetInfo clockingInfo;
    /**
     * Read in AddClockingInActivity.onCreate to register that screen's handler.
     */
    public static SignInNotifier signInNotifier;
    public static boolean openInformTab = false;
    public static String selectedDate = "";
    public static PhotoHelper photoHelper;
    public static ArrayList<InFormInfo> informList;
    public static long lastUpdateTime;

}
