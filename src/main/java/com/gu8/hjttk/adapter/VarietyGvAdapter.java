/*
 * Shows one page of episode cells, with at most one selected cell marked by currentIndex (-1 for
 * none). Cells whose url_name has a non-empty value stored in Hawk get the color_main_tab text
 * color, except the selected cell, which stays white. VarietyAdapter reads currentIndex and calls
 * setSelection to move the selection between its pages.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.VarietyDetailEntity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class VarietyGvAdapter extends BaseAdapter {
    private List<VarietyDetailEntity.DataBean.VideoNumListBean> datas ;
    /**
     * Public so VarietyAdapter can skip grids with nothing selected before clearing them.
     */
    public int currentIndex = -1;
    private Context context;

    public VarietyGvAdapter(Context context, List<VarietyDetailEntity.DataBean.VideoNumListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Passing -1 clears the selection; any index triggers a full redraw.
     */
    public void setSelection(int index) {
        this.currentIndex = index;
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
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VarietyDetailEntity.DataBean.VideoNumListBean videoNumListBean = datas.get(position);
        // The value is cast to String, and TextUtils.isEmpty treats a null result the same as an
        // empty one.
        String videoValue = (String) Hawk.get(videoNumListBean.getUrl_name());
        if (currentIndex == position) {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_gv_item_selected);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.tv.setBackgroundResource(R.drawable.tv_gv_item_shape);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
        }
        // This runs after the selection styling, so it only recolors unselected cells; the inner
        // check keeps the selected cell white.
        if (!TextUtils.isEmpty(videoValue)) {
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_main_tab));
            if (currentIndex == position) {
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.color_white));
            }
        }
        // The size is reset on every bind, so every cell shows 14 dp text whatever its layout
        // sets.
        viewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        viewHolder.tv.setText(datas.get(position).getVideo_num());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
