/*
 * Launches the app with storage and phone-state permissions granted and no saved login. It expects
 * the app to settle on LoginActivity, with QuickLoginFragment as its first fragment and the
 * get-code text visible.
 */
package com.branoro.bugu.ui.welcome;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.login.quickLogin.QuickLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    @Test
    public void startWithoutSavedLoginLandsOnQuickLogin() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Launch is given 3 here, against 4 in AutoLoginTest, where the start ends on
        // MainActivity.
        Activity screen = Host.launch(3);
        assertEquals(LoginActivity.class, screen.getClass());
        Fragment page = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof QuickLoginFragment);
        assertTrue(Host.visibleTexts(screen).contains("获取验证码"));
    }
}
