/*
 * Exercises the share panel opened with a SharePanelCmd, and the share calls that Weex makes
 * through ShareUtils. panel starts SharePanelActivity with the command in its extras. The
 * copy-link action must refuse image content with a toast and keep the panel open; for a link, it
 * must copy the link to the clipboard and close the panel. The second test installs WeChat and QQ
 * package records in the package manager so the panel can choose which targets to offer. It checks
 * that the moments tap starts WeChat with the link, then shares to three types and collects one
 * report for each through the callback.
 */
package com.branoro.bugu.ui.common.sharePanel;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.utils.share.ShareUtils;
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd;
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd;
import com.branoro.weexbase.entities.weex.resp.CallbackResp;
import com.branoro.weexbase.module.utils.CallbackInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    @Test
    public void copiesALinkAndRefusesOtherContent() throws Exception {
        // Differs from the link command below only in having no link and the type "image", which
        // is the case the panel refuses.
        Activity image = panel(new SharePanelCmd("布谷", "分享", null, "http://img.example/a.png", "image", null));
        MineHost.tap(image, "复制链接");
        assertTrue(Host.until(1, () -> MineHost.toasted("暂时只能分享链接")));
        assertFalse(image.isFinishing());

        String link = "http://share.example/page/1";
        Activity panel = panel(new SharePanelCmd("布谷", "分享", link, "http://img.example/a.png", "link", null));
        MineHost.tap(panel, "复制链接");
        assertTrue(Host.until(1, () -> MineHost.toasted("链接已复制")));
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void sharesTheLinkToWeChatAndReportsBackPerTarget() throws Exception {
        // WeChat (signed as the opensdk checks) and QQ are on the phone, Weibo is not.
        ShadowPackageManager phone = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The WeChat open SDK's expected signature is read by reflection from the SDK's own class,
        // so the installed package passes the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        phone.installPackage(weChat);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        phone.installPackage(qq);

        String link = "http://share.example/page/2";
        Activity panel = panel(new SharePanelCmd("布谷", "分享", link, "http://img.example/a.png", "link", null));
        assertNotNull(MineHost.find(panel, "QQ"));
        // Weibo has no installed package, so the panel leaves it out while it still offers QQ.
        assertNull(MineHost.find(panel, "微博"));
        MineHost.tap(panel, "朋友圈");
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The link must arrive in WeChat as the URL of a webpage object.
        assertEquals(link, toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertTrue(panel.isFinishing());

        // Weex's shareMsg hears back through the callback how each target went.
        List<String> reports = new ArrayList<>();
        // Each outcome is appended in call order, so the list lines up with the three share types
        // that follow.
        CallbackInterface<CallbackResp, CallbackResp> callback = new CallbackInterface<CallbackResp, CallbackResp>() {
            public void onSuccess(CallbackResp resp) {
                reports.add("ok");
            }

            public void onFailed(CallbackResp resp) {
                reports.add(resp.getErrorMessage());
            }
        };
        for (String type : new String[]{"wx", "qq", "weibo"}) {
            ShareUtils.INSTANCE.share(panel, new ShareMsgCmd(type, "布谷", "分享", "http://img.example/a.png", link), callback);
        }
        // wx succeeds because WeChat is installed with its signature. qq fails with its own
        // message even though QQ is installed. weibo is refused as a share method that is not
        // supported.
        assertEquals(Arrays.asList("ok", "QQ share is not available", "暂不支持该分享方式"), reports);
    }

    private static Activity panel(SharePanelCmd cmd) throws Exception {
        Activity panel = Host.start(new Intent(RuntimeEnvironment.getApplication(), SharePanelActivity.class)
                .putExtra("sharePanelCmd", cmd));
        Host.follow(panel, 0);
        return panel;
    }
}
