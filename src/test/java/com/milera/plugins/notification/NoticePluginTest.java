/*
 * Drives the notice plugin through a WebPage on a MainActivity built by Robolectric, and checks
 * what it leaves on the platform: notifications and their remote views, started activities and
 * progress dialogs. Each test calls page.exec with a plugin name, an action and a JSON argument
 * array. It then reads the shadow notification manager, the latest dialog or the messages that
 * poll returns. Where a notification id is needed, it is parsed from the JSON object in the answer
 * text. startApp runs before every test, so each test gets a new activity, page and notification
 * shadow.
 */
package com.milera.plugins.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;

import com.milera.plugins.WebPage;
import com.milera.plugins.activity.MainActivity;
import com.milera.topteacher.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NoticePluginTest {
    /**
     * The controller is kept, not just its activity, so destroyCancelsWhatWasPosted can take the
     * same activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private WebPage page;
    private ShadowNotificationManager notifications;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        page = new WebPage(controller.get());
        // Shadow of the activity's notification manager. getNotification(id) gives null for an id
        // that is no longer posted, which the cancel check relies on.
        notifications = shadowOf((NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Takes everything from the first '{' to the end of the answer as one JSON object and reads
     * its "id". For example, an answer ending in {"id":3} gives 3. An answer with no brace makes
     * indexOf return -1, and substring then throws.
     */
    private int idOf(String messages) throws Exception {
        return new JSONObject(messages.substring(messages.indexOf('{'))).getInt("id");
    }

    /**
     * Applies the notification's RemoteViews into a throwaway FrameLayout parent, so the test can
     * read the real TextView and ProgressBar values that were set on them.
     */
    private View contentOf(Notification n) {
        return n.contentView.apply(controller.get(), new FrameLayout(controller.get()));
    }

    @Test
    public void createProgressAndCancelANotification() throws Exception {
        // create takes one title argument and posts a notification with the notice_down layout,
        // showing that title in its text view.
        int id = idOf(page.exec("NoticePlugin", "create", "[\"Downloading\"]"));
        Notification n = notifications.getNotification(id);
        assertEquals(R.layout.notice_down, n.contentView.getLayoutId());
        assertEquals("Downloading", ((TextView) contentOf(n).findViewById(R.id.notice_down_tv)).getText().toString());

        // progress takes [percent, id]. At 99 the bar moves and the title text is kept.
        page.exec("NoticePlugin", "progress", "[99," + id + "]");
        View view = contentOf(notifications.getNotification(id));
        assertEquals(99, ((ProgressBar) view.findViewById(R.id.notice_down_pb)).getProgress());
        assertEquals("Downloading", ((TextView) view.findViewById(R.id.notice_down_tv)).getText().toString());

        // At 100 the text no longer shows the title; it switches to a fixed completion string.
        page.exec("NoticePlugin", "progress", "[100," + id + "]");
        assertEquals("下载完成", ((TextView) contentOf(notifications.getNotification(id))
                .findViewById(R.id.notice_down_tv)).getText().toString());

        page.exec("NoticePlugin", "cancel", "[" + id + "]");
        assertNull(notifications.getNotification(id));
    }

    @Test
    public void tapOnNotificationSendsClickEventAndBringsAppForward() throws Exception {
        // deviceReady is sent before anything is posted. The tapBeforeDeviceReady test leaves it
        // out and expects the app to be opened instead.
        page.exec("NoticePlugin", "deviceReady", "[]");
        // An earlier notification is posted first, so the tap must carry the tapped notification's
        // own payload ("payload"), not the earlier one.
        page.exec("NoticePlugin", "showNotification", "[\"Earlier\",\"Body\",\"earlier\"]");
        int id = idOf(page.exec("NoticePlugin", "showNotification", "[\"Title\",\"Body\",\"payload\"]"));
        Notification n = notifications.getNotification(id);
        // FLAG_AUTO_CANCEL means the system removes the notification once it is tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Sending the content PendingIntent acts as the user's tap. poll then collects the
        // messages queued for the page.
        n.contentIntent.send();
        String messages = page.poll();

        assertTrue(messages, messages.contains("NoticePlugin1 {\"event\":\"click\",\"data\":\"payload\"}"));
        Intent forward = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forward.getComponent().getClassName());
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running MainActivity to the front instead of
        // stacking a new instance on top.
        assertTrue((forward.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void tapBeforeDeviceReadyInANewProcessOpensTheApp() throws Exception {
        int id = idOf(page.exec("NoticePlugin", "showNotification", "[\"Title\",\"Body\",\"payload\"]"));
        // Clearing both static fields acts as a process that has restarted since the notification
        // was posted, leaving nothing to send the click event to.
        NoticePlugin.eventContext = null;
        NoticePlugin.activity = null;

        notifications.getNotification(id).contentIntent.send();
        // The poll answer is not checked here; only the started activity is.
        page.poll();

        Intent launch = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void progressDialogShowsUpdatesAndHides() {
        // showProgressDialog takes five arguments: progress, title, the two size labels and a
        // trailing boolean. The missing-argument test shows that four are not enough to show the
        // dialog.
        page.exec("NoticePlugin", "showProgressDialog", "[10,\"Title\",\"1MB\",\"10MB\",false]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(10, ((ProgressBar) dialog.findViewById(R.id.pb_rate)).getProgress());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.pg_title_tv)).getText().toString());
        assertEquals("1MB", ((TextView) dialog.findViewById(R.id.pg_bl_tv)).getText().toString());

        // updateProgressDialog takes four arguments, with no boolean, and changes the same dialog
        // object that the show call created.
        page.exec("NoticePlugin", "updateProgressDialog", "[50,\"Title 2\",\"5MB\",\"10MB\"]");
        assertEquals(50, ((ProgressBar) dialog.findViewById(R.id.pb_rate)).getProgress());
        assertEquals("5MB", ((TextView) dialog.findViewById(R.id.pg_bl_tv)).getText().toString());
        assertEquals("10MB", ((TextView) dialog.findViewById(R.id.pg_br_tv)).getText().toString());

        page.exec("NoticePlugin", "hideProgressDialog", "[]");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogShowsAndUpdatesWhenCalledFromTheBridgeThread() throws Exception {
        // The call is made from the bridge thread rather than the test thread, yet the dialog is
        // still created, shown and later updated.
        page.execOnBridgeThread("NoticePlugin", "showProgressDialog", "[10,\"Title\",\"1MB\",\"10MB\",false]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        page.execOnBridgeThread("NoticePlugin", "updateProgressDialog", "[50,\"Title 2\",\"5MB\",\"10MB\"]");
        assertEquals("5MB", ((TextView) dialog.findViewById(R.id.pg_bl_tv)).getText().toString());
    }

    @Test
    public void progressDialogWithAnArgumentMissingIsNotShown() {
        page.exec("NoticePlugin", "showProgressDialog", "[10,\"Title\",\"1MB\",\"10MB\"]");

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes both when no dialog was ever created (getLatestDialog gives null) and when one
        // exists but is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void unknownActionIsRefused() {
        // An unknown action is answered with text containing "Invalid action", not with an
        // exception.
        assertTrue(page.exec("NoticePlugin", "bogus", "[]").contains("Invalid action"));
    }

    @Test
    public void destroyCancelsWhatWasPosted() throws Exception {
        page.exec("NoticePlugin", "create", "[\"a\"]");
        page.exec("NoticePlugin", "create", "[\"b\"]");
        // Two create calls give two separate notifications, so their ids differ.
        assertEquals(2, notifications.size());

        // Destroying the activity has to cancel every notification the plugin posted.
        controller.pause().stop().destroy();

        assertEquals(0, notifications.size());
    }
}
