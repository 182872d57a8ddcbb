/*
 * Tests start-up with a saved login. A valid saved login signs in again and opens the home screen,
 * while a refused or empty token password leads to the login page. Each test saves a LoginInfoResp
 * through LoginHelper before launching. allow grants the storage and phone-state permissions
 * before every test, so no permission request comes into the start.
 */
package com.branoro.bugu.ui.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.branoro.bugu.entity.resp.LoginInfoResp;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.host.SignUp;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.main.MainActivity;
import com.branoro.bugu.utils.LoginHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void allow() {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void savedLoginSignsInAgainAndOpensHome() throws Exception {
        LoginInfoResp login = SignUp.register("13900000101", "abc123");
        LoginHelper.INSTANCE.saveLoginInfo(app, login);
        Activity screen = Host.launch(4);
        assertEquals(MainActivity.class, screen.getClass());
        // The stored access token must differ from the one saved before launch, which shows that
        // start-up signed in again and did not reuse the old token.
        assertNotEquals(login.getMdata().getAccessToken(), LoginHelper.INSTANCE.getLoginInfo(app).getMdata().getAccessToken());
    }

    /** A token password the server refuses, and a blank one the app never sends, both end on the login page. */
    @Test
    public void refusedOrBlankSavedLoginOpensLoginPage() throws Exception {
        LoginInfoResp login = SignUp.register("13900000102", "abc123");
        String json = new Gson().toJson(login);
        for (String tokenPwd : new String[]{"forged", ""}) {
            // Only the token password is swapped in the JSON text, so every other saved field
            // stays as registered.
            String saved = json.replace(login.getMdata().getTokenPwdInfo().getTokenPwd(), tokenPwd);
            LoginHelper.INSTANCE.saveLoginInfo(app, new Gson().fromJson(saved, LoginInfoResp.class));
            assertEquals(LoginActivity.class, Host.launch(4).getClass());
        }
    }
}
