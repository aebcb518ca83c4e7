/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Records loaded URLs in memory but renders nothing; most methods have empty bodies, so set
 * clients are never called, unlike Crosswalk.
 */
public class XWalkView extends FrameLayout {
    private final XWalkNavigationHistory history = new XWalkNavigationHistory();
    private final XWalkExtensionManager extensionManager = new XWalkExtensionManager();
    private String userAgent = "";

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResourceClient(XWalkResourceClient client) {
    }

    public void setUIClient(XWalkUIClient client) {
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void load(String url, String content) {
        history.urls.subList(history.current + 1, history.urls.size()).clear();
        history.urls.add(url);
        history.current = history.urls.size() - 1;
    }

    public String getUrl() {
        return history.current < 0 ? null : history.urls.get(history.current);
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public XWalkExtensionManager getExtensionManager() {
        return extensionManager;
    }

    /**
     * Answers at once with a null bitmap, where Crosswalk captures the page.
     */
    public void captureBitmapAsync(XWalkGetBitmapCallback callback) {
        callback.onFinishGetBitmap(null, 0);
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    public void setNetworkAvailable(boolean networkUp) {
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgentString() {
        return userAgent;
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }

    public void stopLoading() {
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void onDestroy() {
    }
}
