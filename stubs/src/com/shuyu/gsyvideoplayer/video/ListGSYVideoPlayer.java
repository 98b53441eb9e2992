// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer (customised fork): plays a list of addresses in
// turn. Every setUp form the app uses lands in one list; when an item ends (onAutoCompletion) the
// next one plays, and onAutoComplete is reported after the last.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Nothing is fetched, so the cache settings, request headers and extra objects are not needed.
    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position) {
        setUpList(urls, position);
        return true;
    }

    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position, File cachePath, Object... objects) {
        setUpList(urls, position);
        return true;
    }

    /** videoLength is the item length in minutes as the detail gives it; not needed here. */
    public boolean setUp(List<GSYVideoModel> urls, int videoLength, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> mapHeadData, Object... objects) {
        setUpList(urls, position);
        return true;
    }

    public boolean setUp(GSYVideoModel model, boolean cacheWithPlay, int position) {
        setUpList(Collections.singletonList(model), position);
        return true;
    }

    public boolean setUp(GSYVideoModel model, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> mapHeadData, Object... objects) {
        setUpList(Collections.singletonList(model), position);
        return true;
    }

    public boolean setUp(GSYVideoModel model, int videoLength, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> mapHeadData, Object... objects) {
        setUpList(Collections.singletonList(model), position);
        return true;
    }

    @Override
    protected boolean playNext() {
        if (mPlayPosition >= mUriList.size() - 1) {
            return false;
        }
        mPlayPosition++;
        startPlayLogic();
        return true;
    }
}
