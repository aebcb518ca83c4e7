package com.milera.plugins.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives taps on notifications from showNotification, which use the "notification_click" action.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	System.out.println("NotificationReceiver----");
    	System.out.println(intent.getAction());
    	
    	// May be null when the notification was created without data.
    	String data = intent.getStringExtra("data");
    	if (NoticePlugin.eventContext == null) {
    		// A new process: the page has not called deviceReady yet, so only open the app.
    		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(launch);
    		return;
    	}
    	NoticePlugin.sendEvent(data);
    }

}
