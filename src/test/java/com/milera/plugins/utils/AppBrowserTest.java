/*
 * Opens AppBrowser with a "url" extra and checks that the WebView with id 100 loads that url. It
 * also checks how onReceivedError reacts. When the view can go back, a toast is shown and no
 * dialog appears. Without history, a dialog appears whose neutral button finishes the activity.
 */
package com.milera.plugins.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppBrowserTest {

    /**
     * The url goes in as the "url" extra, and setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private AppBrowser open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBrowser.class).putExtra("url", url);
        return Robolectric.buildActivity(AppBrowser.class, intent).setup().get();
    }

    @Test
    public void loadsTheIntentUrl() {
        AppBrowser browser = open("http://example.com/page");

        assertEquals("http://example.com/page", shadowOf((WebView) browser.findViewById(100)).getLastLoadedUrl());
    }

    @Test
    public void loadErrorWithHistoryShowsToast() {
        AppBrowser browser = open("http://example.com/page");
        // canGoBack is forced to true so that the error takes the branch for a view with history.
        shadowOf((WebView) browser.findViewById(100)).setCanGoBack(true);

        browser.onReceivedError(-2, "failed", "http://example.com/page");

        assertEquals("加载失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loadErrorWithoutHistoryShowsDialogThatClosesTheBrowser() {
        AppBrowser browser = open("http://example.com/page");

        browser.onReceivedError(-2, "failed", "http://example.com/page");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the click handling the dialog posts; without it, isFinishing
        // would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
    }
}
