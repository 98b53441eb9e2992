/*
 * Shows detail-page categories as selectable chips labelled with each CategoryItem's name.
 * setCategorySelection moves the single highlighted position and redraws. Rows are recycled
 * through a ViewHolder kept in the view tag, and each bind sets both the style and the label
 * again.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.CategoryItem;

import java.util.ArrayList;

/**
 * 分类Adapter
 */
public class ClassifyDetailCategoryAdapter extends BaseAdapter {

    /**
     * Overwritten by the constructor argument; passing null there leads to a NullPointerException
     * in getCount.
     */
    private ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
    private Context context;
    /**
     * -1 matches no position, so no category is highlighted until setCategorySelection is called.
     */
    private int index = -1;

    /**
     * The caller's list is stored by reference and not copied, so the adapter and the caller share
     * one list.
     */
    public ClassifyDetailCategoryAdapter(Context context, ArrayList<CategoryItem> categoryItems) {
        this.context = context;
        this.categoryItems = categoryItems;
    }

    /**
     * Redraws every row so the previously highlighted category returns to the unselected style.
     */
    public void setCategorySelection(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count comes straight from the list; an empty list shows no chips.
        return categoryItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data, so callers must look up the category in their own
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled view is offered; otherwise the tag gives back the holder
        // created earlier.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.classify_detail_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_classify_detail_search_item = (TextView) convertView.findViewById(R.id.tv_classify_detail_search_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both styles are applied every time because rows are recycled. If index is 0 and the view
        // that drew row 0 is reused for row 4, the else branch clears the highlight from it.
        if (index == position) {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.rg_item_bg_unselected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_00));
        }
        // The label is written on every bind so a reused row shows the current position's name.
        viewHolder.tv_classify_detail_search_item.setText(categoryItems.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_classify_detail_search_item;
    }
}
