/*
 * Forwards each scroll change to an optional listener. It then reports the top when scrollY is 0,
 * or the bottom when the visible bottom edge reaches the child's height.
 */
package com.gu8.hjttk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change, and reaching the top or the bottom, to a listener.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener == null) {
            return;
        }
        scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        // Top and bottom are exclusive: content no taller than the view stays at y 0 and reports
        // only the top.
        if (y == 0) {
            scrollViewListener.onScrolledToTop();
        } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
            scrollViewListener.onScrolledToBottom();
        }
    }
}
