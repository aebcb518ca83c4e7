/*
 * Shows a VideoView under a title bar and the control bar, and plays a list of videos one after
 * another in a single chosen format. loadMultipleVideo stores the list and the format and calls
 * playVideoAt, which sets the path, seeks and starts. The completion listener moves on to the next
 * index until the list runs out, and then onPlayFinish is reported. A Handler runs two tasks:
 * mUpdateProgress refreshes the seek bar once a second while the video plays, and mHideController
 * hides both bars five seconds after the last showController.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.R;
import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Video player: a VideoView with the title bar above and the control bar below. It plays a list
 * of videos in one format, one after the other, and reports to VideoPlayCallbackImpl.
 */
public class SuperVideoPlayer extends FrameLayout {

    /**
     * Milliseconds the bars stay up after the last showController while auto-hide is on.
     */
    private static final int HIDE_DELAY = 5000;
    private static final int PROGRESS_INTERVAL = 1000;

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private VideoView mVideoView;
    private MediaController mMediaController;
    private MediaTitleController mTitleController;
    private VideoPlayCallbackImpl mVideoPlayCallback;
    private ArrayList<Video> mAllVideo = new ArrayList<>();
    private int mPlayIndex;
    /**
     * One format index serves every video in the list, so each video's URL list needs an entry at
     * this index, or playVideoAt throws.
     */
    private int mFormatIndex;
    private boolean mAutoHideController = true;
    /**
     * The Handler is created in the constructor, so it posts to the Looper of the thread that
     * builds the view, and every task below runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mHideController = new Runnable() {
        @Override
        public void run() {
            mMediaController.setVisibility(View.GONE);
            mTitleController.setVisibility(View.GONE);
        }
    };

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            int position = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            // Maps the position onto the 0..1000 bar, using long to avoid int overflow past about
            // 35 minutes: 30 000 of 120 000 ms gives 250. A duration of zero or less, as before
            // the video is prepared, gives 0.
            int progress = duration > 0 ? (int) (1000L * position / duration) : 0;
            // Math.max makes a negative, unknown duration show as 00:00.
            mMediaController.setProgressBar(progress, formatTime(position) + "/" + formatTime(Math.max(duration, 0)));
            // The task reposts itself only while the video plays, so the loop ends on its own on
            // pause or completion; startPlay and onProgressTurn start it again.
            if (mVideoView.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final MediaController.MediaControlImpl mMediaControl = new MediaController.MediaControlImpl() {
        @Override
        public void onPlayTurn() {
            if (mVideoView.isPlaying()) {
                stopPlay();
            } else {
                startPlay();
            }
        }

        @Override
        public void onPageTurn() {
            // The callback must be set before the user presses expand or shrink, since it is
            // called without a null check.
            mVideoPlayCallback.onSwitchPageType();
        }

        @Override
        public void onProgressTurn(int progress) {
            // Turns the bar value back into milliseconds: 250 on a 120 000 ms video seeks to 30
            // 000.
            mVideoView.seekTo((int) ((long) mVideoView.getDuration() * progress / 1000));
            // Runs one refresh at once, so the time text follows the seek even while paused.
            mHandler.post(mUpdateProgress);
        }
    };

    public SuperVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.super_vodeo_player_layout, this);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mMediaController = (MediaController) findViewById(R.id.controller);
        mTitleController = (MediaTitleController) findViewById(R.id.title_control);
        mMediaController.setMediaControl(mMediaControl);
        mTitleController.setMediaTitleControlImpl(new MediaTitleController.MediaTitleControlImpl() {
            @Override
            public void quit_out() {
                // The callback must be set before the user presses quit, since it is called
                // without a null check.
                mVideoPlayCallback.onCloseVideo();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each following video starts from 0; after the last one, playVideoAt reports the
                // end.
                playVideoAt(mPlayIndex + 1, 0);
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    public void setAutoHideController(boolean autoHide) {
        mAutoHideController = autoHide;
        // The setting takes effect at once: turning auto-hide off cancels any pending hide and
        // leaves the bars up.
        showController();
    }

    public void setPageType(MediaController.PageType pageType) {
        mMediaController.setPageType(pageType);
    }

    /**
     * Plays entry selectVideo of videoList in format selectFormat from seekTime (ms); the next
     * entry follows when one ends.
     */
    public void loadMultipleVideo(ArrayList<Video> videoList, int selectVideo, int selectFormat, int seekTime) {
        // The list is kept as given, so changes the caller makes to it later change what plays
        // next.
        mAllVideo = videoList;
        mFormatIndex = selectFormat;
        playVideoAt(selectVideo, seekTime);
    }

    private void playVideoAt(int index, int seekTime) {
        // An index past the end shows the play icon and reports onPlayFinish, leaving mPlayIndex
        // on the last video played; a negative index throws from get.
        if (index >= mAllVideo.size()) {
            mMediaController.setPlayState(false);
            if (mVideoPlayCallback != null) {
                mVideoPlayCallback.onPlayFinish();
            }
            return;
        }
        mPlayIndex = index;
        Video video = mAllVideo.get(index);
        mTitleController.initPlayedTitle(video);
        mVideoView.setVideoPath(video.getVideoUrl().get(mFormatIndex).getFormatUrl());
        mVideoView.seekTo(seekTime);
        startPlay();
    }

    private void startPlay() {
        mVideoView.start();
        mMediaController.setPlayState(true);
        mHandler.post(mUpdateProgress);
        showController();
    }

    private void showController() {
        mMediaController.setVisibility(View.VISIBLE);
        mTitleController.setVisibility(View.VISIBLE);
        // Removing the pending hide first makes the five seconds count from this call, not from an
        // earlier one.
        mHandler.removeCallbacks(mHideController);
        if (mAutoHideController) {
            mHandler.postDelayed(mHideController, HIDE_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the whole gesture, so only its ACTION_DOWN reshows the bars, and
        // touches do not pass on to the views beneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showController();
        }
        return true;
    }

    public int getCurrentTime() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * Seeks in milliseconds without refreshing the bar; the next progress update shows the new
     * time.
     */
    public void settheTime(int time) {
        mVideoView.seekTo(time);
    }

    public void stopPlay() {
        mVideoView.pause();
        mMediaController.setPlayState(false);
        // Cancelling the refresh stops the progress loop while paused; the position stays where
        // pause left it.
        mHandler.removeCallbacks(mUpdateProgress);
    }

    public void close() {
        // Stops playback and cancels both pending tasks, so neither runs after the player is
        // closed.
        mVideoView.stopPlayback();
        mHandler.removeCallbacks(mUpdateProgress);
        mHandler.removeCallbacks(mHideController);
    }

    private static String formatTime(int ms) {
        // Formats whole seconds as mm:ss: 125 000 ms gives 02:05. Minutes do not wrap, so 3 700
        // 000 ms gives 61:40.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
