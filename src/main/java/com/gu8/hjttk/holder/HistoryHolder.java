/*
 * Shows one watch-history entry: the show's name and the episode the user last reached. initView
 * must run before setData, because it finds both text views.
 */
package com.gu8.hjttk.holder;

import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.HistorySeeEntity;

public class HistoryHolder extends BViewHolder<HistorySeeEntity> {


    private TextView tv_current;
    private TextView tv_name;

    @Override
    public void initView(View view) {
        tv_current = (TextView) view.findViewById(R.id.tv_current);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setData(HistorySeeEntity historySeeEntity, int position) {
        tv_name.setText(historySeeEntity.getName());
        // The episode number is put between two fixed phrases, so a drama number of 3 gives
        // "上次观看到第3集".
        tv_current.setText("上次观看到第" + historySeeEntity.getDramaNum() + "集");
    }
}
