/*
 * Checks the app update prompt. After sign-in and launch no update dialog shows; once release
 * 2.9.6 is published, a version check shows its notes. Tapping the update button starts
 * AppUpdateService. The test runs that service itself, and it must save the published bytes as
 * Bugu_2.9.6.apk in the download folder. inDialog is also used by AboutUpdateTest to find text in
 * the newest dialog.
 */
package com.branoro.bugu.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.service.AppUpdateService;
import com.branoro.bugu.ui.mine.MineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.server.Apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /** The text in the update dialog on top; null if no dialog shows it. */
    public static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and one that is no longer showing counts as none, so
        // an older dialog cannot satisfy a check.
        return dialog == null || !dialog.isShowing() ? null : Host.find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void dialogOnlyWhenTheServerHasANewerVersionAndUpdateDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MineHost.register(MineHost.newMobile());
        Activity main = Host.launch(4);
        assertNull(inDialog("发现新版本"));
        byte[] apk = "new app".getBytes();
        Apps.publish("800", 296, "2.9.6", "修复了一些问题", 0, apk);
        try {
            UpdateUtils.INSTANCE.checkVersion(main, false);
            assertTrue(Host.until(5, () -> inDialog("修复了一些问题") != null));
            inDialog("立即更新").performClick();
            assertTrue(Host.until(5, () -> shadowOf(app).peekNextStartedService() != null));
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(AppUpdateService.class.getName(), download.getComponent().getClassName());
            // Robolectric only records started services and does not run them, so the service is
            // built and started directly from the recorded intent.
            Robolectric.buildService(AppUpdateService.class, download).create().startCommand(0, 1);
            File file = new File(Constants.INSTANCE.getDOWNLOAD(), "Bugu_2.9.6.apk");
            assertTrue(Host.until(5, file::exists));
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            // Withdrawn in finally, so later tests see no newer version.
            Apps.withdraw("800");
        }
    }
}
