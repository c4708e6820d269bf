/*
 * Drives ArticleBrowserActivity under Robolectric. The activity is started with a url extra and an
 * optional title extra. The tests check the heading, the page loaded into the web view, the status
 * bar colour and the back button. They also check how a finished page's title feeds the heading,
 * by calling the activity's own WebViewClient directly.
 */
package com.example.muchentuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleBrowserActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the first load has been
     * requested by the time it returns.
     */
    private static ArticleBrowserActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleBrowserActivity.class)
                .putExtra("url", "https://pages.example/privacy.html");
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(ArticleBrowserActivity.class, intent).setup().get();
    }

    /**
     * A page that has finished loading with the given title.
     */
    private static void pageFinished(ArticleBrowserActivity activity, String pageTitle) {
        WebView webView = activity.findViewById(R.id.jiSuWebView);
        // The client is taken from the shadow, so the callback exercised is the one the activity
        // installed.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A WebView subclass lets the test fix what getTitle returns; the URL passed is the one
        // last loaded.
        client.onPageFinished(new WebView(activity) {
            @Override
            public String getTitle() {
                return pageTitle;
            }
        }, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void showsTitleLoadsUrlAndBackCloses() {
        ArticleBrowserActivity activity = open("隐私政策");
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.actv_title)).getText().toString());
        assertEquals("https://pages.example/privacy.html",
                shadowOf((WebView) activity.findViewById(R.id.jiSuWebView)).getLastLoadedUrl());
        assertEquals(ContextCompat.getColor(activity, R.color.purple_700), activity.getWindow().getStatusBarColor());

        View back = activity.findViewById(R.id.iv_lb1);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadedPageTitleReplacesHeadingUnlessEmpty() {
        // Without a title extra, the heading starts empty.
        ArticleBrowserActivity activity = open(null);
        TextView heading = activity.findViewById(R.id.actv_title);
        assertEquals("", heading.getText().toString());

        // An empty page title leaves the heading as it was, while a non-empty one replaces it.
        pageFinished(activity, "");
        assertEquals("", heading.getText().toString());
        pageFinished(activity, "隐私政策全文");
        assertEquals("隐私政策全文", heading.getText().toString());
    }
}
