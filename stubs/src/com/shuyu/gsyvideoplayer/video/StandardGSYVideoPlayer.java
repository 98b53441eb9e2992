// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (customised fork): adds the "选集" label in the
// top bar, the full-screen lock and the error and episode listeners the app sets.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public interface ShowErrorListener {
        void ShowError();
    }

    public interface ShowDramaClickListener {
        void ShowDrama(TextView choiceDrama);
    }

    private final TextView mChoiceDrama;
    private final TextView mLockScreen;
    private boolean mNeedLockFull;
    private boolean mLockCurScreen;
    private ShowErrorListener mShowErrorListener;
    private ShowDramaClickListener mShowDramaClickListener;
    private LockClickListener mLockClickListener;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChoiceDrama = newText("选集");
        mTopContainer.addView(mChoiceDrama);
        mChoiceDrama.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowDramaClickListener != null) {
                    mShowDramaClickListener.ShowDrama(mChoiceDrama);
                }
            }
        });
        mLockScreen = addText("锁定", Gravity.START | Gravity.CENTER_VERTICAL);
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLockCurScreen = !mLockCurScreen;
                updateUi();
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurScreen);
                }
            }
        });
        updateUi();
    }

    @Override
    protected void updateUi() {
        super.updateUi();
        // The base constructor calls this before the lock label exists.
        if (mLockScreen != null) {
            mLockScreen.setText(mLockCurScreen ? "解锁" : "锁定");
            mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
            int controls = mLockCurScreen ? GONE : VISIBLE;
            mStartButton.setVisibility(controls);
            mFullscreenButton.setVisibility(controls);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (mShowErrorListener != null) {
            mShowErrorListener.ShowError();
        }
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateUi();
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setShowErrorListener(ShowErrorListener listener) {
        mShowErrorListener = listener;
    }

    public void setShowDramaClickListener(ShowDramaClickListener listener) {
        mShowDramaClickListener = listener;
    }
}
