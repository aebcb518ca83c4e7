package com.milera.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test helper: the web page's part of the Cordova bridge, as cordova.js does it through the
 * engine's WebChromeClient.onJsPrompt. Starting it lets the loaded page finish and asks for the
 * bridge secret (gap_init); exec sends a plugin call and returns the callback messages.
 */
public class WebPage {
    public final CordovaWebView appView;
    public final WebView webView;
    private final ShadowWebView shadowWebView;
    private final int secret;
    private int callbackId;

    public WebPage(Activity activity) {
        // CordovaActivity gives the engine's view the id 100.
        webView = (WebView) activity.findViewById(100);
        // The engine's view is an EngineView, which leads back to its CordovaWebView.
        appView = ((CordovaWebViewEngine.EngineView) webView).getCordovaWebView();
        shadowWebView = shadowOf(webView);
        // Robolectric's WebView runs no page, so the client hears page start and finish by hand.
        shadowWebView.getWebViewClient().onPageStarted(webView, appView.getUrl(), null);
        shadowWebView.getWebViewClient().onPageFinished(webView, appView.getUrl());
        // gap_init answers with the bridge secret as a number; every later prompt carries it.
        secret = Integer.parseInt(prompt("", "gap_init:0"));
    }

    /** Calls service.action with the JSON args; returns the callback messages that follow. */
    public String exec(String service, String action, String args) {
        return call(service, action, args) + poll();
    }

    /** Like exec, but the call comes from another thread, as cordova.js's default (JS_OBJECT) bridge makes it. */
    public String execOnBridgeThread(final String service, final String action, final String args) throws InterruptedException {
        Thread bridge = new Thread() {
            public void run() {
                call(service, action, args);
            }
        };
        bridge.start();
        // join waits only for the call itself; poll then runs the main thread for its results.
        bridge.join();
        return poll();
    }

    /** Sends the plugin call's prompt; returns the messages that answer it at once. */
    private String call(String service, String action, String args) {
        // Each call gets its own id, the service name plus a counter, e.g. CoreAndroid1.
        String id = service + (++callbackId);
        // The default value carries [secret, service, action, id] after "gap:", and the message
        // carries the args.
        return prompt(args, "gap:" + new JSONArray().put(secret).put(service).put(action).put(id));
    }

    /** Lets the main thread run, then fetches the queued callback messages. */
    public String poll() {
        // Idling first lets work the call posted to the main thread queue its messages before the
        // poll.
        shadowOf(Looper.getMainLooper()).idle();
        return prompt("", "gap_poll:" + secret);
    }

    /** Makes Wi-Fi the device's active network. */
    public static void setWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, so NetUtils.isWifi answers true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Creates each service the app started, as Android would, and lets its work finish. */
    public static int runStartedServices() throws InterruptedException {
        int count = 0;
        Intent intent;
        // Loops until no started intent is left, so services started meanwhile run too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            count++;
            Service service = Robolectric.buildService(serviceClass(intent), intent).create().get();
            // Waits up to 100 rounds of 100 ms, about ten seconds, for the service to stop itself,
            // running main-thread work each round.
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("service " + intent.getComponent().getShortClassName()
                    + (shadowOf(service).isStoppedBySelf() ? " finished" : " still running"));
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private String prompt(String message, String defaultValue) {
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        });
        shadowWebView.getWebChromeClient().onJsPrompt(webView, appView.getUrl(), message, defaultValue, result);
        // The receiver does nothing; the answer is read from the result once onJsPrompt returns.
        return result.getStringResult();
    }
}
