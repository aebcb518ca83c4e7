/*
 * Starts MainActivity under Robolectric and drives its web page through WebPage. The tests check
 * the engine and view types, the start page, and how the back key is handled.
 */
package com.milera.plugins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.milera.plugins.WebPage;
import com.milera.plugins.engine.SharedEngine;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnSharedEngineOverSystemWebViewAndLoadsIndex() {
        WebPage page = new WebPage(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertTrue(page.appView.getEngine() instanceof SharedEngine);
        assertTrue(page.webView instanceof SystemWebView);
        assertEquals("file:///android_asset/www/index.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void backFiresJavascriptBackbuttonAndActivityStays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebPage page = new WebPage(activity);
        // Opening the message channel gives the native side a callback through which the back key
        // is sent as a backbutton event, and poll then reads that event.
        page.exec("CoreAndroid", "messageChannel", "[]");

        activity.onBackPressed();

        assertTrue(page.poll().contains("{\"action\":\"backbutton\"}"));
        // The key goes to the page instead of closing the activity.
        assertFalse(activity.isFinishing());
    }
}
