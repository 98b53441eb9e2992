// Stand-in for RollViewPager's RollPagerView: a banner ViewPager that loops through its adapter's
// pages, turns to the next one every few seconds while shown, marks the current page on its hint
// view and reports taps on a page.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {
    /**
     * The play interval is fixed at four seconds here, whereas the library's RollPagerView lets it
     * be set with setPlayDelay or an XML attribute.
     */
    private static final long PLAY_DELAY = 4000;
    private final ViewPager mViewPager;
    private View mHintView;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    private PagerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * This runnable keeps turning pages even while the user drags the pager, whereas the library's
     * RollPagerView holds auto-play during a touch.
     */
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && getRealCount() > 0) {
                    ((HintView) mHintView).setCurrent(position % getRealCount());
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        onDataChanged();
    }

    /** Called by the adapter when its data change: resets the hint and centres the loop. */
    public void onDataChanged() {
        int count = getRealCount();
        if (mHintView != null) {
            ((HintView) mHintView).initView(count, Gravity.CENTER);
            ((HintView) mHintView).setCurrent(0);
        }
        if (mAdapter instanceof LoopPagerAdapter && count > 1) {
            mViewPager.setCurrentItem(LoopPagerAdapter.LOOPS / 2 * count, false);
        }
    }

    private int getRealCount() {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        if (mHintView != null) {
            mHintView.setPadding(left, top, right, bottom);
        }
    }

    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = (View) hintView;
        mHintView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mHintView, lp);
        onDataChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Reports a tap on the page showing the given real position. */
    public void performItemClick(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mPlay, PLAY_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }
}
