/*
 * Shows in-progress downloads through the adapter held in ConfigUtils.m3u8LoadingAdapter rather
 * than one of its own. The list and its state are therefore shared with whatever code creates and
 * updates that adapter. initView binds the list view and initData attaches the shared adapter to
 * it. The public methods toggle selection mode, select all and delete by delegating to that
 * adapter.
 */
package com.gu8.hjttk.fragment.download;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.utils.ConfigUtils;

public class DownloadLoadingFragment extends BaseFragment {

    @BindView(R.id.list_download_loading)
    ListView list_download_loading;

    /**
     * Needs ConfigUtils.m3u8LoadingAdapter to be set; true disables all choosers and false enables
     * them.
     */
    public void setAllEnabled(boolean status){
        if(status){
            ConfigUtils.m3u8LoadingAdapter.disableAllItemChoser();
        }else {
            ConfigUtils.m3u8LoadingAdapter.enableItemChoser();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_loading;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);

    }

    public void setLoadingChoice(boolean status){
        if (ConfigUtils.m3u8LoadingAdapter != null){
            ConfigUtils.m3u8LoadingAdapter.isShow(status);
            ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false when no shared adapter exists yet.
     */
    public boolean getLoadingChoice(){
        if (ConfigUtils.m3u8LoadingAdapter != null){
            return ConfigUtils.m3u8LoadingAdapter.isLoadingShow;
        }else {
            return false;
        }
    }

    /**
     * Unlike setLoadingChoice and notifyData, this has no null check, so the shared adapter has to
     * exist.
     */
    public void deleteLoading(){
        ConfigUtils.m3u8LoadingAdapter.deleteLoading();
    }

    public void allLoadingSelect(){
        ConfigUtils.m3u8LoadingAdapter.allLoadingSelect();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the list view bound in initView, so initView has to have run first.
        list_download_loading.setAdapter(ConfigUtils.m3u8LoadingAdapter);
    }

    @Override
    public void fetchData() {

    }
    public void notifyData(){
        if (ConfigUtils.m3u8LoadingAdapter != null){
            ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
        }
    }
}
