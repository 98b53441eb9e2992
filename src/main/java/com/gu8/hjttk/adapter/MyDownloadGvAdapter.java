/*
 * Backs a grid of episodes to pick for download. Each cell carries a selection flag and a label
 * showing whether that episode is already downloaded or still downloading. fillData sets the
 * episodes and appends one false flag for each of them. setSelection replaces the whole flag list,
 * which getView reads by position, so it needs at least as many entries as there are episodes.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.VideoDetailEntity;
import com.gu8.hjttk.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadGvAdapter extends BaseAdapter {
    private Context context;
    private List<VideoDetailEntity.DataBean.VideoNumListBean> datas = new ArrayList<>();
    private int currentIndex = -1;
    private ArrayList<Boolean> isSelects = new ArrayList<>();

    public MyDownloadGvAdapter(Context context) {
        this.context = context;
    }

    public void fillData(List<VideoDetailEntity.DataBean.VideoNumListBean> datas) {
        this.datas = datas;
        // Flags are appended, not reset, so calling this a second time lengthens the list. Stale
        // flags from the first fill stay at the front.
        for (int i = 0; i < datas.size(); i++) {
            isSelects.add(false);
        }
        notifyDataSetChanged();
    }

    public void setSelection(ArrayList<Boolean> isSelect) {
        this.isSelects = isSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gv_choice_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_gv_item);
            viewHolder.tv_download_complete = (TextView) convertView.findViewById(R.id.tv_download_complete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell starts with the label hidden and reading "已下载", as the layout has it.
        viewHolder.tv_download_complete.setText("已下载");
        viewHolder.tv_download_complete.setVisibility(View.GONE);
        // Uses contains rather than equals, because a finished aggregate row holds several episode
        // urls joined with "和". An episode counts as downloaded if its url appears anywhere in
        // that string.
        for (int j = 0; j < ConfigUtils.downloadEntities.size(); j++) {
            if (ConfigUtils.downloadEntities.get(j).getUrl().contains(datas.get(position).getUrl())) {
                viewHolder.tv_download_complete.setVisibility(View.VISIBLE);
            }
        }
        // Checked after the finished rows, so an exact download-url match shows "下载中" even when
        // the episode also counts as downloaded.
        for (int j = 0; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
            if (datas.get(position).getUrl().equals(ConfigUtils.m3u8DownloadEntities.get(j).getDownloadUrl())) {
                viewHolder.tv_download_complete.setText("下载中");
                viewHolder.tv_download_complete.setVisibility(View.VISIBLE);
            }
        }
        if (isSelects.get(position)) {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_download_gv_item_selected);
        } else {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_download_gv_item_shape);
        }
        viewHolder.tv.setText(datas.get(position).getVideo_num());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        TextView tv_download_complete;
    }
}
