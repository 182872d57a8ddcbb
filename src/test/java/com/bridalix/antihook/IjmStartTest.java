/*
 * Checks that a framework reported through IjmStart.MSend takes the launched host activity on to
 * IjmActivity, which shows an alert dialog whose message names the reported injection.
 */
package com.bridalix.antihook;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.branoro.bugu.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IjmStartTest {
    @Test
    public void aReportedFrameworkShowsTheSafetyWarning() throws Exception {
        Activity start = Host.launch(1);
        // Reports a framework path and name the way the guard's native side would.
        IjmStart.MSend("/system/framework/XposedBridge.jar", "Xposed");
        Activity warning = Host.follow(start, 1);
        assertEquals(IjmActivity.class, warning.getClass());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Xposed框架注入"));
    }
}
