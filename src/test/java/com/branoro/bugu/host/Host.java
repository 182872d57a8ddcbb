package com.branoro.bugu.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does for the app on this host: starts the launcher activity from the manifest,
 * lets time pass, and brings up each activity the app starts, as the system would.
 */
public final class Host {
    private Host() {
    }

    /** Grants the runtime permissions as a user tapping "allow" would. */
    public static void allow(String... permissions) {
        // Permissions are granted on the application, so they hold for every activity of the test.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Starts the stand-in server, then the launcher activity; lets {@code seconds} pass and follows
     * the activities started meanwhile.
     */
    public static Activity launch(long seconds) throws Exception {
        // start runs both here and in TestBuguApplication.onCreate, so it has to tolerate being
        // called again.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(intent), seconds);
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) throws Exception {
        // ARouter keeps the context of the first application it was started with; each test has a new one.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the object argument is null. It is set before every activity so
        // routing uses this test's application.
        context.set(null, RuntimeEnvironment.getApplication());
        // Only intents naming a component can be started here; follow skips the others before
        // calling this.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible in order.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * Lets time pass on the main looper (and a little real time for the background work) and
     * brings up the activities started, in turn; returns the last.
     */
    public static Activity follow(Activity current, long seconds) throws Exception {
        // There are seconds * 10 steps of 100 ms each: 2 seconds gives 20 steps and brings up at
        // most 20 activities.
        for (long i = 0; i < seconds * 10; i++) {
            // The real sleep gives other threads time to post their work before the main looper
            // runs it and its clock moves 100 ms.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Starts from the application context are recorded on the application and starts from
            // an activity on that activity. Both are checked, the application first.
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // Intents without a component are taken off the queue but never started.
            if (next != null && next.getComponent() != null) {
                // The activity left behind is not paused or finished here; it stays resumed under
                // the new one.
                current = start(next);
            }
        }
        return current;
    }

    /**
     * Lets time pass (main looper and a little real time for background work) until the condition
     * holds or the seconds are up; returns whether it holds.
     */
    public static boolean until(long seconds, java.util.function.BooleanSupplier condition) throws Exception {
        // The condition is checked before each step. A condition already true returns at once and
        // lets no time pass.
        for (long i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    /** The shown text view (label, field or button) under root whose text or hint is label, as a person finds it; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends TextView> T find(View root, String label) {
        // isShown also needs every ancestor visible and attached, so views of hidden fragments are
        // skipped.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            // contentEquals compares characters whatever the CharSequence type. The hint is tried
            // only when the text does not match.
            return label.contentEquals(view.getText()) || view.getHint() != null && label.contentEquals(view.getHint())
                    ? (T) view : null;
        }
        // The search is depth-first in child order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and hints are never collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
