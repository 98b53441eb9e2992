/*
 * Fills a variety-show grid cell the same way as the TV cell. A Context from the constructor
 * drives Picasso, initView finds the views once, and setData writes the cover, score, update note
 * and name, with no stored flag to hide the note.
 */
package com.gu8.hjttk.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.VarietyEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

/**
 * 描述：综艺界面item数据
 */

public class VarietyItemHolder extends BViewHolder<VarietyEntity.DataBean> {
    private LinearLayout home_list_gird_item;
    private RoundImageView iv_home_grid_item;
    private TextView tv_home_grid_item_jishu;
    private TextView tv_home_grid_item_name;
    private TextView score;
    private Context ctx;

    public VarietyItemHolder(Context context) {
        this.ctx = context;
    }

    @Override
    public void initView(View view) {
        home_list_gird_item = (LinearLayout) view.findViewById(R.id.ll_movie_gird_item);
        iv_home_grid_item = (RoundImageView) view.findViewById(R.id.iv_movie_grid_item);
        tv_home_grid_item_jishu = (TextView) view.findViewById(R.id.movie_grid_item_jishu);
        tv_home_grid_item_name = (TextView) view.findViewById(R.id.movie_grid_item_name);
        score = (TextView) view.findViewById(R.id.movie_ping_fen);
    }

    @Override
    public void setData(VarietyEntity.DataBean categoryDetailBean, int position) {
        // An empty address gets the fail image. Otherwise the cover is resized to 334 by 172
        // pixels and falls back to the fail image on error, with no placeholder while loading.
        if (TextUtils.isEmpty(categoryDetailBean.getPic_h())) {
            iv_home_grid_item.setImageResource(R.drawable.icon_load_fail);
        } else {
            Picasso.with(ctx)
                    .load(categoryDetailBean.getPic_h())
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .resize(334, 172)
                    .into(iv_home_grid_item);
        }
        // The score, update note and name go in as given, with no empty check.
        score.setText(categoryDetailBean.getScore());
        tv_home_grid_item_jishu.setText(categoryDetailBean.getUpdateTip());
        tv_home_grid_item_name.setText(categoryDetailBean.getName());
    }
}
