/*
 * Splits an episode list into pages of 15, each shown as a grid backed by a VarietyGvAdapter over
 * that page's slice. Tapping a cell clears the selection on every attached page's grid, marks the
 * tapped cell, and reports the absolute episode index (page × 15 + cell) to the listener.
 * setgvPosition applies a selection from outside, using the container captured in instantiateItem
 * and the page index tagged on each page view. Only pages currently attached to the container are
 * reached.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.VarietyDetailEntity;
import com.gu8.hjttk.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class VarietyAdapter extends PagerAdapter {

    /**
     * Computed once in the constructor; the page count does not change if the list changes later.
     */
    private int pageCount;
    private List<VarietyDetailEntity.DataBean.VideoNumListBean> videoNum_list = new ArrayList<>();
    private Context context;
    /**
     * Holds the grid and adapter of the most recently instantiated page only, overwritten on every
     * instantiateItem.
     */
    private MyGridView gv_choice;
    private VarietyGvAdapter myGvAdapter;
    /**
     * Both values are set by setgvPosition.
     */
    private int gvPosition;
    private int pagerPosition;
    /**
     * Null until the first instantiateItem call; setgvPosition returns early while it is null.
     */
    private ViewGroup viewPager;

    public interface onItemClickListener {
        /**
         * Receives the absolute index into the full episode list, not the cell index within the
         * page.
         */
        void onItemClick(int gvPosition);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * data must be non-null. With 31 entries, pageCount is ceil(31/15.0) = 3; an empty list gives
     * 0 pages.
     */
    public VarietyAdapter(ArrayList<VarietyDetailEntity.DataBean.VideoNumListBean> data, Context context) {
        this.videoNum_list = data;
        this.context = context;
        // one page per 15 episodes, rounded up
        this.pageCount = (int) Math.ceil(data.size() / 15.0);
    }

    /**
     * Does nothing until instantiateItem has run, since viewPager is only set there. Clears the
     * selection on every grid that has one, then selects the cell on the page at pagerPosition,
     * found by the position tagged on it; a page not attached is left alone.
     */
    public void setgvPosition(int pagerPositon, int position) {
        this.gvPosition = position;
        this.pagerPosition = pagerPositon;
        if (viewPager == null) {
            return;
        }
        // The int is autoboxed to an Integer and matched by equals against the Integer tag set in
        // instantiateItem.
        View page = viewPager.findViewWithTag(pagerPosition);
        MyGridView myGridView = page == null ? null : (MyGridView) page.findViewById(R.id.gv_choice);
        if (myGridView != null) {
            // ViewPager keeps neighbouring pages attached, so more than one grid may hold a
            // selection.
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View viewPage = viewPager.getChildAt(i);
                MyGridView gridView = viewPage.findViewById(R.id.gv_choice);
                if (gridView != null) {
                    VarietyGvAdapter myGvAdapter = (VarietyGvAdapter) gridView.getAdapter();
                    // Adapters with nothing selected are skipped, which avoids redrawing them for
                    // no reason.
                    if (myGvAdapter != null && myGvAdapter.currentIndex != -1) {
                        myGvAdapter.setSelection(-1);
                    }
                }
            }
            // Positions of 15 and above are reduced to a cell within the page: 17 becomes 2.
            if (position >= 15) {
                int i = position % 15;
                VarietyGvAdapter myGvAdapter = (VarietyGvAdapter) myGridView.getAdapter();
                myGvAdapter.setSelection(i);
            } else {
                VarietyGvAdapter myGvAdapter = (VarietyGvAdapter) myGridView.getAdapter();
                myGvAdapter.setSelection(position);
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int item) {
        this.viewPager = container;
        // Inflated with the application context from x.app(), not the container's context.
        View view = View.inflate(x.app(), R.layout.video_numlist_vp_item, null);
        // The page index is kept as the tag so setgvPosition can find this page with
        // findViewWithTag.
        view.setTag(item);
        gv_choice = view.findViewById(R.id.gv_choice);
        // With more than 15 episodes, each page gets a subList view of its slice. For 31 entries,
        // page 1 gets entries 15 to 29 and the last page gets subList(30, 31). With 15 or fewer,
        // the single page uses the whole list.
        if (videoNum_list.size() > 15) {
            if (item == pageCount - 1) {
                myGvAdapter = new VarietyGvAdapter(x.app(), videoNum_list.subList(item * 15, videoNum_list.size()));
            } else {
                myGvAdapter = new VarietyGvAdapter(x.app(), videoNum_list.subList(item * 15, item * 15 + 15));
            }
        } else {
            myGvAdapter = new VarietyGvAdapter(x.app(), videoNum_list);
        }
        gv_choice.setAdapter(myGvAdapter);
        // container and item are captured so the handler can reach sibling pages and compute the
        // absolute index.
        gv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grids that already hold a selection are cleared.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View viewPage = container.getChildAt(i);
                    MyGridView myGridView = viewPage.findViewById(R.id.gv_choice);
                    if (myGridView != null) {
                        VarietyGvAdapter myGvAdapter = (VarietyGvAdapter) myGridView.getAdapter();
                        if (myGvAdapter != null && myGvAdapter.currentIndex != -1) {
                            myGvAdapter.setSelection(-1);
                        }
                    }
                }
                // The tapped page's grid gets the mark.
                MyGridView myGridView = (MyGridView) parent;
                if (myGridView != null) {
                    VarietyGvAdapter myGvAdapter = (VarietyGvAdapter) myGridView.getAdapter();
                    myGvAdapter.setSelection(position);
                }

                if (onItemClickListener != null) {
                    // For example, cell 4 on page 2 reports 2 × 15 + 4 = 34.
                    onItemClickListener.onItemClick(item * 15 + position);
                }
            }
        });
        // The same view is added and returned, which satisfies the identity check in
        // isViewFromObject; destroyItem removes it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
