/*
 * Keeps one child per adapter row and lays them out in a single row, scrolling through scrollX.
 * The children are rebuilt during measure whenever dataChanged is set, which setAdapter and the
 * adapter's observer do. Touches pass through a GestureDetector: drags move scrollX directly,
 * flings drive an OverScroller that computeScroll advances each frame, and taps are matched to a
 * child by position. maxScroll and clamp keep every scroll between 0 and the end of the last
 * child, and the clamp is applied again after each layout.
 */
package com.gu8.hjttk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * AdapterView that lays out every row of its adapter side by side and scrolls them sideways by
 * dragging or flinging. A tap on a row goes to the OnItemClickListener. The lists shown here are
 * short (dates, categories, years, themes), so every row is a child; no rows are recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Set by setAdapter and the observer and cleared by fillChildren; while it is set, the
     * children may not match the adapter.
     */
    private boolean dataChanged;
    private int touchSlop;
    /**
     * The x of the last ACTION_DOWN, compared with later moves to decide when a sideways drag
     * starts.
     */
    private float downX;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so a touch holds the list where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so moving the finger left
                // gives a positive value and scrolls toward later rows.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because scrolling runs opposite to the finger, and the
                // 0..maxScroll range keeps the fling inside the content.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                ViewCompat.postInvalidateOnAnimation(HorizontalListView.this);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child bounds are in content coordinates, so scrollX is added to the tap: at
                // scrollX 150 a tap at x 30 becomes 180, which lands on a child spanning 100 to
                // 200.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is the adapter position because fillChildren adds
                        // exactly one child per row, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        // a second quick tap is a tap on another row, not a double tap; a long press is a tap too
        gestureDetector.setOnDoubleTapListener(null);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering keeps changes in a replaced adapter from marking this view as changed.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The old children are dropped so none is handed to the new adapter as convertView, and
        // scrolling starts again from the first row.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the row at position is visible.
     */
    @Override
    public void setSelection(int position) {
        // position is used as a child index, so before the children are built and laid out
        // getChildAt gives null and nothing scrolls; clamp stops the last rows from scrolling past
        // the end.
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(clamp(child.getLeft()), 0);
        }
    }

    /**
     * Builds one child per adapter row, handing the old child at the same index back as convertView.
     */
    private void fillChildren() {
        dataChanged = false;
        int count = adapter == null ? 0 : adapter.getCount();
        // The old children are saved before removal so each index can be offered back as
        // convertView; rows beyond the old count get null.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Rows without layout params default to WRAP_CONTENT both ways, which onMeasure
                // then reads.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // addViewInLayout adds the child without requesting another layout, which matters
            // because this runs inside onMeasure.
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            fillChildren();
        }
        int padV = getPaddingTop() + getPaddingBottom();
        int totalWidth = 0, maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A row with a fixed width gets exactly that width; any other row is measured at its
            // natural width with no limit, since the list scrolls sideways.
            int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The height follows the usual child rules against this view's height spec, less the
            // vertical padding.
            child.measure(ws, getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = totalWidth + getPaddingLeft() + getPaddingRight();
        // The wanted width is the total width of all rows, capped by an AT_MOST parent; whatever
        // does not fit is reached by scrolling.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(maxHeight + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            // a change arrived after measuring: measure again with the new rows
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        int x = getPaddingLeft();
        int innerHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            // Rows shorter than the inner height are centred; a taller row is pinned to the top
            // padding.
            int y = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, y, x + child.getMeasuredWidth(), y + h);
            x += child.getMeasuredWidth();
        }
        // Re-clamps the scroll position, since fewer or narrower rows may have moved the end below
        // the current scrollX.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int maxScroll() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: rows ending at 500, with no right padding, in a 300-wide view give a maxScroll
        // of 200.
        int contentRight = getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        return Math.max(0, contentRight - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }

    @Override
    public void computeScroll() {
        // Runs every frame while a fling is active, each frame posting the next until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(clamp(scroller.getCurrX()), 0);
            ViewCompat.postInvalidateOnAnimation(HorizontalListView.this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // rows with their own click handlers keep taps; a sideways drag is taken over here
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Feeding the down to the detector here gives it a start point even when a child
                // takes the down, so a drag intercepted later scrolls from there.
                downX = ev.getX();
                gestureDetector.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    // Past the touch slop, the parent is asked not to intercept, so an enclosing
                    // vertical scroller does not take over the sideways drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Events the detector does not consume fall back to AdapterView's own handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
