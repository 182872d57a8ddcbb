package com.yx.sweeper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.robot.Robot;
import standin.robot.RobotCloud;

import static org.junit.Assert.fail;

/**
 * A plug-in page with the robot: the cloud stand-in with a new robot, the page's
 * MapView (as WeexManager registers it) connected and showing the robot's map.
 */
final class RobotPage {
    /**
     * Counts pages across tests in this JVM, so each page gets its own serial and robot in the
     * cloud.
     */
    private static final AtomicInteger pages = new AtomicInteger();
    private static RobotPage last;
    final RobotCloud cloud;
    final Robot robot;
    final WXSDKInstance page;
    final MapView map;

    private RobotPage() throws Exception {
        cloud = RobotCloud.start();
        String serial = "SN" + pages.incrementAndGet();
        robot = cloud.addRobot("midea-888-" + serial);
        WXSDKEngine.registerModule("RobotTaskModule", RobotTaskModule.class);
        WXSDKEngine.registerComponent("MapView", MapView.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        page = new WXSDKInstance(activity);
        // MapView gets the bare serial, without the prefix the cloud robot is named with.
        map = (MapView) page.createComponent("map", "MapView", Collections.singletonMap("deviceSn", serial));
    }

    /** Opens the page and waits until the robot's map is shown. */
    static RobotPage open() throws Exception {
        RobotPage robotPage = new RobotPage();
        // Kept before awaiting, so closeLast() still tears the page down when open() fails.
        last = robotPage;
        await(() -> robotPage.lastEvent("WXGlobalStatusFromNative") != null && RobotTaskModule.hasMapData);
        return robotPage;
    }

    /** Leaves the last page opened as the app does (logout, map thread stopped), so nothing runs on. */
    static void closeLast() {
        // A no-op when no page is open, so a second call or a failed open is harmless.
        if (last != null) {
            last.page.onActivityDestroy();
            last = null;
        }
    }

    /** Lets the main looper run until condition holds (at most 30 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 600 tries with a 50 ms sleep each is about 30 s, a little more for the looper's own
        // work.
        for (int i = 0; i < 600; i++) {
            // Runs the main looper's posted work before checking, since Robolectric does not run
            // it by itself.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in 30 s");
    }

    /** Calls a RobotTaskModule method as the page's script does and returns its first answer. */
    Object call(String method, Object... args) throws InterruptedException {
        Answers answers = new Answers();
        // The callback goes last, as the module method's final argument.
        Object[] withCallback = new Object[args.length + 1];
        System.arraycopy(args, 0, withCallback, 0, args.length);
        withCallback[args.length] = answers;
        page.callModuleMethod("RobotTaskModule", method, withCallback);
        await(() -> !answers.isEmpty());
        // Only the first answer is returned; later ones stay in answers and are ignored.
        return answers.get(0);
    }

    /** The last command of that MessageType the robot received, waiting for it to arrive. */
    JsonObject command(int messageType) throws InterruptedException {
        await(() -> robot.lastCommand(messageType) != null);
        // Looked up again, so a newer command of that type can come back instead of the one
        // awaited.
        return robot.lastCommand(messageType);
    }

    /** Waits out ClickUtils' window, so the next command is not dropped. */
    static void pause() throws InterruptedException {
        // Must stay longer than ClickUtils' window, or commands are dropped.
        Thread.sleep(600);
    }

    /** The params of the last global event of that name, or null. */
    Map<String, Object> lastEvent(String name) {
        Map<String, Object> last = null;
        // Every event is scanned, so the latest of that name wins; null when none has been sent.
        for (Map.Entry<String, Map<String, Object>> event : page.getGlobalEvents()) {
            if (event.getKey().equals(name)) {
                last = event.getValue();
            }
        }
        return last;
    }

    /**
     * Robolectric 4.18's own WallpaperManager shadow needs an API 36 class that SDK 35 lacks; the
     * map page only asks for the manager, so tests use this one: no wallpaper service.
     */
    @Implements(WallpaperManager.class)
    public static class NoWallpaper {
        @Implementation
        public static WallpaperManager getInstance(Context context) {
            // Callers get null, so any code that uses the returned manager throws
            // NullPointerException.
            return null;
        }
    }

    /** A page callback that keeps what it is given. */
    static final class Answers extends CopyOnWriteArrayList<Object> implements JSCallback {
        @Override
        public void invoke(Object data) {
            add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            add(data);
        }
    }
}
