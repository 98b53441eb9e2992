/*
 * Binds one recent-search entry by writing its name into a single text view found once in
 * initView, so setData needs initView to have run first.
 */
package com.gu8.hjttk.holder;

import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.SearchLastEntity;

/**
 * 最新搜索记录
 */

public class SearchLastestHolder extends BViewHolder<SearchLastEntity>{
    private TextView tv_lastest_search;
    @Override
    public void initView(View view) {
        tv_lastest_search = (TextView) view.findViewById(R.id.tv_lastest_search);
    }

    @Override
    public void setData(SearchLastEntity searchLastestEntity, int position) {
        tv_lastest_search.setText(searchLastestEntity.getName());
    }
}
