/*
 * Cordova host activity that loads the configured launch URL and turns the hardware back key into
 * a JavaScript backbutton event instead of closing the activity.
 */
package com.milera.plugins.activity;

import android.os.Bundle;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        loadUrl(launchUrl);

    }
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here, and with a null appView
        // nothing happens; any reflection failure, including a missing plugin, is caught and
        // printed.
        System.out.println("onBackPressed---" );
        if (this.appView != null) {
            CordovaPlugin appPlugin = this.appView.getPluginManager().getPlugin("CoreAndroid");
            try {
                // 通过反射触发 JS 的 backbutton 事件
                Class clz = Class.forName("org.apache.cordova.CoreAndroid");
                Method method = clz.getMethod("fireJavascriptEvent", String.class);
                // CoreAndroid is package-private, so its public method needs this to be invoked.
                method.setAccessible(true);
                method.invoke(appPlugin, "backbutton");
                System.out.println("fireJavascriptEvent backbutton---" );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
