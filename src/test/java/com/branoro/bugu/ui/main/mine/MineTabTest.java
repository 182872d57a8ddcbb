/*
 * Checks the mine tab of MainActivity for a registered user. A message delivered through Messages
 * must show the message icon's badge, and the user's mobile must be on screen. Each entry, and the
 * message icon, must start ContainerActivity with its route in the "target" extra. A second test
 * opens "体验Demo" from the tab and expects a YxSweeperControlActivity page whose Weex template
 * contains "扫地机器人" and whose user-track params carry device type 0xB8.
 */
package com.branoro.bugu.ui.main.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.utils.LoginHelper;
import com.branoro.bugu.weex.page.MWeexFragment;
import com.branoro.bugu.weex.page.YxSweeperControlActivity;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import standin.server.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Test
    public void mineTabShowsTheUserAndUnreadBadgeAndOpensEachEntryInTheContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        String mobile = MineHost.register(MineHost.newMobile());
        // The message is delivered to the saved user before launch, so the unread badge can appear
        // once the tab loads.
        Messages.deliver(LoginHelper.INSTANCE.getLoginInfo(app).getUid(), "IOT-SYS", "通知", "欢迎使用", new HashMap<>());
        Activity main = Host.launch(4);
        MineHost.tap(main, "我的");
        BGABadgeImageView msg = main.findViewById(R.id.iv_msg);
        assertTrue(Host.until(5, msg::isShowBadge));
        assertTrue(Host.visibleTexts(main).contains(mobile));

        // Pairs of text to tap and expected route; the user's own mobile text is itself an entry,
        // opening "/personal/info".
        String[][] entries = {{mobile, "/personal/info"}, {"我的设备", "/mine/deviceType/list"},
                {"我的家庭", "/mine/home/list"}, {"问题反馈", "/mine/feedback"}, {"设置", "/mine/setting"}};
        // Each tap is checked before the next, because assertOpens consumes the started activity
        // it checks.
        for (String[] entry : entries) {
            MineHost.tap(main, entry[0]);
            assertOpens(app, entry[1]);
        }
        msg.performClick();
        assertOpens(app, "/mine/msg/list");
    }

    @Test
    public void demoOpensTheRobotPage() throws Exception {
        // mineTab registers a fresh user and launches to the mine tab, and open taps the text and
        // follows to the page it starts.
        Activity main = MineHost.mineTab();
        Activity demo = MineHost.open(main, "体验Demo");
        assertEquals(YxSweeperControlActivity.class, demo.getClass());
        WXSDKInstance page = ((MWeexFragment) ((AppCompatActivity) demo).getSupportFragmentManager().getFragments().get(0)).getWxInstance();
        assertTrue(page.getTemplate().contains("扫地机器人"));
        assertEquals("0xB8", page.getUserTrackParams().get("deviceType"));
    }

    private static void assertOpens(Application app, String route) throws Exception {
        // Waits for a start, consumes it, and requires ContainerActivity with the given route in
        // "target".
        assertTrue(Host.until(2, () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(route, started.getStringExtra("target"));
    }
}
