/*
 * Shows downloads in a two-page pager, with finished items on page 0 and in-progress items on page
 * 1, a toolbar edit button and a bottom bar for select-all and delete. onCreate builds the
 * fragments and registers a receiver for the "download" broadcast action, which makes both
 * fragments reload. The edit button flips selection mode on both fragments together, while the
 * bottom-bar buttons act on whichever page is showing. Both exit paths return result code 100, and
 * onDestroy clears the selected flags on the shared lists in ConfigUtils and unregisters the
 * receiver.
 */
package com.gu8.hjttk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.DownloadIndicatorAdapter;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.fragment.download.DownLoadFinishFragment;
import com.gu8.hjttk.fragment.download.DownloadLoadingFragment;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;

    @BindView(R.id.tv_download_manager)
    TextView tv_download_manager;

    @BindView(R.id.view_pager)
    ViewPager view_pager;


    @BindView(R.id.view_pager_indicator)
    TabPageIndicator view_pager_indicator;


    private DownloadIndicatorAdapter downloadIndicatorAdapter;

    private DownloadLoadingFragment loadingFragment;
    private DownLoadFinishFragment finishFragment;


    private ArrayList<Fragment> fragments = new ArrayList<>();

    private MyDownloadReceiver myDownloadReceiver;

    @BindView(R.id.rl_download_bottom)
    RelativeLayout rl_download_bottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate runs, so anything the base class does with it during onCreate
        // already sees false.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download, true);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // initFragment and the lines after it use those bound fields.
        ButterKnife.bind(this);
        initFragment();
        initReceiver();
        tv_download_manager.setVisibility(View.VISIBLE);
        toolbar_title.setText("我的下载");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        // The add order fixes the page index: 0 is the finished list and 1 the in-progress list,
        // which the select-all and delete handlers rely on through getCurrentItem.
        fragments.add(new DownLoadFinishFragment());
        fragments.add(new DownloadLoadingFragment());
        downloadIndicatorAdapter = new DownloadIndicatorAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(downloadIndicatorAdapter);
        view_pager_indicator.setViewPager(view_pager);
        // These casts match the add order above, so the two must change together.
        finishFragment = (DownLoadFinishFragment) downloadIndicatorAdapter.getItem(0);
        loadingFragment = (DownloadLoadingFragment) downloadIndicatorAdapter.getItem(1);
    }

    /**
     * Each click toggles both fragments: one in choice mode leaves it (label 编辑, bar hidden, items
     * disabled), otherwise it enters it (label 取消, bar shown). The finished block runs last, so it
     * decides the final label when the two disagree; e.g. loading true and finished false ends
     * with 取消 and the bar visible.
     */
    @OnClick(R.id.tv_download_manager)
    public void tv_download_manager(View view) {

        if(loadingFragment!=null){
            if(loadingFragment.getLoadingChoice()){
                tv_download_manager.setText("编辑");
                rl_download_bottom.setVisibility(View.INVISIBLE);
                loadingFragment.setAllEnabled(false);
            }else{
                tv_download_manager.setText("取消");
                rl_download_bottom.setVisibility(View.VISIBLE);
                loadingFragment.setAllEnabled(true);
            }
            // The getter still returns the old value here, because the setter is only called now,
            // after the UI has been updated.
            loadingFragment.setLoadingChoice(!loadingFragment.getLoadingChoice());
        }

        if(finishFragment!=null){
            if(finishFragment.getFinishChoice()){
                tv_download_manager.setText("编辑");
                rl_download_bottom.setVisibility(View.INVISIBLE);
                finishFragment.setAllEnabled(false);
            }else{
                tv_download_manager.setText("取消");
                rl_download_bottom.setVisibility(View.VISIBLE);
                finishFragment.setAllEnabled(true);
            }
            finishFragment.setFinishChoice(!finishFragment.getFinishChoice());
        }
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view){
        // Both this button and onBackPressed return result code 100 to the caller.
        setResult(100);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity, so the code
        // is in place when it closes.
        setResult(100);
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.tv_download_all_selected)
    public void tv_download_all_selected(View view) {
        // Page 0 selects all finished items and page 1 all in-progress ones; any other index does
        // nothing.
        int currentItem = view_pager.getCurrentItem();
        if(currentItem==0){
            finishFragment.allFinishSelect();
        }else if(currentItem==1){
            loadingFragment.allLoadingSelect();
        }
    }

    @OnClick(R.id.tv_download_selected_delete)
    public void tv_download_selected_delete(View view) {
        // Unlike select-all, every page other than 0 deletes from the in-progress list.
        int currentItem = view_pager.getCurrentItem();
        if(currentItem==0){
            finishFragment.deleteFinish();
        }else{
            loadingFragment.deleteLoading();
        }
    }

    /**
     * With an empty body, nothing is written to either bundle through this overload.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


    /**
     * Each "download" broadcast makes both fragments reload; it needs both fragment fields set,
     * which initFragment does before initReceiver registers it.
     */
    private class MyDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("sssss","onReceive: ");
            loadingFragment.notifyData();
            finishFragment.notifyData();
        }
    }

    private void initReceiver() {
        myDownloadReceiver= new MyDownloadReceiver();
        // Only intents with the exact action string "download" reach the receiver.
        IntentFilter intentFilter = new IntentFilter("download");
        registerReceiver(myDownloadReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selected flags live on shared lists in ConfigUtils that outlive this activity, so
        // they are reset here and the next visit starts with nothing selected; a null first list
        // is skipped.
        List<M3u8TotalEntity> downloadBeans = ConfigUtils.downloadEntities;
        if(downloadBeans!=null){
            for (int i = 0; i < downloadBeans.size(); i++) {
                downloadBeans.get(i).setSelected(false);
            }
        }

        List<M3u8DownloadEntity> m3u8DownloadBeans = ConfigUtils.m3u8DownloadEntities;
        for (int i = 0; i < m3u8DownloadBeans.size(); i++) {
            m3u8DownloadBeans.get(i).setSelected(false);
        }

        // Only the finished fragment's choice flag is reset here; onResume resets both.
        finishFragment.setFinishChoice(false);

        view_pager.removeAllViewsInLayout();
        if(myDownloadReceiver!=null){
            unregisterReceiver(myDownloadReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground takes both fragments out of selection mode, but the button
        // label and bottom bar are left as they were.
        loadingFragment.setLoadingChoice(false);
        finishFragment.setFinishChoice(false);
    }
}
