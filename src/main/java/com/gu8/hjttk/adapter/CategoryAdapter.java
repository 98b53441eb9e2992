/*
 * Shows movie categories as selectable chips, each row using the category's name as its label. The
 * list and the highlighted index are replaced together through refresh. getView recycles rows
 * through a ViewHolder and restyles every row on each bind, which is how the highlight moves.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.CategoryEntity;

import java.util.ArrayList;

/**
 * Adapter for the movie category chips (MovieFragment). At most one row, the one at index, is drawn as
 * selected.
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor's argument, so a null passed there makes
     * getCount throw.
     */
    private ArrayList<CategoryEntity.DataBean.CategoryBean> categoryItems = new ArrayList<>();
    private Context context;
    /**
     * -1 highlights nothing.
     */
    private int index = -1;

    /**
     * The caller's list is kept by reference. Later changes to it show up after
     * notifyDataSetChanged without a refresh call.
     */
    public CategoryAdapter(Context context, ArrayList<CategoryEntity.DataBean.CategoryBean> categoryItems) {
        this.context = context;
        this.categoryItems = categoryItems;
    }

    /**
     * Replaces the list and the highlighted index together, then redraws. Pass -1 to clear the
     * highlight.
     */
    public void refresh(ArrayList<CategoryEntity.DataBean.CategoryBean> list, int index) {
        categoryItems = list;
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count follows the current list; an empty list draws no chips.
        return categoryItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0 for every row, so click handlers must index the caller's list
        // by position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is recycled; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.classify_detail_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_classify_detail_search_item = (TextView)
                    convertView.findViewById(R.id.tv_classify_detail_search_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set background and text color because a recycled row may still carry the
        // old highlight. For example, with index 2, the row view that drew position 2 can be
        // reused for position 5, and the else branch then resets it to the unselected look.
        if (index == position) {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.tv_classify_detail_search_item.setBackgroundResource(R.drawable.rg_item_bg_unselected);
            viewHolder.tv_classify_detail_search_item.setTextColor(context.getResources().getColor(R.color.color_00));
        }
        // Text is set last on every bind, so a recycled row never shows the previous category's
        // name.
        viewHolder.tv_classify_detail_search_item.setText(categoryItems.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_classify_detail_search_item;
    }
}
