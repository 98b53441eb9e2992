/*
 * Binds one hot-search row: the search words plus a rank number derived from the list position.
 */
package com.gu8.hjttk.holder;

import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.SearchHotEntity;

/**
 * 搜索热度
 */

public class SearchHotHolder extends BViewHolder<SearchHotEntity.SearchHotItem> {
    private TextView tv_name;
    private TextView tv_sort;

    @Override
    public void initView(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
    }

    @Override
    public void setData(SearchHotEntity.SearchHotItem searchHotEntity, int position) {
        tv_name.setText(searchHotEntity.words);
        // position + 1 is added as ints before the string concatenation, so position 0 shows "1".
        tv_sort.setText(position+1+"");
        // Only ranks 1 to 3 get a distinct badge background; later positions get no background
        // call here.
        if (position == 0) {
            tv_sort.setBackgroundResource(R.drawable.search_icon_first_shape);
        } else if (position == 1) {
            tv_sort.setBackgroundResource(R.drawable.search_icon_second_shape);

        } else if (position == 2) {
            tv_sort.setBackgroundResource(R.drawable.search_icon_third_shape);
        }

    }
}
