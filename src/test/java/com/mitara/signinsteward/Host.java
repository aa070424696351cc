/*
 * Drives the app under Robolectric the way the platform would. backend() starts one shared server
 * and publishes its ports and a location through system properties, and launch() builds the splash
 * activity. step() idles the main looper 100 ms at a time and builds whichever activity the app
 * last started, storing it in the static current. runUntil and run repeat step, waitFor waits
 * until current has the wanted class, and login chains launch, the login fields and the login
 * button. texts flattens a view tree into visible text lines for assertions.
 */
package com.mitara.signinsteward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitara.backend.BackendServer;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.LoginActivity;
import com.mitara.signinsteward.activity.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, as Android does it: starts the backend replacement, then the app from its
 * launcher; starts each activity the app asks for and runs the main looper. Run alone
 * (mvn -q test -Dtest=Host) it prints the texts of the screen that shows after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    /**
     * Static and never stopped in this code, so one server serves every test in the JVM and data
     * it holds carries over from one test to the next.
     */
    public static BackendServer backend;
    /** The activity on top, as the app last asked for it. */
    public static Activity current;

    /** Starts the backend replacement once and points the app and the location stand-in at it. */
    public static BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        // These properties are rewritten on every call, not only the first, so they always point
        // at the one running server.
        System.setProperty("server.url", "http://127.0.0.1:" + backend.getPort());
        System.setProperty("push.port", String.valueOf(backend.getPushPort()));
        // Each location property keeps a value that is already set and falls back to the default
        // only when unset. A test can set location.latitude before logging in, as SignInJobsTest
        // does, and the value survives this call.
        System.setProperty("location.latitude", System.getProperty("location.latitude", "39.9088"));
        System.setProperty("location.longitude", System.getProperty("location.longitude", "116.3976"));
        System.setProperty("location.address", System.getProperty("location.address", "北京市东城区天安门广场"));
        return backend;
    }

    /** The launcher: a device with its storage mounted; the application, then SplashActivity. */
    public static Activity launch() throws Exception {
        backend();
        // Storage is reported mounted before the activity is built, so the app's start-up already
        // sees it; StartLoginHomeTest checks the temp directory under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() takes the activity through creation to resumed. Every launch builds a new
        // SplashActivity and replaces current, whatever an earlier launch left on top.
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return current;
    }

    /** Starts the app and logs in through the login screen, as a user does. */
    public static HomeActivity login(String phone, String pwd) throws Exception {
        launch();
        // If the login screen never comes on top within the timeout, waitFor's cast fails here
        // rather than later.
        LoginActivity login = waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.but_login).performClick();
        return waitFor(HomeActivity.class);
    }

    /** Runs the main looper (and the clock) until the condition holds or 20 s of real time pass. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not the app's clock. Each loop sleeps at least 20 ms
        // and advances the app's clock by 100 ms, so 20 s of real time can cover up to about 1000
        // steps, which is roughly 100 s of app time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            // The condition is checked only after a step, so even a condition that is already true
            // costs one 100 ms step.
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // A timeout returns false instead of throwing; callers that need the condition wrap the
        // call in assertTrue or check the state afterwards.
        return false;
    }

    /** Runs the main looper for the given time of the app's clock. */
    public static void run(long millis) throws InterruptedException {
        // Time goes forward in steps of 100 ms, rounded up: run(300) and run(250) both make 3
        // steps, and run(0) makes none. The short real sleep lets other threads run between steps.
        for (long t = 0; t < millis; t += 100) {
            step();
            Thread.sleep(5);
        }
    }

    /** Waits until an activity of the class is on top. */
    public static <T extends Activity> T waitFor(Class<T> type) throws InterruptedException {
        // The timeout result is ignored. If the class never comes on top, cast throws
        // ClassCastException, or returns null when current is still null.
        runUntil(() -> type.isInstance(current));
        return type.cast(current);
    }

    private static void step() {
        // Advances the main looper's clock by 100 ms and runs every task due in that window,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only one started intent is taken per step; a second activity started in the same window
        // is built on a later step.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component, such as implicit view actions, build nothing and leave
        // current as it was.
        if (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // The intent is handed to buildActivity so the new activity's getIntent() carries
                // its extras. The previous activity is not finished here; it only stops being
                // current.
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                // The checked exception is wrapped so that step needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the visible views, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children, because the recursion
        // stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView shows its hint in brackets, so an empty field with hint "x" gives
            // "[x]". With neither text nor hint it adds no line. Buttons and EditTexts are
            // TextViews and count too.
            if (text.getText().length() > 0 || text.getHint() != null) {
                out.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
            }
        }
        // Children are visited in index order, depth first, so lines follow the layout order;
        // leftMenuShowsTheUser relies on this.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        launch();
        // Waits for the splash screen to hand over, then prints whatever is on top, even if 20 s
        // passed without a change.
        runUntil(() -> !(current instanceof SplashActivity));
        System.out.println("== " + current.getClass().getSimpleName());
        System.out.print(texts(current.getWindow().getDecorView()));
    }
}
