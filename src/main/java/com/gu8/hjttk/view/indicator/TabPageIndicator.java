/*
 * Builds one equal-width TextView tab per page of the attached ViewPager inside a horizontally
 * scrolling LinearLayout, and keeps the selected tab in step with the pager. setViewPager
 * registers this view as a page listener and rebuilds the tabs. Both onPageSelected and tab taps
 * lead to setCurrentItem, which recolours the tabs, scrolls the chosen one towards the middle and
 * asks for a redraw. dispatchDraw then paints the underline after the children, so it sits on top.
 * notifyDataSetChanged must be called again whenever the adapter's page count or titles change.
 */
package com.gu8.hjttk.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. A tap on a tab
 * shows its page; the current page's tab is coloured and underlined and follows the pager.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    private final int selectedColor;
    private final int normalColor = 0xFF333333;
    private ViewPager viewPager;
    /**
     * Read by dispatchDraw. If it points past the last tab, getChildAt gives null and no line is
     * drawn.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the scroll view's width, so a few weight-1 tabs share
        // the full width.
        setFillViewport(true);
        setWillNotDraw(false);
        selectedColor = context.getResources().getColor(R.color.color_main_tab);
        linePaint.setColor(selectedColor);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        // Attaching the same pager again returns early, so this listener is never registered twice
        // on it.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // Precondition: view is non-null, since the listener is added to it unconditionally.
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the count is 0, so every tab is removed and none is added.
        int count = adapter == null ? 0 : adapter.getCount();
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            // A final copy per iteration gives each click listener its own page number.
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padH, 0, padH, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab the same share: four tabs in a 1080 px row get
            // 270 px each.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The selection is reapplied to the new views, because removeAllViews discarded the old
        // colours.
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    public void setCurrentItem(int item) {
        selectedIndex = item;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? selectedColor : normalColor);
        }
        // getChildAt gives null for an index outside the tabs, so an out-of-range item only
        // recolours and redraws.
        final View selected = tabLayout.getChildAt(item);
        if (selected != null) {
            // Posted so the scroll uses laid-out positions. Right after a rebuild the new tabs
            // have no left or width yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: in a 1080 px view, a 270 px tab at left 810 scrolls to 810
                    // - (1080 - 270) / 2 = 405. smoothScrollTo clamps values outside the scroll
                    // range.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = tabLayout.getChildAt(selectedIndex);
        if (selected != null) {
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            // The tab's left and right are in content coordinates, like this canvas, so the 2 dp
            // line stays under the tab as the row scrolls.
            canvas.drawRect(selected.getLeft(), getHeight() - lineHeight, selected.getRight(), getHeight(), linePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
