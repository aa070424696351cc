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

/**
 * Process-wide mutable state shared by activities, fragments and adapters. The fields are plain
 * statics with no synchronisation.
 */
public class AppState {
    public static boolean isLocating = false;
    public static boolean isRunning = false;
    public static boolean isReady = false;
    public static Context appContext;
    /**
     * SignInAdapter shows one row per entry, plus one blank trailing row.
     */
    public static LinkedList signInInfos = new LinkedList<>();
    public static LocationClient locationClient;
    public static LocationReceiver clockingFragment;
    public static String sessionId;
    public static UserInfo userInfo;
    public static Fragment currentFragment;
    public static ArrayList imagePaths = new ArrayList();
    public static Uri photoUri;
    public static SlidingActivityBase slidingMenuCallback;
    public static SlidingMenu slidingMenu;
    /**
     * Absolute external-storage path where temporary data is written.
     */
    public static String tempDataDir = "/mnt/sdcard/signin/tempData/";
    public static boolean isAutoSignEnabled = true;
    public static int lastSignState = 0;
    public static int pageIndex;
    public static int pageCount;
    /**
     * Starts at 0 until a page size is assigned.
     */
    public static int pageSize = 0;
    public static boolean isAddingClocking = false;
    public static ArrayList<ClockingInfo> clockingRecords;
    public static boolean isClockingPending = false;
    public static boolean isEditing = false;
    public static int selectedIndex = 0;
    public static ClockingGetInfo clockingInfo;
    public static SignInNotifier clockingManager;
    public static boolean isSyncing = false;
    public static String currentRemark = "";
    public static PhotoHelper signInHelper;
    public static ArrayList<InFormInfo> signInList;
    public static long lastUpdateTime;

}
