/*
 * Shows a list of year labels in which at most one entry is highlighted. refresh swaps in a new
 * list and the highlighted position, then redraws. Each bind sets both the background and the text
 * color, so a recycled row never keeps the style of another row.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.TVCategoryEntity;

import java.util.ArrayList;

public class TVYearAdapter extends BaseAdapter {
    private ArrayList<TVCategoryEntity.DataBean.YearBean> yearItems = new ArrayList<>();
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until refresh is called.
     */
    private int index = -1;

    public TVYearAdapter(ArrayList<TVCategoryEntity.DataBean.YearBean> yearItems, Context context) {
        this.yearItems = yearItems;
        this.context = context;
    }

    /**
     * For example, refresh(list, 2) highlights the third row; passing -1 clears the highlight. The
     * list is stored by reference.
     */
    public void refresh(ArrayList<TVCategoryEntity.DataBean.YearBean> yearItems, int position) {
        this.yearItems = yearItems;
        this.index = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return yearItems.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.classify_detail_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_classify_detail_search_item = convertView.findViewById(R.id.tv_classify_detail_search_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both properties, because a recycled view may still carry the selected
        // style.
        if (index == position) {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.rg_item_bg_unselected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_00));
        }
        // The label text comes from the entry's getYear.
        viewHolder.tv_classify_detail_search_item.setText(yearItems.get(position).getYear());
        return convertView;
    }

    class ViewHolder {
        TextView tv_classify_detail_search_item;
    }
}
