/*
 * Test helpers that register users through the app's own Retrofit APIs and drive screens by
 * finding shown views by text or hint. register remembers each login in LOGINS, keyed by mobile,
 * which uid, joinHome and mineTabOf read, so a mobile must go through register before those calls.
 * mobile keeps the user that mineTab created. The view helpers search a decor view depth first and
 * skip views that are not shown. until, tapDialog and takePhoto idle the main looper so queued UI
 * work runs before they look.
 */
package com.branoro.bugu.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.baselib.utils.AppManager;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.entity.req.AddMemberReq;
import com.branoro.bugu.entity.req.HomeListReq;
import com.branoro.bugu.entity.req.MobileRegisterReq;
import com.branoro.bugu.entity.req.MobileVerifyReq;
import com.branoro.bugu.entity.req.ResponseInviteReq;
import com.branoro.bugu.entity.req.SmsReq;
import com.branoro.bugu.entity.resp.LoginInfoResp;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.http.api.HomeAndDeviceService;
import com.branoro.bugu.http.auxiliary.ApiResponseFunc;
import com.branoro.bugu.http.utils.RetrofitHelper;
import com.branoro.bugu.utils.LoginHelper;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.google.gson.Gson;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.Accounts;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** A user who registered through the app, on the mine tab, tapping as a person does. */
public final class MineHost {
    /**
     * At registration PWD is hashed two ways: SHA-256 for password and MD5 applied twice for
     * iampwd.
     */
    public static final String PWD = "abc12345";
    /** The mobile of the user mineTab() registered. */
    public static String mobile;
    /**
     * Logins filled by register; a mobile not registered here gives null, so uid then throws a
     * NullPointerException.
     */
    private static final Map<String, LoginInfoResp> LOGINS = new HashMap<>();

    private MineHost() {
    }

    public static String newMobile() {
        // "13" plus nextInt(899999999) + 100000000, a suffix from 100000000 to 999999998, so each
        // result has 11 digits.
        return "13" + (100000000 + new Random().nextInt(899999999));
    }

    /** Registers a new user with the app's own calls and keeps the login as the app does. */
    public static String register(String mobile) throws Exception {
        StandInServer.start();
        String deviceId = "test-device";
        // Follows the app's sign-up order: request an SMS code, verify it with the code Accounts
        // recorded for the mobile to get a randomCode, then register with that randomCode.
        RetrofitHelper.INSTANCE.getCommonAPI().getSmsCode(json(new SmsReq(new SmsReq.Data(deviceId, null, null),
                new SmsReq.IotData(1, mobile, 1, null, null, null)))).blockingFirst().close();
        String randomCode = RetrofitHelper.INSTANCE.getAccountAPI().mobileVerify(json(new MobileVerifyReq(
                new MobileVerifyReq.Data(), new MobileVerifyReq.IotData("800", 1, mobile,
                Accounts.lastSmsCode(mobile), 2)))).blockingFirst().getData().getRandomCode();
        MobileRegisterReq req = new MobileRegisterReq(new MobileRegisterReq.Data("123456", "1.0", deviceId, "phone",
                "35", 2), new MobileRegisterReq.IotData("800", mobile, randomCode, 3));
        req.getIotData().setPassword(SecurityUtils.encodeSHA256(PWD));
        req.getIotData().setIampwd(SecurityUtils.encodeMD5(SecurityUtils.encodeMD5(PWD)));
        LoginInfoResp login = RetrofitHelper.INSTANCE.getAccountAPI().register(json(req)).blockingFirst().getData();
        // The login is saved as the app saves it, so the next launch signs in as this user, and it
        // is also kept in LOGINS.
        LoginHelper.INSTANCE.saveLoginInfo(RuntimeEnvironment.getApplication(), login);
        LOGINS.put(mobile, login);
        return mobile;
    }

    /**
     * A new user whom the owner invites to the owner's first home and who accepts, with the app's own calls;
     * the member is left signed in (in memory).
     */
    public static String joinHome(String owner) throws Exception {
        String member = register(newMobile());
        // Signs in as the owner in memory to read the owner's first home and invite the member,
        // then as the member to accept; ApiResponseFunc maps each response.
        LoginInfo.INSTANCE.copy(LOGINS.get(owner));
        HomeAndDeviceService api = RetrofitHelper.INSTANCE.getHomeAndDeviceAPI();
        String home = api.getHomeList(json(new HomeListReq())).map(new ApiResponseFunc<>()).blockingFirst()
                .getHomeList().get(0).getHomegroupId();
        api.inviteMember(json(new AddMemberReq(home, member))).map(new ApiResponseFunc<>()).blockingFirst();
        LoginInfo.INSTANCE.copy(LOGINS.get(member));
        api.responseInvite(json(new ResponseInviteReq(home, "1"))).map(new ApiResponseFunc<>()).blockingFirst();
        return member;
    }

    public static String uid(String mobile) {
        return LOGINS.get(mobile).getUserInfo().getUid();
    }

    private static RequestBody json(Object o) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(o));
    }

    /** A freshly registered user starts the app and opens the mine tab. */
    public static Activity mineTab() throws Exception {
        // The new mobile is kept in the static field so tests can refer to this user later.
        mobile = register(newMobile());
        return mineTabOfSavedUser();
    }

    /** The user of that mobile starts the app (again) on this phone and opens the mine tab. */
    public static Activity mineTabOf(String mobile) throws Exception {
        // Saving the remembered login makes the launch start as that user.
        LoginHelper.INSTANCE.saveLoginInfo(RuntimeEnvironment.getApplication(), LOGINS.get(mobile));
        return mineTabOfSavedUser();
    }

    public static Activity mineTabOfSavedUser() throws Exception {
        // Adds CAMERA to the storage and phone-state permissions before launching.
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Activity main = Host.launch(4);
        tap(main, "我的");
        Host.follow(main, 1);
        return main;
    }

    /** Taps the nearest clickable view holding the text and brings up what it opens. */
    public static Activity open(Activity from, String text) throws Exception {
        tap(from, text);
        return Host.follow(from, 2);
    }

    public static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    public static void tapIn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        // Climbs from the text view to the nearest ancestor with a click listener, since the
        // listener may sit on a row; if none has one, the topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        // isShown also checks ancestors, so a hidden view excludes its whole subtree; children are
        // searched in order and the first TextView, EditText included, whose whole text equals the
        // argument wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The camera the page opened takes a photo and hands it back, as the phone's camera app does. */
    public static byte[] takePhoto(Activity page) throws Exception {
        // Waits for the page to start the camera for a result and requires ACTION_IMAGE_CAPTURE.
        // It writes 2048 random bytes to RxGalleryFinalApi.fileImagePath, then answers RESULT_OK
        // with no data, returning the bytes so callers can compare them.
        until(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent camera = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = new byte[2048];
        new Random().nextBytes(photo);
        Files.write(RxGalleryFinalApi.fileImagePath.toPath(), photo);
        Shadows.shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        return photo;
    }

    /** Types into the field showing the hint. */
    public static void type(Activity activity, String hint, String text) {
        typeIn(activity.getWindow().getDecorView(), hint, text);
    }

    public static void typeIn(View root, String hint, String text) {
        EditText field = field(root, hint);
        if (field == null) {
            throw new AssertionError("no field \"" + hint + "\" on screen");
        }
        field.setText(text);
    }

    private static EditText field(View view, String hint) {
        // Unlike find, isShown is tested only on the EditText itself, so the search still enters
        // containers; String.valueOf turns a null hint into "null".
        if (view instanceof EditText && view.isShown() && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the input dialog on top with the text and confirms. */
    public static void input(String text) {
        // Expects the latest dialog to have views with the ids content and positive; the text is
        // set, then positive is clicked as a person would confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.branoro.bugu.R.id.content)).setText(text);
        dialog.findViewById(com.branoro.bugu.R.id.positive).performClick();
    }

    /** Taps a text in the dialog on top. */
    public static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The main looper is idled for 100 ms before searching, so the dialog's pending UI work
        // runs first; find skips views that are not shown yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tapIn(dialog.getWindow().getDecorView(), text);
    }

    /** Lets time pass until the condition holds (at most ten seconds). */
    public static void until(BooleanSupplier condition) throws Exception {
        // Up to 100 rounds of following the current activity, sleeping 100 ms and idling the main
        // looper, about ten seconds. The condition is checked once more after the loop, and a
        // failure reports the latest toast.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Host.follow(AppManager.INSTANCE.currentActivity(), 0);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    public static boolean toasted(String text) {
        // Calling equals on the given text yields false when no toast exists, instead of throwing.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The view of the page on top: pages below stay drawn here, as their exit animation never runs without drawing. */
    public static View top(Activity activity) {
        return page(activity).getView();
    }

    /** The page on top of the container activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity activity) {
        List<Fragment> pages = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        // Walks the support fragments from last to first and returns the first visible one, or
        // null if none is visible; the cast is unchecked, so a wrong T fails at the caller.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).isVisible()) {
                return (T) pages.get(i);
            }
        }
        return null;
    }
}
