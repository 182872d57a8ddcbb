/*
 * Opens HtmlActivity on a page packaged as an asset, with a title. It checks the visible title,
 * the URL the web view loaded, and that JavaScript is enabled. It also checks that the progress
 * bar shows while loading and hides at 100.
 */
package com.branoro.bugu.ui.html;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    @Test
    public void showsThePageUnderItsTitleWithProgressUntilLoaded() throws Exception {
        String url = "file:///android_asset/web/lawPolicy.html";
        Activity html = Host.start(new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("htmlUrl", url).putExtra("htmlTitle", "隐私条款"));
        Host.follow(html, 0);
        assertTrue(Host.visibleTexts(html).contains("隐私条款"));
        WebView web = html.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Opening the asset throws if the page is not packaged, so this proves the loaded URL
        // points at a real file.
        html.getAssets().open("web/lawPolicy.html").close();
        assertTrue(web.getSettings().getJavaScriptEnabled());

        View progress = html.findViewById(R.id.progressbar);
        // The chrome client that the activity installed is called directly, since no page actually
        // loads under Robolectric.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
