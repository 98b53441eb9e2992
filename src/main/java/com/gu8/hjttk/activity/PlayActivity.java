/*
 * Plays a locally stored episode full screen. The player model and length come from the launching
 * intent, and playback starts as soon as the screen is created. The player is paused when the
 * screen goes to the background, and every player is released when it is destroyed.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

/**
 * 本地播放: plays the ffconcat file of a downloaded episode ("localPath", written by
 * LocalPlayerActivity) whose length in minutes is "video_length".
 */
public class PlayActivity extends BaseActivity {

    @BindView(R.id.local_video_player)
    ListGSYVideoPlayer local_video_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because BaseActivity reads it in setImmersiveStatus. With
        // false, the status bar can still turn translucent but no SystemBarCompact tint is
        // created.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        GSYVideoModel localPath = (GSYVideoModel) getIntent().getSerializableExtra("localPath");
        // If this extra is missing or not a number, Integer.parseInt below throws
        // NumberFormatException and the screen fails to open.
        String video_length = getIntent().getStringExtra("video_length");
        local_video_player.setUp(localPath, Integer.parseInt(video_length), false, 0, null, null, "");
        local_video_player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //播放中
        if (local_video_player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            local_video_player.getStartButton().performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the library's static players so playback does not outlive this screen.
        GSYVideoPlayer.releaseAllVideos();
    }
}
