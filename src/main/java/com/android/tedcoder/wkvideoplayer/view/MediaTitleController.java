/*
 * A title bar view that inflates its own layout, shows a video's name, and reports taps on its
 * back image to the registered MediaTitleControlImpl. All three constructors run the same
 * initView, so the child views exist however the view is created.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.R;
import com.android.tedcoder.wkvideoplayer.model.Video;

public class MediaTitleController extends FrameLayout implements View.OnClickListener {

    /**
     * Must be set through setMediaTitleControlImpl before the back image is tapped, because
     * onClick calls it without a null check.
     */
    private MediaTitleControlImpl mediaTitleControlImpl;
    private ImageView go_back;
    private TextView videoTitle;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_back) {
            mediaTitleControlImpl.quit_out();
        }
    }

    /**
     * Callback the owner implements to leave playback when the back image is tapped.
     */
    public interface MediaTitleControlImpl {
        void quit_out();
    }

    public void initPlayedTitle(Video video) {
        String name = video.getVideoName();
        videoTitle.setText(name);
    }

    public void setMediaTitleControlImpl(MediaTitleControlImpl mTitleControlImpl) {
        this.mediaTitleControlImpl = mTitleControlImpl;
    }

    public MediaTitleController(Context context) {
        super(context);
        initView(context);
    }

    public MediaTitleController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaTitleController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, which
        // is why the findViewById calls below find them.
        View.inflate(mContext, R.layout.video_title_controller, this);
        go_back = (ImageView) findViewById(R.id.go_back);
        videoTitle = (TextView) findViewById(R.id.video_title);
        go_back.setOnClickListener(this);
    }
}
