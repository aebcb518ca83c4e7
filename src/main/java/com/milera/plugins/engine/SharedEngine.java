/*
 * Cordova web view engine that picks, once at construction, either a Crosswalk engine or the
 * system engine and forwards the engine calls to it. The choice comes from XWalkWebViewEngineInit:
 * when it reports Crosswalk, an XWalkWebViewEngine is built and remote debugging follows the app's
 * debuggable flag; otherwise the system engine is used and, on Wi-Fi, a download is started
 * through the initializer. checkApkInstall is a separate helper that reports whether a package is
 * known to the package manager.
 */
package com.milera.plugins.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import org.apache.cordova.engine.SystemWebViewEngine;
import com.milera.plugins.engine.utils.NetUtils;
import org.crosswalk.engine.XWalkWebViewEngine;
import com.milera.plugins.engine.xwalkengineinit.XWalkWebViewEngineInit;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.xwalk.core.XWalkPreferences;

/**
 * 共引擎
 *
 */
public class SharedEngine implements CordovaWebViewEngine {



    private static final String LOG_NAME = "XWalkLib00";

    protected boolean isXWalk = false;
    /**
     * Assigned only in the constructor, and both branches assign it, so the delegating methods
     * below always have an engine to call.
     */
    private CordovaWebViewEngine engine;


    public SharedEngine(Context context, CordovaPreferences preferences) {

        // The callback given to the initializer has an empty body, so running it does nothing.
        XWalkWebViewEngineInit engineInit = new XWalkWebViewEngineInit(context, new Runnable() {
            public void run() {

            }
        });
        if (engineInit.isXWalkEngine()) {
            this.isXWalk = true;
        }

        if (this.isXWalk) {

            this.engine = new XWalkWebViewEngine(context, preferences);
            // The mask tests only the FLAG_DEBUGGABLE bit, so debuggable builds get Crosswalk
            // remote debugging on and other builds get it off.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, debuggable);
        } else {

            // The system engine serves this run. The download happens only when NetUtils.isWifi
            // returns true, and it does not change the engine already chosen.
            this.engine = new SystemWebViewEngine(context, preferences);
            // 下载
            if (NetUtils.isWifi(context)) {
                // 只有在WIFI下才会下载
                engineInit.downloadApk();
            }
        }
    }

    /**
     * Each interface method from here through destroy passes its arguments and result straight to
     * the engine chosen in the constructor.
     */
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, CordovaWebViewEngine.Client client,
                     CordovaResourceApi resourceApi, PluginManager pluginManager,
                     NativeToJsMessageQueue nativeToJsMessageQueue) {
        engine.init(parentWebView, cordova, client, resourceApi, pluginManager, nativeToJsMessageQueue);
    }

    public CordovaWebView getCordovaWebView() {

        return engine.getCordovaWebView();
    }

    public ICordovaCookieManager getCookieManager() {

        return engine.getCookieManager();
    }

    public View getView() {
        return engine.getView();
    }

    public void loadUrl(String url, boolean clearNavigationStack) {

        engine.loadUrl(url, clearNavigationStack);

    }

    public void stopLoading() {

        engine.stopLoading();

    }

    public String getUrl() {

        return engine.getUrl();
    }

    public void clearCache() {

        engine.clearCache();

    }

    public void clearHistory() {

        engine.clearHistory();

    }

    public boolean canGoBack() {

        return engine.canGoBack();
    }

    public boolean goBack() {

        return engine.goBack();
    }

    public void setPaused(boolean paused) {

        engine.setPaused(paused);

    }

    public void destroy() {

        engine.destroy();

    }

    /**
     * Returns false for a null or empty name and for a name the package manager does not know, and
     * true when getApplicationInfo succeeds; GET_UNINSTALLED_PACKAGES also matches packages that
     * were uninstalled but kept their data.
     */
    public boolean checkApkInstall(Context ctx, String packagename) {
        boolean result = false;

        if (packagename == null || "".equals(packagename)) {
            return result;
        }

        try {
            ctx.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }

        return result;
    }

}
