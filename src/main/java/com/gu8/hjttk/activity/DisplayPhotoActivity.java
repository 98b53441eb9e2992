/*
 * Previews the images in the shared ConfigUtils.uploadFiles list in a swipeable zoom pager,
 * opening at the index passed as the "position" extra. The pager adapter reads that list directly,
 * so removing an entry and calling notifyDataSetChanged rebuilds the pages. The confirm label
 * shows the current count out of 9. Every exit path sets RESULT_OK, leaving the caller to read
 * uploadFiles again.
 */
package com.gu8.hjttk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.zoom.PhotoView;
import com.gu8.hjttk.view.zoom.ViewPagerFixed;
import com.squareup.picasso.Picasso;

public class DisplayPhotoActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.btn_del)
    Button btn_del;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.vp_zoom)
    ViewPagerFixed vp_zoom;

    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Page index from the "position" extra, or -1 when it is absent; btn_del only removes a page
     * when it is not -1.
     */
    private int index = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_photo, true);
        ButterKnife.bind(this);
        toolbar_title.setText("预览");
        index = getIntent().getIntExtra("position", -1);
        myViewPagerAdapter = new MyViewPagerAdapter();
        vp_zoom.setAdapter(myViewPagerAdapter);
        // With index -1, ViewPager clamps the request and shows the first page.
        vp_zoom.setCurrentItem(index);
        // With 3 files, the label reads "3/9完成".
        btn_confirm.setText(ConfigUtils.uploadFiles.size()+"/9完成");
    }

    @OnClick(R.id.btn_back)
    public void btn_back() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * With one file left, the list is emptied and the screen closes, since no page would remain.
     * Otherwise the page being shown is removed and the pager redrawn, e.g. with 3 files and page
     * 1 shown, file 1 goes, 2 remain, and the label becomes "2/9完成".
     */
    @OnClick(R.id.btn_del)
    public void btn_del() {
        if (ConfigUtils.uploadFiles.size() == 1) {
            ConfigUtils.uploadFiles.clear();
            setResult(RESULT_OK);
            finish();
        } else {
            if (index != -1) {
                // delete the photo currently shown, not the one first opened
                index = vp_zoom.getCurrentItem();
                ConfigUtils.uploadFiles.remove(index);
                myViewPagerAdapter.notifyDataSetChanged();
                btn_confirm.setText(ConfigUtils.uploadFiles.size()+"/9完成");
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 监听滑动的接口
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Holds no list of its own; the count and the images come from uploadFiles at the moment each
     * call is made.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ConfigUtils.uploadFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(DisplayPhotoActivity.this);
            // FIT_XY stretches the image to fill the view in both directions, ignoring its aspect
            // ratio.
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(photoView);
            // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but
            // dropping alpha.
            Picasso.with(DisplayPhotoActivity.this).load(ConfigUtils.uploadFiles.get(position).getFile()).config(Bitmap.Config.RGB_565).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is also the object it
            // returned.
            container.removeView((PhotoView) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and re-create every page on
            // notifyDataSetChanged, which is what makes a removal in btn_del show up.
            return POSITION_NONE;
        }
    }


}
