/*
 * Lists finished downloads and opens one in the local player. The adapter is built in initView,
 * and the public methods let the host toggle selection mode, select all and delete by delegating
 * to that adapter. Tapping a row reads the matching entry from the shared
 * ConfigUtils.downloadEntities list. It unpacks that entry's joined per-episode fields into
 * LocalM3u8Entity items and passes them to LocalPlayerActivity.
 */
package com.gu8.hjttk.fragment.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.LocalPlayerActivity;
import com.gu8.hjttk.adapter.DownloadFinishAdapter;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.LocalM3u8Entity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.slider.IntentUtils;

import java.util.ArrayList;

public class DownLoadFinishFragment extends BaseFragment {

    @BindView(R.id.list_download_finish)
    ListView list_download_finish;

    /**
     * Null until initView runs; setFinishChoice, getFinishChoice and notifyData check for this,
     * and the other public methods need initView to have run first.
     */
    private DownloadFinishAdapter downloadFinishAdapter;

    /**
     * true disables every row's chooser, and false enables them again.
     */
    public void setAllEnabled(boolean status){
        if(status){
            downloadFinishAdapter.disableAllItemChoser();
        }else {
            downloadFinishAdapter.enableItemChoser();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_finish;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        downloadFinishAdapter = new DownloadFinishAdapter(mContext);
        list_download_finish.setAdapter(downloadFinishAdapter);

        list_download_finish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position indexes ConfigUtils.downloadEntities directly, so the rows shown
                // have to follow that list's order.
                M3u8TotalEntity m3u8TotalEntity = ConfigUtils.downloadEntities.get(position);
                if (m3u8TotalEntity != null) {
                    String videoUrl = m3u8TotalEntity.getVideoUrl();
                    String number = m3u8TotalEntity.getNumber();
                    String url = m3u8TotalEntity.getUrl();
                    String totalsize = m3u8TotalEntity.getTotalSize();
                    String urlnumber = m3u8TotalEntity.getUrlNumber();

                    if (videoUrl != null) {
                        // Each episode's values are stored joined in one string. For example,
                        // videoUrl "a.flvb.flv" gives ["a","b"] (the trailing empty part is
                        // dropped) and number "1集2集" gives ["1","2"]; the other three fields split
                        // on 和.
                        String[] paths = videoUrl.split(".flv");
                        String[] choices = number.split("集");
                        String[] urls = url.split("和");
                        String[] totalsizes = totalsize.split("和");
                        String[] urlnumbers = urlnumber.split("和");

                        ArrayList<LocalM3u8Entity> localM3u8Entitys = new ArrayList<>();
                        if (paths != null) {
                            // Index j walks all five arrays together, so every joined field needs
                            // at least as many parts as paths; the path and number parts get their
                            // separator suffix added back.
                            for (int j = 0; j < paths.length; j++) {
                                LocalM3u8Entity localM3u8Entity = new LocalM3u8Entity();
                                localM3u8Entity.setPath(paths[j] + ".flv");
                                localM3u8Entity.setVideo_id(m3u8TotalEntity.getVideo_id());
                                localM3u8Entity.setName(m3u8TotalEntity.getName());
                                localM3u8Entity.setPicUrl(m3u8TotalEntity.getPicUrl());
                                localM3u8Entity.setNumber(choices[j] + "集");
                                localM3u8Entity.setUrl(urls[j]);
                                localM3u8Entity.setTotalSize(totalsizes[j]);
                                localM3u8Entity.setV_type(m3u8TotalEntity.getV_type());
                                localM3u8Entity.setUrlNumber(urlnumbers[j]);
                                localM3u8Entity.setVideo_length(m3u8TotalEntity.getVideo_length());
                                localM3u8Entitys.add(localM3u8Entity);
                            }
                        }
                        // All episodes of the title go in one parcelable list under "list", and
                        // the launch goes through IntentUtils.
                        Intent intent = new Intent(getActivity(), LocalPlayerActivity.class);
                        intent.putParcelableArrayListExtra("list", localM3u8Entitys);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                    }
                }
            }
        });

    }

    /**
     * Shows or hides the selection controls, then redraws the rows so the change appears.
     */
    public void setFinishChoice(boolean status){
        if (downloadFinishAdapter != null){
            downloadFinishAdapter.isShow(status);
            downloadFinishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports the adapter's selection-mode flag, or false before the adapter exists.
     */
    public boolean getFinishChoice(){
        if (downloadFinishAdapter != null){
            return downloadFinishAdapter.isFinishShow;
        }else {
            return false;
        }
    }

    public void deleteFinish(){
        downloadFinishAdapter.deleteFinish();
    }

    public void allFinishSelect(){
        downloadFinishAdapter.allFinishSelect();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void fetchData() {

    }

    public void notifyData(){
        if (downloadFinishAdapter != null){
            downloadFinishAdapter.notifyDataSetChanged();
        }
    }

}
