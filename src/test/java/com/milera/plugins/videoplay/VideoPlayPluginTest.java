/*
 * Covers the video play plugin and the VPActivity player it opens. play starts the player for a
 * result, and each test builds that player from the recorded intent, then drives its views. To
 * check the answer, a test hands the player's result code back to MainActivity through
 * callOnActivityResult and reads page.poll. play sets playIntent and requestCode, so it must run
 * before either is read.
 */
package com.milera.plugins.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.activity.VPActivity;
import com.milera.plugins.WebPage;
import com.milera.plugins.activity.MainActivity;
import com.milera.topteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayPluginTest {
    /**
     * One argument object with isFullScreen, autoPlay and a videos array; each video has a title,
     * size, duration and url. The tests expect the videos to play in array order.
     */
    private static final String TWO_VIDEOS = "[{\"isFullScreen\":false,\"autoPlay\":true,\"videos\":["
            + "{\"title\":\"Lesson 1\",\"size\":10,\"duration\":60,\"url\":\"http://v.example/1.mp4\"},"
            + "{\"title\":\"Lesson 2\",\"size\":20,\"duration\":90,\"url\":\"http://v.example/2.mp4\"}]}]";

    private MainActivity main;
    private WebPage page;
    private Intent playIntent;
    /**
     * The request code the plugin used, kept so the player's result can be handed back under that
     * same code.
     */
    private int requestCode;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new WebPage(main);
    }

    /** The page calls play; returns the player screen that the started intent opens. */
    private ActivityController<VPActivity> play(String args) {
        page.exec("VideoPlayPlugin", "play", args);
        // Robolectric only records startActivityForResult. If play started nothing, this gives
        // null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        playIntent = started.intent;
        requestCode = started.requestCode;
        // The intent is resolved through the package manager, so the check holds whether the
        // intent names VPActivity directly or reaches it by matching.
        assertEquals(VPActivity.class.getName(),
                main.getPackageManager().resolveActivity(playIntent, 0).activityInfo.name);
        // The player is built separately from the recorded intent, because the recorded start
        // never launches it.
        return Robolectric.buildActivity(VPActivity.class, playIntent).setup();
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.video_title)).getText().toString();
    }

    private static ShadowVideoView video(Activity player) {
        return shadowOf((VideoView) player.findViewById(R.id.video_view));
    }

    @Test
    public void playsTheListAndTitleBackAnswersTheCall() {
        VPActivity player = play(TWO_VIDEOS).get();
        assertEquals("Lesson 1", title(player));
        assertEquals("http://v.example/1.mp4", video(player).getVideoPath());
        // With autoPlay true, the first video is already started when the player opens.
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        // Firing the completion listener by hand acts as the end of video 1; the player then moves
        // on to Lesson 2.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("Lesson 2", title(player));
        assertEquals("http://v.example/2.mp4", video(player).getVideoPath());

        // go_back finishes the player with RESULT_OK. Handed back with the same requestCode, that
        // result gives the page a success answer, "sOK".
        player.findViewById(R.id.go_back).performClick();
        assertTrue(player.isFinishing());
        ShadowActivity shadowPlayer = shadowOf(player);
        assertEquals(Activity.RESULT_OK, shadowPlayer.getResultCode());
        shadowOf(main).callOnActivityResult(requestCode, shadowPlayer.getResultCode(), null);
        assertTrue(page.poll().contains("S01 VideoPlayPlugin1 sOK"));
    }

    @Test
    public void swfIsRefusedWithADialog() {
        // The ".SWF" url, in capitals, is still refused: a dialog appears and no video path is
        // set.
        VPActivity player = play("[{\"isFullScreen\":false,\"autoPlay\":true,\"videos\":["
                + "{\"title\":\"Flash\",\"size\":1,\"duration\":1,\"url\":\"http://v.example/a.SWF\"}]}]").get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(video(player).getVideoPath());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the dialog's click runs. The player then finishes, and its result
        // reaches the page as a failure, "scanceled".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        shadowOf(main).callOnActivityResult(requestCode, shadowOf(player).getResultCode(), null);
        assertTrue(page.poll().contains("F09 VideoPlayPlugin1 scanceled"));
    }

    @Test
    public void expandAndShrinkSwitchOrientationAndPageType() {
        VPActivity player = play(TWO_VIDEOS).get();

        // expand asks for landscape and swaps the expand control for shrink; shrink asks for
        // portrait and shows expand again.
        player.findViewById(R.id.expand).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.shrink).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.expand).getVisibility());

        player.findViewById(R.id.shrink).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.expand).getVisibility());
    }

    @Test
    public void positionSurvivesPauseAndRestore() {
        ActivityController<VPActivity> controller = play(TWO_VIDEOS);
        ((VideoView) controller.get().findViewById(R.id.video_view)).seekTo(42000);
        Bundle state = new Bundle();
        // The state is saved during pause, before the activity is destroyed. A new player built
        // from the same intent and given that bundle must report the same 42000 ms position.
        controller.pause().saveInstanceState(state).stop().destroy();

        Intent intent = controller.getIntent();
        VPActivity restored = Robolectric.buildActivity(VPActivity.class, intent)
                .create(state).start().restoreInstanceState(state).resume().get();

        assertEquals(42000, ((VideoView) restored.findViewById(R.id.video_view)).getCurrentPosition());
    }

    @Test
    public void backReturnsOk() {
        VPActivity player = play(TWO_VIDEOS).get();

        // Back behaves like go_back: the player finishes with RESULT_OK.
        player.onBackPressed();

        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void playWithoutArgumentAnswersNoParam() {
        // An empty argument array is answered with the failure "sno param", and no player is
        // started.
        assertTrue(page.exec("VideoPlayPlugin", "play", "[]").contains("F09 VideoPlayPlugin1 sno param"));
    }
}
