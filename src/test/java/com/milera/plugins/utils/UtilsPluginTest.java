/*
 * Checks the utils plugin's actions through a WebPage on a MainActivity that was started with
 * three string extras, with one other package installed in the shadow package manager. Each test
 * sends an action with JSON arguments. It then checks the answer text, the activities and
 * broadcasts that Robolectric shadows record, or the window and WebView. In these answers a status
 * of 0 marks success or presence and 1 marks failure or absence. checkSim also uses 2.
 */
package com.milera.plugins.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.milera.plugins.WebPage;
import com.milera.plugins.activity.MainActivity;
import com.milera.topteacher.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsPluginTest {
    private MainActivity activity;
    private WebPage page;

    @Before
    public void startApp() {
        // Installing com.example.reader gives startActivity and checkAppInstall one package they
        // can find, while com.example.none stays uninstalled.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.reader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // One extra is stored under the string key "7", so the getExtra test can ask for it with
        // the number 7.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("user", "u1").putExtra("7", "seven").putExtra("other", "x");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        page = new WebPage(activity);
    }

    /**
     * The application records broadcasts in the order they were sent, so the last entry is the
     * newest. With none recorded, get(-1) throws.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void getExtraAnswersTheAskedExtrasThatExist() throws Exception {
        // The request asks for "user", 7 and "missing". The answer holds only the two that exist,
        // with the number 7 matched to the string key "7". The "other" extra is absent because it
        // was not asked for.
        String messages = page.exec("UtilsPlugin", "getExtra", "[\"user\",7,\"missing\"]");

        JSONObject extras = new JSONObject(messages.substring(messages.indexOf('{')));
        assertEquals(2, extras.length());
        assertEquals("u1", extras.getString("user"));
        assertEquals("seven", extras.getString("7"));
    }

    @Test
    public void startActivityStartsAnInstalledComponentOrAnswersNotInstalled() {
        // With newTask and clearTask both true, the started intent's flags are exactly NEW_TASK |
        // CLEAR_TASK, and data arrives as the "data" extra.
        String ok = page.exec("UtilsPlugin", "startActivity", "[{\"packageName\":\"com.example.reader\","
                + "\"className\":\"com.example.reader.Main\",\"data\":\"book1\",\"newTask\":true,\"clearTask\":true}]");
        assertTrue(ok, ok.contains("S01 UtilsPlugin1 {\"status\":0"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.reader.Main", started.getComponent().getClassName());
        assertEquals("book1", started.getStringExtra("data"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());

        // When clearTask is left out, only FLAG_ACTIVITY_NEW_TASK remains.
        page.exec("UtilsPlugin", "startActivity", "[{\"packageName\":\"com.example.reader\","
                + "\"className\":\"com.example.reader.Main\",\"data\":\"book2\",\"newTask\":true}]");
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(activity).getNextStartedActivity().getFlags());

        // A package that is not installed is answered with status 1 and an F09 prefix, and nothing
        // is started.
        String missing = page.exec("UtilsPlugin", "startActivity", "[{\"packageName\":\"com.example.none\","
                + "\"className\":\"com.example.none.Main\",\"data\":\"\"}]");
        assertTrue(missing, missing.contains("F09 UtilsPlugin3 {\"status\":1"));
    }

    @Test
    public void checkAppInstallByWholeNameAndByPart() {
        // With true, the name must equal an installed package: "com.example.reader" is found, but
        // its prefix "com.example" is not.
        assertTrue(page.exec("UtilsPlugin", "checkAppInstall", "[\"com.example.reader\",true]").contains("\"status\":0"));
        assertTrue(page.exec("UtilsPlugin", "checkAppInstall", "[\"com.example\",true]").contains("\"status\":1"));
        // With false, a part of the name is enough: "example.rea" matches com.example.reader,
        // while "example.none" matches nothing.
        assertTrue(page.exec("UtilsPlugin", "checkAppInstall", "[\"example.rea\",false]").contains("\"status\":0"));
        assertTrue(page.exec("UtilsPlugin", "checkAppInstall", "[\"example.none\",false]").contains("\"status\":1"));
    }

    @Test
    public void addShortcutBroadcastsNameIconAndLaunchIntent() {
        // addShortcut takes no arguments; the name, icon and launch intent all come from the app
        // itself.
        page.exec("UtilsPlugin", "addShortcut", "[]");

        Intent shortcut = lastBroadcast();
        assertEquals(UtilsPlugin.ACTION_ADD_SHORTCUT, shortcut.getAction());
        assertEquals("TopTeacher", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is sent as a resource reference to the app's drawable/icon, not as a bitmap.
        assertEquals("com.milera.topteacher:drawable/icon", icon.resourceName);
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent targets MainActivity with CATEGORY_LAUNCHER.
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void clearCacheClearsTheWebView() {
        page.exec("UtilsPlugin", "clearCache", "[]");

        // clearCache clears both the WebView's cache and its history.
        assertTrue(shadowOf(page.webView).wasClearCacheCalled());
        assertTrue(shadowOf(page.webView).wasClearHistoryCalled());
    }

    @Test
    public void openUrlOpensAppBrowser() {
        // The url is passed to AppBrowser as the "url" extra, the same extra AppBrowserTest reads.
        page.exec("UtilsPlugin", "openUrl", "[\"http://example.com/a\"]");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBrowser.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/a", started.getStringExtra("url"));
    }

    @Test
    public void sendBroadcastAddsStoppedPackagesFlagOnlyWhenAsked() {
        // The second argument decides whether FLAG_INCLUDE_STOPPED_PACKAGES is added; that flag
        // lets the broadcast reach apps that are in the stopped state.
        page.exec("UtilsPlugin", "sendBroadcast", "[\"com.example.PING\",true]");
        assertEquals("com.example.PING", lastBroadcast().getAction());
        assertTrue((lastBroadcast().getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);

        page.exec("UtilsPlugin", "sendBroadcast", "[\"com.example.PONG\",false]");
        assertEquals(0, lastBroadcast().getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }

    @Test
    public void checkSimAnswersReadyAbsentAndOther() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM_STATE_READY gives 0 and SIM_STATE_ABSENT gives 1. Another state, here PIN_REQUIRED,
        // gives 2.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(page.exec("UtilsPlugin", "checkSim", "[]").contains("\"status\":0"));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertTrue(page.exec("UtilsPlugin", "checkSim", "[]").contains("\"status\":1"));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertTrue(page.exec("UtilsPlugin", "checkSim", "[]").contains("\"status\":2"));
    }

    @Test
    public void setStatusBarTintColorMakesStatusBarTranslucentAndTinted() {
        page.exec("UtilsPlugin", "setStatusBarTintColor", "[\"#FF0000\"]");

        // The window gains FLAG_TRANSLUCENT_STATUS, and a tint view is added as the decor view's
        // last child. The six-digit "#FF0000" ends up as 0xFFFF0000, opaque red.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View tint = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(0xFFFF0000, ((ColorDrawable) tint.getBackground()).getColor());
    }

    @Test
    public void setStatusBarTintColorAnswersAnErrorForABadColor() throws Exception {
        // A string that is not a color is answered with status 1 on the bridge thread instead of
        // changing the window.
        assertTrue(page.execOnBridgeThread("UtilsPlugin", "setStatusBarTintColor", "[\"red-ish\"]")
                .contains("F09 UtilsPlugin1 {\"status\":1"));
    }

    @Test
    public void receivedErrorOnAFilePageReloadsIt() throws Exception {
        page.exec("UtilsPlugin", "checkSim", "[]");
        JSONObject error = new JSONObject().put("errorCode", -6).put("description", "timeout")
                .put("url", "file:///android_asset/www/other.html");

        // The first error on a file url is handled by loading that same url again, and postMessage
        // answers true.
        assertEquals(true, page.appView.getPluginManager().postMessage("onReceivedError", error));
        assertEquals("file:///android_asset/www/other.html", shadowOf(page.webView).getLastLoadedUrl());

        // failing again, it is left to the activity's error display, so a missing file can't loop
        assertNull(page.appView.getPluginManager().postMessage("onReceivedError", error));
    }
}
