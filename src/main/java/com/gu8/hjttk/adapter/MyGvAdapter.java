/*
 * Draws a grid of episode numbers with one highlighted cell, chosen through setSelection, and a
 * colour mark on episodes that have a stored value. The highlight uses currentIndex, where -1
 * means no cell is selected. The mark comes from a Hawk lookup on the episode url.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.VideoDetailEntity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class MyGvAdapter extends BaseAdapter {
    private List<VideoDetailEntity.DataBean.VideoNumListBean> datas;
    private Context context;
    public int currentIndex = -1;

    public MyGvAdapter(Context context, List<VideoDetailEntity.DataBean.VideoNumListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setSelection(int position) {
        currentIndex = position;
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
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoDetailEntity.DataBean.VideoNumListBean data = datas.get(position);
        // A non-empty value stored under the episode url is what marks the episode. An absent or
        // empty value leaves the grey or white colour from the selection step.
        String videoValue = (String) Hawk.get(data.getUrl());
        if (currentIndex == position) {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_gv_item_selected);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_gv_item_shape);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
        }
        // The mark colour only overrides grey. A selected cell stays white, because its white
        // colour is applied again here.
        if (!TextUtils.isEmpty(videoValue)) {
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_main_tab));
            if (currentIndex == position) {
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_white));
            }
        }
        viewHolder.tv.setText(datas.get(position).getVideo_num());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
