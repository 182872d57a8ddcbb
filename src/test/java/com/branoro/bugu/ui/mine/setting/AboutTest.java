/*
 * Walks the About page: the service terms and privacy links, then tapping the logo five times to
 * open the QR scanner. The two links are checked through the intents the application recorded.
 * Four logo taps and an idle wait must start nothing, and the fifth tap must start ScanQrActivity
 * for result with request code 302. A scan result naming a local weex.js with a deviceId is then
 * fed back. It must start DeviceControlActivity, whose weex instance carries that template and
 * deviceId 1001.
 */
package com.branoro.bugu.ui.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.common.scanQr.ScanQrActivity;
import com.branoro.bugu.ui.html.HtmlActivity;
import com.branoro.bugu.weex.page.DeviceControlActivity;
import com.branoro.bugu.weex.page.MWeexFragment;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void termsPrivacyAndFiveLogoTapsScanIntoThePluginPage() throws Exception {
        Activity setting = open(mineTab(), "设置");
        tap(setting, "关于");
        Host.follow(setting, 1);
        tap(setting, "服务协议");
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("服务协议", terms.getStringExtra("htmlTitle"));
        tap(setting, "隐私条款");
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/web/lawPolicy.html", privacy.getStringExtra("htmlUrl"));
        // Draining the activity's records leaves only what the logo taps start for the peeks
        // below.
        while (shadowOf(setting).getNextStartedActivityForResult() != null) {
            // the pages above were also recorded as started from the activity
        }

        View logo = ((ViewGroup) top(setting)).getChildAt(1);
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        // The condition is always false, so this waits the whole period. Any start delayed after
        // the four taps would therefore be recorded before the next check.
        Host.until(1, () -> false);
        assertNull(shadowOf(setting).peekNextStartedActivityForResult());
        logo.performClick();
        until(() -> shadowOf(setting).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ScanQrActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(302, scan.requestCode);

        // the scanner hands back the code it read, as ScanQrActivity does
        shadowOf(setting).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "file:///android_asset/find/weex.js?deviceId=1001&deviceSn=sn-1001"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceControlActivity.class.getName(), next.getComponent().getClassName());
        Activity plugin = Host.start(next);
        WXSDKInstance page = ((MWeexFragment) ((AppCompatActivity) plugin).getSupportFragmentManager().getFragments().get(0))
                .getWxInstance();
        // The template must hold text from the asset named in the scanned URL, which shows the
        // bundle was loaded from that file.
        assertTrue(page.getTemplate().contains("发现"));
        assertEquals("1001", page.getUserTrackParams().get("deviceId"));
    }
}
