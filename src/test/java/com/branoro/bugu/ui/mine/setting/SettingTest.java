/*
 * Turns on do-not-disturb in settings, then leaves and reopens the page to check the switch is
 * still on. It then logs out and expects the login page and a logout toast.
 */
package com.branoro.bugu.ui.mine.setting;

import android.app.Activity;
import android.widget.CompoundButton;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void muteIsKeptByTheServerAndLogoutLandsOnLogin() throws Exception {
        Activity main = mineTab();
        Activity setting = open(main, "设置");
        CompoundButton mute = (CompoundButton) find(setting, "消息免打扰");
        mute.performClick();
        until(mute::isChecked);
        setting.finish();

        // A fresh settings page reads the switch again, so a checked state here shows the value
        // was kept and not just held by the old view.
        setting = open(main, "设置");
        CompoundButton again = (CompoundButton) find(setting, "消息免打扰");
        until(again::isChecked);

        tap(setting, "退出登录");
        tapDialog("退出");
        Activity login = Host.follow(setting, 3);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(toasted("退出登录成功"));
    }
}
