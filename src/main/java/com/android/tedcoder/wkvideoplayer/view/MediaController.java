/*
 * Inflates the bar's layout into itself and wires the play, expand and shrink buttons and the seek
 * bar to its own listeners. It turns user input into calls on the MediaControlImpl given by
 * setMediaControl, and the owner pushes state back through setPlayState, setPageType and
 * setProgressBar. setMediaControl has to be called before the user can touch the bar, since the
 * handlers call it without a null check.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.R;

/**
 * Control bar for the player: play/pause, a seek bar with the time, and the expand/shrink button.
 * Taps and seeks are forwarded to MediaControlImpl.
 */
public class MediaController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * EXPAND is the full-screen page, which offers the shrink button; SHRINK offers expand.
     */
    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * Receives the bar's input: onPlayTurn for the play button, onPageTurn for either expand or
     * shrink, and onProgressTurn with a seek-bar value from user drags only.
     */
    public interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        void onProgressTurn(int progress);
    }

    private MediaControlImpl mMediaControl;
    private ImageView mPlayImg;
    private SeekBar mProgressSeekBar;
    private TextView mTimeTxt;
    private ImageView mExpandImg;
    private ImageView mShrinkImg;

    public MediaController(Context context) {
        super(context);
        initView(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The lookups below need these ids in the inflated layout; a missing one leaves a null
        // field, and the listener setup then throws.
        View.inflate(context, R.layout.biz_video_media_controller, this);
        mPlayImg = (ImageView) findViewById(R.id.pause);
        mProgressSeekBar = (SeekBar) findViewById(R.id.media_controller_progress);
        mTimeTxt = (TextView) findViewById(R.id.time);
        mExpandImg = (ImageView) findViewById(R.id.expand);
        mShrinkImg = (ImageView) findViewById(R.id.shrink);
        mPlayImg.setOnClickListener(this);
        mExpandImg.setOnClickListener(this);
        mShrinkImg.setOnClickListener(this);
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pause) {
            mMediaControl.onPlayTurn();
        } else if (id == R.id.expand || id == R.id.shrink) {
            // Both buttons make the same call with no direction, so the owner decides which page
            // to switch to.
            mMediaControl.onPageTurn();
        }
    }

    public void setPlayState(boolean playing) {
        // The icon shows what a tap will do: pause while playing, play while stopped.
        mPlayImg.setImageResource(playing ? R.drawable.biz_video_pause : R.drawable.biz_video_play);
    }

    public void setPageType(PageType pageType) {
        // Exactly one of the two buttons is visible at a time.
        mExpandImg.setVisibility(pageType == PageType.EXPAND ? View.GONE : View.VISIBLE);
        mShrinkImg.setVisibility(pageType == PageType.EXPAND ? View.VISIBLE : View.GONE);
    }

    /**
     * @param progress position on the seek bar's 0..1000 scale
     */
    public void setProgressBar(int progress, String timeText) {
        // A change made here reaches onProgressChanged with fromUser false, so it is not sent back
        // as a seek.
        mProgressSeekBar.setProgress(progress);
        mTimeTxt.setText(timeText);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // This fires on every change during a drag, not just on release, because the tracking
            // callbacks do nothing.
            mMediaControl.onProgressTurn(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
