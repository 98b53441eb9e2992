/*
 * Draws one grid cell for a single episode and labels it "已下载" or "下载中" from the shared
 * ConfigUtils download lists. fillData must supply the episode before the grid draws, because
 * getView reads it with no null check. setSelection keeps only the first flag of the list it is
 * given, which picks the cell's background.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.MovieDetailEntity;
import com.gu8.hjttk.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MovieAdapter extends BaseAdapter {
    private Context context;
    private MovieDetailEntity.DataBean.VideoNumListBean videoNumListBean;
    private int currentIndex = -1;
    private Boolean isSelects = false;

    public MovieAdapter(Context context) {
        this.context = context;
    }

    public void fillData(MovieDetailEntity.DataBean.VideoNumListBean videoNumListBean) {
        this.videoNumListBean = videoNumListBean;
        notifyDataSetChanged();
    }

    public void setSelection(ArrayList<Boolean> isSelect) {
        // Only element 0 is used, because this adapter always shows exactly one cell.
        this.isSelects = isSelect.get(0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 1;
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
        // A finished entry matches when its name, lowercased with spaces removed, is part of the
        // episode's url name. It must also list this episode's number.
        for (int j = 0; j < ConfigUtils.downloadEntities.size(); j++) {
            String name = ConfigUtils.downloadEntities.get(j).getName();
            String number = ConfigUtils.downloadEntities.get(j).getNumber();
            // Splits on runs of 第, * or 集. For example, the aggregate number "第1集第2集" gives ["",
            // "1", "2"], so either episode number can match.
            Pattern pattern = Pattern.compile("[第*集]+");
            String[] numbers = pattern.split(number);
            if (videoNumListBean.getUrl_name().toLowerCase().replace(" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                for (int k = 0; k < numbers.length; k++) {
                    if (numbers[k].equals(videoNumListBean.getVideo_num())) {
                        viewHolder.tv_download_complete.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // In-progress entries are checked after finished ones, so "下载中" replaces "已下载" when both
        // match. Their number must equal the episode number exactly.
        for (int j = 0; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
            String name = ConfigUtils.m3u8DownloadEntities.get(j).getName();
            String number = ConfigUtils.m3u8DownloadEntities.get(j).getNumber();
            if (videoNumListBean.getUrl_name().toLowerCase().replace(" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                if (number.equals(videoNumListBean.getVideo_num())) {
                    viewHolder.tv_download_complete.setText("下载中");
                    viewHolder.tv_download_complete.setVisibility(View.VISIBLE);
                }
            }
        }
        if (isSelects) {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_download_gv_item_selected);
        } else {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_download_gv_item_shape);
        }
        viewHolder.tv.setText("" + videoNumListBean.getVideo_num());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        TextView tv_download_complete;
    }
}
