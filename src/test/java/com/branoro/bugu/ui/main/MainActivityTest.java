/*
 * Checks the signed-in start of MainActivity for a user registered through MineHost, whose login
 * is saved before launch. The Ali device id held by PushHelper must match the push device Messages
 * recorded for that uid. The home tab must show the default home and room names, and taps on the
 * bottom tabs must move the view pager. The tap on "我的" must also be logged as the
 * "bugu_action:Ibugupage_click" event for the uid.
 */
package com.branoro.bugu.ui.main;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.utils.PushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void signedInUserSeesHomeTabAndSwitchesTabs() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // register saves the login, so the launch below starts as this user; uid reads it back
        // from MineHost's remembered logins.
        String uid = MineHost.uid(MineHost.register(MineHost.newMobile()));
        Activity main = Host.launch(4);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Host.until(3, () -> PushHelper.INSTANCE.getAliDeviceId().equals(Messages.pushDevice(uid))));
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(Host.until(5, () -> Host.visibleTexts(main).containsAll(Arrays.asList("我的家", "全部", "客厅", "卧室", "厨房"))));
        // Tapping "我的" must select pager index 2 and tapping "发现" index 1, so these indices fix
        // the tab order in the pager.
        MineHost.tap(main, "我的");
        Host.follow(main, 1);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(Host.until(3, () -> Messages.events(uid).contains("bugu_action:Ibugupage_click")));
        MineHost.tap(main, "发现");
        assertEquals(1, pager.getCurrentItem());
    }
}
