/*
 * Splits a list of episode entries into ViewPager pages of 15, each showing its slice in a
 * MyGridView with a MyGvAdapter. instantiateItem builds a page, tags it with its page number and
 * keeps the container. setgvPosition later searches that container to move the highlight from
 * outside. A tap and a setgvPosition call both clear the selection on every attached page before
 * marking one cell. Taps report the index in the whole list, not in the page, to the registered
 * listener.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.VideoDetailEntity;
import com.gu8.hjttk.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class VideoListVpAdapter extends PagerAdapter {

    /**
     * Computed once in the constructor, so later changes to the list don't change the page count.
     * For 31 entries it is 3, and for an empty list it is 0.
     */
    private int pageCount;
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(VideoListVpAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list must be non-null, since its size is read here, and the adapter keeps a reference to
     * it rather than a copy.
     */
    public VideoListVpAdapter(Context context, List<VideoDetailEntity.DataBean.VideoNumListBean> videoNum_list) {
        this.videoNum_list = videoNum_list;
        // one page per 15 episodes, rounded up
        pageCount=(int) Math.ceil(videoNum_list.size()/15.0);
        this.context=context;
    }
    private MyGridView gv_choice;
    private Context context;
    private MyGvAdapter myGvAdapter;
    /**
     * Clears the selection on every attached page, then marks gvPosition on page vpPosition. Pages
     * are found by the position tagged on them, and a page not attached is left alone. This does
     * nothing until instantiateItem has run, because viewPager is still null.
     */
    public void setgvPosition(int vpPosition,int gvPosition){
        this.gvPosition=gvPosition;
        this.pagerPosition=vpPosition;
        if (viewPager!=null){
            View page = viewPager.findViewWithTag(pagerPosition);
            // The tag is the Integer set in instantiateItem, and findViewWithTag compares with
            // equals, so the boxed pagerPosition matches it. If the target page isn't attached, no
            // selection is cleared on the other pages either.
            MyGridView myGridView = page == null ? null : (MyGridView)
                    page.findViewById(R.id.gv_choice);
            if (myGridView!=null){
                // Only adapters showing a selection (currentIndex not -1) are reset, so pages with
                // nothing marked are not touched.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View viewPage = viewPager.getChildAt(i);
                    MyGridView gridView = (MyGridView) viewPage.findViewById(R.id.gv_choice);
                    if (gridView!=null){
                        MyGvAdapter myGvAdapter = (MyGvAdapter) gridView.getAdapter();
                        if (myGvAdapter!=null&&myGvAdapter.currentIndex!=-1){
                            myGvAdapter.setSelection(-1);
                        }
                    }
                }

                // Values of 15 and above are reduced to an index within the page, so 17 becomes 2
                // and 15 becomes 0.
                if (gvPosition>=15){
                    int position=gvPosition%15;
                    MyGvAdapter myGvAdapter = (MyGvAdapter) myGridView.getAdapter();
                    myGvAdapter.setSelection(position);
                }else{
                    MyGvAdapter myGvAdapter = (MyGvAdapter) myGridView.getAdapter();
                    myGvAdapter.setSelection(gvPosition);
                }
            }
        }
    }

    private int gvPosition;
    private int pagerPosition;
    private List<VideoDetailEntity.DataBean.VideoNumListBean> videoNum_list=new ArrayList<>();

    public int getCount() {
        return pageCount;
    }

    /**
     * The container last passed to instantiateItem; it stays null until the first page is built.
     */
    private ViewGroup viewPager;
    @Override
    public Object instantiateItem(final ViewGroup container, final int item) {
        viewPager = container;
        View view = View.inflate(x.app(), R.layout.video_numlist_vp_item, null);
        // setgvPosition finds pages by this tag, and the tag goes away with the view once
        // destroyItem removes it.
        view.setTag(item);
        // gv_choice and myGvAdapter are overwritten for each new page, so they refer only to the
        // most recently built one.
        gv_choice = (MyGridView) view.findViewById(R.id.gv_choice);
        // With 31 entries, pages 0 and 1 get subList(0,15) and subList(15,30), and the last page
        // gets subList(30,31) with one entry. With 15 or fewer there is one page, and it gets the
        // whole list. subList returns a view backed by videoNum_list.
        if (videoNum_list.size()>15){
             List<VideoDetailEntity.DataBean.VideoNumListBean> subList;
             if (item==pageCount-1){
                  subList = videoNum_list.subList(item*15,videoNum_list.size());
             }else{
                  subList = videoNum_list.subList(item*15,item*15+15);
             }
            myGvAdapter = new MyGvAdapter(x.app(), subList);
        }else {
             myGvAdapter = new MyGvAdapter(x.app(), videoNum_list);
        }
        gv_choice.setAdapter(myGvAdapter);
        gv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    View viewPage = container.getChildAt(i);
                    MyGridView gridView = (MyGridView) viewPage.findViewById(R.id.gv_choice);
                    if (gridView!=null){
                        MyGvAdapter myGvAdapter = (MyGvAdapter) gridView.getAdapter();
                        if (myGvAdapter!=null&&myGvAdapter.currentIndex!=-1){
                            myGvAdapter.setSelection(-1);
                        }
                    }
                }
                // The mark goes on the tapped page's grid.
                MyGridView myGridView = (MyGridView) parent;
                if (myGridView!=null){
                    MyGvAdapter myGvAdapter = (MyGvAdapter) myGridView.getAdapter();
                    myGvAdapter.setSelection(position);
                }
                if (onItemClickListener!=null){
                    // Converts the page-relative cell to a list index: page 2, cell 0 gives 30.
                    onItemClickListener.onItemClick(item*15+position);
                }

            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface onItemClickListener{
        void onItemClick(int positions);
    }
}
