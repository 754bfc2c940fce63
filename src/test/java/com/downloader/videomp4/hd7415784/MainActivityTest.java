/*
 * Builds the activity through create, start and resume, then checks that the web view enables
 * JavaScript, loads the search page and shows a loading toast when a page starts, that the
 * downloads page shows its empty-list message, and that pause and resume reach the web view.
 */
package com.downloader.videomp4.hd7415784;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBrowseAndDownloadsPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://www.vimeo.com/search/page:1/sort:relevance?q=essaouira",
                shadowOf(webView).getLastLoadedUrl());
        // Calls the page-start callback directly, as the web view would when a page begins to
        // load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://vimeo.com/1", null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loading data"));

        assertNotNull(activity.findViewById(R.id.listView));
        // No file has been added, so the empty-list message stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView2).getVisibility());

        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
    }
}
