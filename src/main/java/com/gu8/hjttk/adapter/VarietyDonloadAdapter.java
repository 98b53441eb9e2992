/*
 * Shows episodes as grid cells for choosing downloads. Each cell's background follows a Boolean
 * flag kept at the same position in isSelects. A cell also gets a label when its episode matches
 * an entry in ConfigUtils.downloadEntities, or the other label text when it matches an entry in
 * ConfigUtils.m3u8DownloadEntities. Matching requires the episode's url_name to contain the
 * entry's name, ignoring case and spaces, and the episode number to match the entry's number.
 * fillData must run before the first bind so that a flag exists for every position.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.VarietyDetailEntity;
import com.gu8.hjttk.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VarietyDonloadAdapter extends BaseAdapter {
    private List<VarietyDetailEntity.DataBean.VideoNumListBean> datas = new ArrayList<>();
    private int currentIndex = -1;
    /**
     * Flags line up with datas by position; getView reads one per cell, so the list needs at least
     * datas.size() entries.
     */
    private ArrayList<Boolean> isSelects = new ArrayList<>();

    private Context context;

    public VarietyDonloadAdapter(Context context) {
        this.context = context;
    }

    /**
     * One false is appended per entry to the existing flags; flags already in the list keep their
     * positions.
     */
    public void fillData(List<VarietyDetailEntity.DataBean.VideoNumListBean> datas) {
        this.datas = datas;
        for (int i = 0; i < datas.size(); i++) {
            isSelects.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The caller's list replaces the flags by reference, and the grid redraws.
     */
    public void setSelection(ArrayList<Boolean> isSelects) {
        this.isSelects = isSelects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gv_choice_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = convertView.findViewById(R.id.tv_gv_item);
            viewHolder.tv_download_complete = convertView.findViewById(R.id.tv_download_complete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell starts with the label hidden and reading "已下载", as the layout has it.
        viewHolder.tv_download_complete.setText("已下载");
        viewHolder.tv_download_complete.setVisibility(View.GONE);
        for (int j = 0; j < ConfigUtils.downloadEntities.size(); j++) {
            String name = ConfigUtils.downloadEntities.get(j).getName();
            String number = ConfigUtils.downloadEntities.get(j).getNumber();
            // Splits the stored number on any run of the class characters (the two escaped
            // characters and a literal asterisk). Digits wrapped in them come out as one piece,
            // with an empty leading piece when the number starts with a class character. Each
            // piece is compared with the episode's video_num.
            Pattern pattern = Pattern.compile("[\u7b2c*\u96c6]+");
            String[] numbers = pattern.split(number);
            // For example, url_name "Show A" becomes "showa", which contains a name "Show" reduced
            // to "show".
            if (datas.get(position).getUrl_name().toLowerCase().replace(" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                for (int k = 0; k < numbers.length; k++) {
                    if (numbers[k].equals(datas.get(position).getVideo_num())) {
                        viewHolder.tv_download_complete.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // This loop runs second, so a match here changes the text to the second label even for a
        // cell the first loop already marked. The number here is compared whole, without
        // splitting.
        for (int j = 0; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
            String name = ConfigUtils.m3u8DownloadEntities.get(j).getName();
            String number = ConfigUtils.m3u8DownloadEntities.get(j).getNumber();
            if (datas.get(position).getUrl_name().toLowerCase().replace(" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                if (number.equals(datas.get(position).getVideo_num())) {
                    viewHolder.tv_download_complete.setText("下载中");
                    viewHolder.tv_download_complete.setVisibility(View.VISIBLE);
                }
            }
        }
        // Throws if isSelects has no entry for this position.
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
