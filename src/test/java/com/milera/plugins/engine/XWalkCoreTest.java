/*
 * Tests how the app obtains the engine core. Each test builds fake core zips holding the six
 * files; some also run a local store server reached through the HTTP proxy properties, fake Wi-Fi,
 * or install fake packages before starting MainActivity. Results are read from which zips exist,
 * what was unpacked into the extracted core directory, and how many services the app started.
 * Every start shown still ends on the system WebView, since the stub files cannot load as a real
 * core.
 */
package com.milera.plugins.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.milera.plugins.WebPage;
import com.milera.plugins.activity.MainActivity;
import com.milera.plugins.engine.utils.VersionUtils;
import com.milera.plugins.engine.xwalkengineinit.XWalkEnvironment;
import com.milera.plugins.engine.xwalkengineinit.XWalkWebViewEngineInit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.cordova.engine.SystemWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class XWalkCoreTest {
    /**
     * extracted() is compared against this array after sorting, so the array must stay in sorted
     * order; '.' sorts before '_', which puts xwalk.pak before xwalk_100_percent.pak.
     */
    private static final String[] CORE_FILES = {"classes.dex", "icudtl.dat", "libxwalkcore.so",
            "libxwalkdummy.so", "xwalk.pak", "xwalk_100_percent.pak"};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Application app;
    private StoreServer store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The engine init keeps its state in statics, which outlive one test's application here.
        ReflectionHelpers.setStaticField(XWalkWebViewEngineInit.class, "isPreInit", false);
        ReflectionHelpers.setStaticField(XWalkWebViewEngineInit.class, "isSecondInit", false);
        XWalkEnvironment.init(app);
        // Matches the lib/armeabi-v7a/ folder the zips use, unless a test sets another ABI.
        ShadowBuild.setSupportedAbis(new String[] {"armeabi-v7a"});
    }

    @After
    public void tearDown() {
        if (store != null) {
            store.stop();
            // Clearing the proxy settings keeps later tests from sending requests to the stopped
            // server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** DownloadBrowser/xwalkcore_download.zip in the app's private storage, where no other app can write. */
    private File downloadedZip() {
        return new File(app.getDir("DownloadBrowser", Context.MODE_PRIVATE), "xwalkcore_download.zip");
    }

    private File copiedZip() {
        return new File(app.getDir("xwalk_copy", Context.MODE_PRIVATE), "xwalk_copy.zip");
    }

    private String[] extracted() {
        // getDir creates the folder, so list gives an array, which is empty when nothing is
        // unpacked.
        String[] names = new File(XWalkEnvironment.getExtractedCoreDir()).list();
        Arrays.sort(names);
        return names;
    }

    /** A core zip with the six files, the libraries under lib/abi/, leaving out the file named. */
    private File coreZip(File zip, String abi, String without) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : CORE_FILES) {
            if (name.equals(without)) {
                continue;
            }
            // For abi armeabi-v7a, libxwalkcore.so goes to lib/armeabi-v7a/libxwalkcore.so,
            // classes.dex stays at the root, and icudtl.dat goes to res/raw/icudtl.dat.
            String path = name.endsWith(".so") ? "lib/" + abi + "/" + name
                    : name.endsWith(".dex") ? name : "res/raw/" + name;
            out.putNextEntry(new ZipEntry(path));
            // Each entry holds its own name as content, which is enough to tell which files were
            // unpacked and whether one was rewritten.
            out.write(name.getBytes("UTF-8"));
        }
        out.close();
        return zip;
    }

    private void startStore(String app, String entry) throws Exception {
        File catalog = temp.newFolder();
        new File(catalog, app).mkdir();
        // The folder named by app holds the entry JSON, with a complete core.zip beside it.
        Files.write(new File(catalog, app + "/com.milera.browser.json").toPath(), entry.getBytes("UTF-8"));
        coreZip(new File(catalog, app + "/core.zip"), "armeabi-v7a", null);
        store = new StoreServer(catalog, 0);
        // With the proxy pointed at the store, the app's HTTP requests reach the store whatever
        // host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(store.getPort()));
    }

    /** How many times the app started DownloadService since the last call. */
    private int downloadsStarted() {
        int count = 0;
        // Each call takes one started service off the queue, so the count covers only the starts
        // since the last drain.
        while (shadowOf(app).getNextStartedService() != null) {
            count++;
        }
        return count;
    }

    private WebPage startApp() {
        return new WebPage(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void onWifiTheAppDownloadsAndUnpacksTheCore() throws Exception {
        startStore("phone.browser", "{\"packageName\":\"com.milera.browser\",\"No\":7,"
                + "\"url\":\"http://store.example/files/phone.browser/core.zip\"}");
        WebPage.setWifi();

        WebPage page = startApp();
        // Exactly one service was started and ran to its end before the checks.
        assertEquals(1, WebPage.runStartedServices());

        // Even after the download, this start stays on the system WebView.
        assertTrue(page.webView instanceof SystemWebView);
        assertTrue(downloadedZip().isFile());
        assertTrue(copiedZip().isFile());
        assertArrayEquals(CORE_FILES, extracted());
    }

    @Test
    public void withoutWifiNothingIsDownloaded() {
        startApp();

        // Without setWifi, no service is started.
        assertEquals(0, downloadsStarted());
    }

    @Test
    public void storeAnswerWithOtherStatusGivesNoUpdate() throws Exception {
        // The entry sits under other.app while the query names phone.browser, so checkNewVersion
        // returns null.
        startStore("other.app", "{\"packageName\":\"com.milera.browser\",\"No\":7,\"url\":\"x\"}");
        assertNull(VersionUtils.checkNewVersion(app, "phone.browser", null));
    }

    @Test
    public void installedBrowserVersionIsSentSoTheSameVersionGivesNoUpdate() throws Exception {
        startStore("phone.browser", "{\"packageName\":\"com.milera.browser\",\"No\":7,\"url\":\"x\"}");
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.milera.browser";
        // The installed versionCode 7 equals the store's No 7, so no update is offered.
        browser.versionCode = 7;
        shadowOf(app.getPackageManager()).installPackage(browser);

        assertNull(VersionUtils.checkNewVersion(app, "phone.browser", null));
    }

    @Test
    public void copiedCoreThatCannotLoadIsCleanedUpAndDownloadedAgain() throws Exception {
        // A complete zip is already in the copy location; the stub files cannot load, so the start
        // removes it and the extracted files.
        coreZip(copiedZip(), "armeabi-v7a", null);
        WebPage.setWifi();

        WebPage page = startApp();

        assertTrue(page.webView instanceof SystemWebView);
        assertFalse(copiedZip().exists());
        assertFalse(new File(XWalkEnvironment.getExtractedCoreDir()).list().length > 0);
        // once from the clean-up, once from SharedEngine's own Wi-Fi check
        assertEquals(2, downloadsStarted());
    }

    @Test
    public void installedBrowserIsCopiedOnlyFromTheMinimumVersionAndWithTheAppsSignature() throws Exception {
        WebPage.setWifi();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        own.signatures = new Signature[] {new Signature("0a1b")};
        shadowOf(app.getPackageManager()).installPackage(own);
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.milera.browser";
        browser.signatures = own.signatures;
        // At versionCode 125430 nothing is copied, so only the Wi-Fi check starts a download.
        browser.versionCode = 125430;
        browser.applicationInfo = new android.content.pm.ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        // The browser's APK path points at a core zip, which is what gets copied.
        browser.applicationInfo.sourceDir = coreZip(temp.newFile("browser.apk"), "armeabi-v7a", null).getPath();
        shadowOf(app.getPackageManager()).installPackage(browser);

        startApp();
        assertEquals(1, downloadsStarted());

        browser.versionCode = 125431;
        // At 125431 with a different signature the browser is still not copied, so there is one
        // download again.
        browser.signatures = new Signature[] {new Signature("0c2d")};
        shadowOf(app.getPackageManager()).installPackage(browser);
        startApp();
        assertEquals(1, downloadsStarted());

        browser.signatures = own.signatures;
        shadowOf(app.getPackageManager()).installPackage(browser);
        startApp();
        // copied, then cleaned up since the core cannot load
        assertEquals(2, downloadsStarted());
        assertFalse(copiedZip().exists());
    }

    @Test
    public void finishedDownloadIsTriedAtTheNextStart() throws Exception {
        // A finished zip at the download location is tried at start; the stub core does not take
        // over, and two downloads are started.
        coreZip(downloadedZip(), "armeabi-v7a", null);
        WebPage.setWifi();

        WebPage page = startApp();

        assertTrue(page.webView instanceof SystemWebView);
        assertEquals(2, downloadsStarted());
    }

    @Test
    public void unpackNeedsAllSixFilesAndFallsBackTo32BitLibraries() throws Exception {
        // Builds the init on the application alone and calls initCopy directly.
        XWalkWebViewEngineInit init = new XWalkWebViewEngineInit(app, null);
        // A zip lacking xwalk.pak gives an incomplete unpack.
        init.initCopy(coreZip(temp.newFile("a.zip"), "armeabi-v7a", "xwalk.pak").getPath(), false);
        // the unpack stops at the missing file, so the one after it is not extracted either
        assertFalse(Arrays.asList(extracted()).contains("xwalk_100_percent.pak"));

        copiedZip().delete();
        // The primary ABI is now 64-bit but the zip has only armeabi-v7a libraries; the unpack
        // still finds all six files.
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a", "armeabi-v7a"});
        init.initCopy(coreZip(temp.newFile("b.zip"), "armeabi-v7a", null).getPath(), false);
        assertArrayEquals(CORE_FILES, extracted());

        // a complete unpack is kept, whatever order the folder lists its files in
        File dex = new File(XWalkEnvironment.getExtractedCoreDir(), "classes.dex");
        // Overwrites the unpacked dex with a marker; if the next initCopy unpacked again, the
        // marker would be lost.
        Files.write(dex.toPath(), "kept".getBytes("UTF-8"));
        init.initCopy(coreZip(temp.newFile("c.zip"), "armeabi-v7a", null).getPath(), false);
        assertEquals("kept", new String(Files.readAllBytes(dex.toPath()), "UTF-8"));
    }
}
