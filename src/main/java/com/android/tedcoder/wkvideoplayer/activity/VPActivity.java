/*
 * Hosts a SuperVideoPlayer that plays a list of videos described by a JSON string passed in the
 * launching intent's "data" extra. onCreate parses that JSON into videoList, refuses with a dialog
 * when the first entry is a .swf file, and otherwise builds the player's playlist and registers
 * the close and switch callback. The playback position is captured in onPause, carried across
 * recreation in the saved-state bundle under "time", and handed back to the player in onResume.
 * Orientation requests from the callbacks drive the page type, and onConfigurationChanged sizes
 * the player to the whole screen in landscape or to a third of the screen height in portrait.
 */
package com.android.tedcoder.wkvideoplayer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.android.tedcoder.wkvideoplayer.R;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoDetail;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放置视频播放窗口
 */
public class VPActivity extends Activity {

    private SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Read from the JSON; when true, playVideo requests landscape and the expanded page type right
     * after the playlist is loaded.
     */
    private boolean isFullScreen;
    private boolean autoPlay;
    /**
     * Filled by parseJsonString, so it must already be created before parsing starts, which
     * onCreate does just before the call.
     */
    private List<VideoDetail> videoList;
    private String videoInfo; //原始数据
    private String videoUrl;
    private String videotitle;
    private int videoSize;
    private int videoTime;
    /**
     * Playback position as reported by the player; written in onPause and onRestoreInstanceState
     * and handed back in onResume.
     */
    int currentPosition;
    int position;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured here so that onSaveInstanceState and the next onResume work with the latest
        // position.
        currentPosition = mSuperVideoPlayer.getCurrentTime();
        mSuperVideoPlayer.stopPlay();
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the confirm button, which finishes
     * the activity.
     */
    private void showErrorDialog(String msg) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage(msg);
        dlg.setTitle("提示");
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Builds one Video per parsed VideoDetail, in list order, each with two format entries
     * labelled 720p and 480p that both carry the same source URL, then loads the whole playlist;
     * an empty videoList gives an empty playlist.
     */
    public void playVideo() {
        mSuperVideoPlayer.setAutoHideController(false);
        ArrayList<Video> videoArrayList = new ArrayList<>();

        for (int i = 0; i < videoList.size(); i ++) {
            VideoUrl url720p = new VideoUrl();
            url720p.setFormatName("720p");
            url720p.setFormatUrl(videoList.get(i).getVideoUrl());
            VideoUrl url480p = new VideoUrl();
            url480p.setFormatName("480p");
            url480p.setFormatUrl(videoList.get(i).getVideoUrl());
            ArrayList<VideoUrl> videoUrls = new ArrayList<>();
            videoUrls.add(url720p);
            videoUrls.add(url480p);
            Video video = new Video();
            video.setVideoName(videoList.get(i).getVideoTitle());
            video.setVideoUrl(videoUrls);
            videoArrayList.add(video);
        }



        mSuperVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, 0);

        if(isFullScreen){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    //解析JSON方法
    public void parseJsonString(String jsonString) {
        // A missing key or wrong type throws JSONException, which is only printed: entries added
        // before the failure stay in videoList, and flags not yet read keep their default of
        // false.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            isFullScreen = jsonObject.getBoolean("isFullScreen");
            autoPlay = jsonObject.getBoolean("autoPlay");
            JSONArray jsonArray = jsonObject.getJSONArray("videos");

            for (int i = 0; i < jsonArray.length(); i++) {
                VideoDetail videoDetail = new VideoDetail();
                JSONObject videoObject = jsonArray.getJSONObject(i);
                // Each entry needs title, size, duration and url; a missing one throws and stops
                // the loop at that entry.
                videoDetail.setVideoTitle(videoObject.getString("title"));
                videoDetail.setVideoSize(videoObject.getInt("size"));
                videoDetail.setVideoTime(videoObject.getInt("duration"));
                videoDetail.setVideoUrl(videoObject.getString("url"));
                videoList.add(videoDetail);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only for changes the activity declares it handles itself; otherwise the system
        // recreates the activity instead.
        if (mSuperVideoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                // Landscape hides the status bar and stretches the player to the full width and
                // height reported by DensityUtil.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消状态栏
                getWindow().getDecorView().invalidate();

                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait clears the fullscreen bit and the no-limits flag, then gives the player
                // the full width and one third of the height, for example a 1920 px height gives
                // 640 px.
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) (height / 3);
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every later lifecycle method and callback dereferences this field, so the lookup must
        // succeed before anything else here runs.
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);

        videoList = new ArrayList<>();
        videoInfo = getIntent().getStringExtra("data");
        parseJsonString(videoInfo);

        // Only the first entry is checked, case-insensitively, for the .swf extension; on a match
        // the dialog is shown and both playback and the callback registration are skipped.
        if (videoList.size() > 0) {
            VideoDetail vd = videoList.get(0);
            // android不支持flash播放
            // 给出友好提示
            if (vd.getVideoUrl().toLowerCase().endsWith(".swf"))
            {
                showErrorDialog("不支持该格式的视频播放");
                return;
            }
        }
        playVideo();
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        Log.i("SSS", currentPosition+"AAA");
    }

    /**
     * The close path returns the page to portrait before finishing.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.close();
            // 让界面回到竖屏
            resetPageToPortrait();
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles on the last requested orientation: landscape goes to portrait with SHRINK,
            // and any other value, including the unspecified default, goes to landscape with
            // EXPAND.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        // Nothing is done when playback finishes.
        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * Acts only when landscape was requested, so a portrait or unspecified page is left as it is.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the position captured in onPause; after recreation onRestoreInstanceState reads
        // it back under the same key before onResume runs.
        savedInstanceState.putInt("time", currentPosition);

        Log.i("SSS", savedInstanceState+"BBB");

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 when the key is absent.
        currentPosition = savedInstanceState.getInt("time");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, when currentPosition is still 0.
        mSuperVideoPlayer.settheTime(currentPosition);
    }

    @Override
    public void onBackPressed() {
        // super is not called; back reports RESULT_OK and finishes, the same result as closing
        // from the player.
        setResult(RESULT_OK);
        finish();
    }

}
