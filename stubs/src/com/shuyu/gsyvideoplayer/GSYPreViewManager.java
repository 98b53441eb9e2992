// Stand-in for GSYVideoPlayer's GSYPreViewManager, which holds the seek-preview player.
package com.shuyu.gsyvideoplayer;

public class GSYPreViewManager {
    private static GSYPreViewManager sInstance;

    public static synchronized GSYPreViewManager instance() {
        if (sInstance == null) {
            sInstance = new GSYPreViewManager();
        }
        return sInstance;
    }

    public void releaseMediaPlayer() {
        // This stand-in renders no preview frames, so no preview player is ever held.
    }
}
