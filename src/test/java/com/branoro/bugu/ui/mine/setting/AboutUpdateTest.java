/*
 * Checks the About page's update button in both states. With no newer app published, it toasts
 * that the app is up to date and shows no dialog. Once version 2.9.6 with code 296 is published,
 * the same tap must show a dialog with that release's notes.
 */
package com.branoro.bugu.ui.mine.setting;

import android.app.Activity;

import com.branoro.bugu.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Apps;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static com.branoro.bugu.utils.UpdateCheckTest.inDialog;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
    @Test
    public void checkUpdateSaysUpToDateOrShowsTheNewerVersion() throws Exception {
        Activity setting = open(mineTab(), "设置");
        tap(setting, "关于");
        Host.follow(setting, 1);
        tap(setting, "检查更新");
        until(() -> toasted("已经是最新版本啦"));
        assertNull(inDialog("发现新版本"));

        Apps.publish("800", 296, "2.9.6", "关于页也能发现新版本", 0, "new app".getBytes());
        try {
            tap(setting, "检查更新");
            until(() -> inDialog("关于页也能发现新版本") != null);
        } finally {
            // Withdrawn in finally, so the published release cannot reach later tests that check
            // for updates.
            Apps.withdraw("800");
        }
    }
}
