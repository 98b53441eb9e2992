// Stand-in for GSYVideoPlayer's GSYVideoManager: knows the player now playing. It also stands for
// that player's media player, so getMediaPlayer().seekTo(ms) moves the playing item's position.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    /** The player whose item plays, set by startPlayLogic. */
    GSYVideoPlayer mPlayer;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public GSYVideoManager getMediaPlayer() {
        return this;
    }

    public void seekTo(long msec) {
        if (mPlayer != null) {
            mPlayer.mCurrentPosition = msec;
        }
    }
}
