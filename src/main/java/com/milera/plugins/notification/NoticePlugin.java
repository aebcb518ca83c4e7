/*
 * A Cordova plugin that posts download-progress notifications, clickable message notifications and
 * an in-app progress dialog, each chosen by the action name passed to execute. Both kinds of
 * notification share one NotificationManager and one id counter. Each posted notification is kept
 * in maps by its id, so updateProgress can redraw it and cancel or onDestroy can remove it. The
 * dialog is built on first show and its views are reused. Taps on message notifications are
 * broadcast to NotificationReceiver, which calls sendEvent; that path needs deviceReady to have
 * set the static eventContext and activity first.
 */
package com.milera.plugins.notification;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Random;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticePlugin extends CordovaPlugin {

    /**
     * Overwritten by every execute call, so create and showNotification reply to the call that is
     * running now.
     */
    public CallbackContext callbackContext;

    /**
     * Obtained on the first create or showNotification; until then cancel does nothing.
     */
    private NotificationManager nm;
    /**
     * Holds the posted Notification objects, so their contentView can be changed and the
     * notification posted again under the same id.
     */
    private SparseArray<Notification> maps = new SparseArray<Notification>();
    /**
     * Last id handed out, and the default id for progress and cancel when the argument is missing.
     */
    private int lastId;

    private Dialog progressDialog;
    private TextView pgTitleView;
    private ProgressBar pb_view;
    private TextView pg_bl_view;
    private TextView pg_br_view;

    /**
     * Null until deviceReady; NotificationReceiver checks it before calling sendEvent.
     */
    public static CallbackContext eventContext;
    public static Activity activity;

    @Override
    public boolean execute(String action, final JSONArray args,
            CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        boolean result = true;

        if (action.equals("create")) {
            String content = "下载中";
            try {
                // A missing first argument makes getString throw, so the default text stays.
                content = args.getString(0);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            create(content);

        } else if (action.equals("progress")) {
            int progress = 0;
            int id = lastId;
            try {
                // If reading progress fails, id is not read either and stays lastId; args [40]
                // gives progress 40 for the notification with id lastId.
                progress = args.getInt(0);
                id = args.getInt(1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            updateProgress(id, progress);
        } else if (action.equals("cancel")) {
            int id = lastId;
            try {
                id = args.getInt(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cancel(id);
        } else if (action.equals("showProgressDialog")) {
            // The dialog's views belong to the UI thread; the bridge may call from another one.
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    showProgressDialog(args);
                }
            });
        } else if (action.equals("updateProgressDialog")) {
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    updateProgressDialog(args);
                }
            });
        } else if (action.equals("hideProgressDialog")) {
            hideProgressDialog();
        } else if (action.equals("showNotification")) {
            String title = "下载中";
            String message = "";
            String data = null;
            try {
                title = args.getString(0);
                message = args.getString(1);
                data = args.getString(2);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            showNotification(title, message, data);
        } else if (action.equals("deviceReady")) {
            // sendEvent reads these static fields; a click before this, as in a new process, only
            // opens the app (see NotificationReceiver).
            eventContext = callbackContext;
            activity = this.cordova.getActivity();
        } else {
            // Returning false makes Cordova report the action as unknown.
            result = false;
        }
        return result;
    }

    public synchronized void create(String content) {
        Context context = this.cordova.getActivity();
        // First use seeds the id in 1024..101023; if nextInt returns 500, the first id is 1524 and
        // the next is 1525.
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Random rnd = new Random();
            lastId = rnd.nextInt(100000) + 1024;
        } else {
            lastId += 1;
        }

        Notification n = createNotification(content);
        nm.notify(lastId, n);
        // Stored after posting so updateProgress and cancel can find it by the id returned below.
        maps.put(lastId, n);
        JSONObject json = new JSONObject();
        try {
            json.put("id", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page gets {"id": n} and passes n back to progress or cancel.
        this.callbackContext.success(json);
    }

    /**
     * Shares the id counter with create, and both are synchronized, so ids from the two never
     * repeat within one plugin instance.
     */
    public synchronized void showNotification(String title, String content,
            String data) {
        Context context = this.cordova.getActivity();
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Random rnd = new Random();
            lastId = rnd.nextInt(100000) + 1024;
        } else {
            lastId += 1;
        }

        Notification n = createNotification(title, content, data);
        nm.notify(lastId, n);
        maps.put(lastId, n);
        JSONObject json = new JSONObject();
        try {
            json.put("id", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callbackContext.success(json);
    }

    /**
     * Legacy-style notification with a custom layout: a progress bar with max 100 starting at 0,
     * and the given text.
     */
    public Notification createNotification(String content) {
        Context context = this.cordova.getActivity();
        Notification n = new Notification();

        // 设置status bar显示的icon
        n.icon = getId(context, "drawable", "icon");

        // 设置notification到达时status bar显示的信息
        n.tickerText = "下载中";

        // 设置自定义的notification view
        n.contentView = new RemoteViews(context.getPackageName(), getId(context,
                "layout", "notice_down"));
        n.contentView.setProgressBar(getId(context, "id", "notice_down_pb"),
                100, 0, false);
        n.contentView.setTextViewText(getId(context, "id", "notice_down_tv"),
                content);

        // A tap reopens the activity class that hosts the plugin.
        Intent notificationIntent = new Intent(context, context.getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        n.contentIntent = contentIntent;
        return n;
    }

    public Notification createNotification(String title, String content,
            String data) {
        Context context = this.cordova.getActivity();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);

        // No default sound, vibration or lights.
        builder.setDefaults(0);

        builder.setContentText(content);
        builder.setTicker(content);
        builder.setAutoCancel(false).setOngoing(false);

        builder.setSmallIcon(getId(context, "drawable", "icon"));

        builder.setContentTitle(title);

        Notification n = builder.build();
        // Added after build, so a tap removes the notification even though setAutoCancel(false)
        // was set above.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        // clicks are delivered to NotificationReceiver, which forwards the data to the web side
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.setAction("notification_click");
        notificationIntent.putExtra("data", data);
        // One PendingIntent per notification, so each tap carries its own data.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, lastId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        n.contentIntent = contentIntent;
        return n;
    }

    public void updateProgress(int id, int progress) {
        // Unknown or already cancelled ids are ignored.
        Notification n = maps.get(id);
        if (n == null)
            return;

        int pb_id = getId(this.cordova.getActivity(), "id", "notice_down_pb");

        // The bar's max is 100, so progress is a percentage; the value is passed on without
        // clamping.
        n.contentView.setProgressBar(pb_id, 100, progress, false);

        // Only exactly 100 switches the text to the completed message; 99 leaves the original
        // text.
        if (progress == 100) {
            n.contentView.setTextViewText(getId(this.cordova.getActivity(),
                    "id", "notice_down_tv"), "下载完成");
        }

        // Posting under the same id replaces the shown notification in place.
        nm.notify(id, n);
    }

    public void cancel(int id) {
        if (nm != null) {
            nm.cancel(id);
            // Dropping the entry makes later progress calls for this id do nothing.
            maps.remove(id);
        }
    }

    /**
     * Inflates the dialog once and keeps its views in fields for later updates; the shown callers
     * run it on the UI thread.
     */
    public void createProgressDialog() {
        Context context = this.cordova.getActivity();
        int pg_dialog_style_id = getId(context, "style",
                "progress_dialog_style");
        int pg_dialog_id = getId(context, "layout", "progress_dialog");

        progressDialog = new Dialog(context, pg_dialog_style_id);

        View view = this.cordova.getActivity().getLayoutInflater()
                .inflate(pg_dialog_id, null);
        pb_view = (ProgressBar) view.findViewById(getId(context, "id",
                "pb_rate"));
        pg_bl_view = (TextView) view.findViewById(getId(context, "id",
                "pg_bl_tv"));
        pg_br_view = (TextView) view.findViewById(getId(context, "id",
                "pg_br_tv"));
        pgTitleView = (TextView) view.findViewById(getId(context, "id",
                "pg_title_tv"));

        pb_view.setMax(100);
        progressDialog.setContentView(view);
    }

    private void showProgressDialog(JSONArray args) {
        if (progressDialog == null) {
            createProgressDialog();
        }

        // Expects [progress, title, leftText, rightText, cancelable]; every value is read before
        // any view changes, so a bad array leaves the dialog untouched and not shown.
        try {
            int progress = args.getInt(0);
            String title = args.getString(1);
            String blText = args.getString(2);
            String brText = args.getString(3);
            boolean cancelable = args.getBoolean(4);

            pb_view.setProgress(progress);
            pgTitleView.setText(title);
            pg_bl_view.setText(blText);
            pg_br_view.setText(brText);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateProgressDialog(JSONArray args) {
        // Ignored while the dialog is hidden, so an update cannot reopen a dismissed dialog; the
        // array has the same order as for show, without cancelable.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                int progress = args.getInt(0);
                String title = args.getString(1);
                String blText = args.getString(2);
                String brText = args.getString(3);

                pb_view.setProgress(progress);
                pgTitleView.setText(title);
                pg_bl_view.setText(blText);
                pg_br_view.setText(brText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every tracked notification when the plugin is destroyed.
        int size = maps.size();
        // walk backwards since cancel() removes entries from maps
        for (int i = size - 1; i >= 0; i--) {
            int id = maps.keyAt(i);
            cancel(id);
        }
    }

    public static int getId(Context context, String className, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists in the app
        // package.
        return context.getResources().getIdentifier(name, className,
                context.getPackageName());
    }

    /**
     * Called by NotificationReceiver only after it has seen eventContext set.
     */
    static void sendEvent(String data) {
        JSONObject json = new JSONObject();
        try{
            json.put("event", "click");
            json.put("data", data);
        }catch(JSONException e){
        }

        PluginResult clickResult = new PluginResult(PluginResult.Status.OK, json);
        // Keeping the callback lets the same page callback receive later clicks.
        clickResult.setKeepCallback(true);
        eventContext.sendPluginResult(clickResult);

        // MAIN and LAUNCHER with REORDER_TO_FRONT bring the running activity forward instead of
        // stacking a new one.
        Intent intent = new Intent(activity, activity.getClass());
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
