package com.branoro.bugu.ui.common.sharePanel;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    @Test
    public void copiesALinkAndRefusesOtherContent() throws Exception {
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

    private static Activity panel(SharePanelCmd cmd) throws Exception {
        Activity panel = Host.start(new Intent(RuntimeEnvironment.getApplication(), SharePanelActivity.class)
                .putExtra("sharePanelCmd", cmd));
        Host.follow(panel, 0);
        return panel;
    }
}
