// Stand-in for GSYVideoPlayer (the app's customised 1.x fork): a player view that renders no picture.
// It keeps the address list, the current index and state, shows the controls the app reaches
// (start, full screen, title, ad label, danmaku) and reports to the listeners the app sets.
// Playback events come from the host or a test: onAutoCompletion() ends the current item,
// onError(int, int) reports a failure.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.MyDanmuParser;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player now in full screen, which backFromWindowFull brings back. */
    private static GSYVideoPlayer sFullPlayer;

    public interface ADClickListener {
        void AD(TextView tv);
    }

    public interface ShowADClickListener {
        void ShowAD();
    }

    protected final List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected StandardVideoAllCallBack mVideoAllCallBack;
    /** Position in ms of the playing item; only a seek moves it, as no picture is decoded. */
    long mCurrentPosition;
    private boolean mHasAD;
    private boolean mHadPlayedAD;
    private boolean mAdFinish;
    private ADClickListener mADClickListener;
    private ShowADClickListener mShowADClickListener;
    private Danmakus mDanmakus;

    protected final FrameLayout mThumbImageViewLayout;
    protected final LinearLayout mTopContainer;
    protected final TextView mTitleTextView;
    protected final TextView mStartButton;
    protected final TextView mFullscreenButton;
    protected final TextView mADTextView;
    protected final TextView mDanmakuTextView;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDanmakuTextView = addText("", Gravity.CENTER_VERTICAL);
        mDanmakuTextView.setVisibility(GONE);
        mTopContainer = new LinearLayout(context);
        mTopContainer.setBackgroundColor(0x80000000);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mTitleTextView = newText("");
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mStartButton = addText("播放", Gravity.CENTER);
        mFullscreenButton = addText("全屏", Gravity.BOTTOM | Gravity.END);
        mADTextView = addText("了解详情", Gravity.BOTTOM | Gravity.START);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!backFromWindowFull(getContext())) {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mADTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mADClickListener != null) {
                    mADClickListener.AD(mADTextView);
                }
            }
        });
        updateUi();
    }

    protected TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 12, 16, 12);
        return tv;
    }

    protected TextView addText(String text, int gravity) {
        TextView tv = newText(text);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    /** Takes the list and the index to start at; nothing plays until startPlayLogic. */
    protected void setUpList(List<GSYVideoModel> urls, int position) {
        mUriList.clear();
        mUriList.addAll(urls);
        mPlayPosition = position;
        if (position < urls.size() && !TextUtils.isEmpty(urls.get(position).getTitle())) {
            mTitleTextView.setText(urls.get(position).getTitle());
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** The address of the current item, or null when none was set up. */
    public String getUrl() {
        return mPlayPosition < mUriList.size() ? mUriList.get(mPlayPosition).getUrl() : null;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** "Plays" the current address: it becomes the manager's player and onPrepared is reported. */
    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.mPlayer != null && manager.mPlayer != this) {
            manager.mPlayer.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        manager.mPlayer = this;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mDanmakuTextView.getVisibility() == VISIBLE) {
            setDanmaKuShow(true);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(getUrl(), mTitleTextView.getText());
        }
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(getUrl())) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(getUrl(), mTitleTextView.getText());
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mShowADClickListener != null) {
                mShowADClickListener.ShowAD();
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            startPlayLogic();
        }
    }

    /** Test/host hook: the current item played to its end. A finished ad counts as played. */
    public void onAutoCompletion() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        if (isPlayingAD()) {
            mAdFinish = true;
            mHadPlayedAD = true;
        }
        if (playNext()) {
            return;
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(getUrl(), mTitleTextView.getText());
        }
    }

    /** Moves on to the next item of the list; false when there is none. */
    protected boolean playNext() {
        return false;
    }

    /** Test/host hook: the current item failed to play. */
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(getUrl(), mTitleTextView.getText(), what, extra);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateUi();
    }

    protected void updateUi() {
        boolean active = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        mStartButton.setText(mCurrentState == CURRENT_STATE_PLAYING ? "暂停" : "播放");
        mThumbImageViewLayout.setVisibility(active ? GONE : VISIBLE);
        mADTextView.setVisibility(active && isPlayingAD() ? VISIBLE : GONE);
        mFullscreenButton.setText(mIfCurrentIsFullscreen ? "退出全屏" : "全屏");
    }

    private boolean isPlayingAD() {
        return mHasAD && !mAdFinish && mPlayPosition == 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentPositionWhenPlaying() {
        boolean active = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        return active ? (int) mCurrentPosition : 0;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Full screen here shows the top bar and the danmaku; the host window is left to the screen. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        sFullPlayer = this;
        mIfCurrentIsFullscreen = true;
        mTopContainer.setVisibility(VISIBLE);
        setDanmaKuShow(true);
        updateUi();
    }

    /** Leaves full screen when a player of this screen is in it; true when one was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer full = sFullPlayer;
        if (full == null || full.getContext() != context) {
            return false;
        }
        sFullPlayer = null;
        full.mIfCurrentIsFullscreen = false;
        full.setDanmaKuShow(false);
        full.hideTop();
        full.updateUi();
        if (full.mVideoAllCallBack != null) {
            full.mVideoAllCallBack.onQuitFullscreen(full.getUrl(), full.mTitleTextView.getText());
        }
        return true;
    }

    /** Stops whatever plays and forgets the full-screen player. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.mPlayer != null) {
            manager.mPlayer.setStateAndUi(CURRENT_STATE_NORMAL);
            manager.mPlayer = null;
        }
        sFullPlayer = null;
    }

    public void hideTop() {
        mTopContainer.setVisibility(GONE);
    }

    public void setFullScreenName(String name) {
        mTitleTextView.setText(name);
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the danmaku that MyDanmuParser reads from the list the screen loaded. */
    public void setDanmaKuShow(boolean show) {
        if (show) {
            MyDanmuParser parser = new MyDanmuParser();
            parser.setConfig(DanmakuContext.create());
            parser.setDisplayDensity(getResources().getDisplayMetrics().density);
            mDanmakus = parser.getDanmakus();
            StringBuilder text = new StringBuilder();
            for (BaseDanmaku danmaku : mDanmakus.getCollection()) {
                text.append(danmaku.text).append('\n');
            }
            mDanmakuTextView.setText(text.toString().trim());
        }
        mDanmakuTextView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The danmaku last loaded, or null before any was shown. */
    public Danmakus getDanmakus() {
        return mDanmakus;
    }

    public void setHasAD(boolean hasAD) {
        mHasAD = hasAD;
        updateUi();
    }

    public void setHadPlayedAD(boolean hadPlayedAD) {
        mHadPlayedAD = hadPlayedAD;
    }

    public boolean getHadPlayedAD() {
        return mHadPlayedAD;
    }

    public void setadFinish(boolean adFinish) {
        mAdFinish = adFinish;
        updateUi();
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setADClickListener(ADClickListener listener) {
        mADClickListener = listener;
    }

    public void setShowADClickListener(ShowADClickListener listener) {
        mShowADClickListener = listener;
    }

    // Touch gestures, auto-rotation and the full-screen animation are not rendered by this stand-in.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }
}
