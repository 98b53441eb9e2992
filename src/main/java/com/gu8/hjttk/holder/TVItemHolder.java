/*
 * Fills a TV-series grid cell. The constructor keeps a Context for Picasso, initView finds the
 * cell's views once, and setData writes the cover, score, update note and name, hiding the update
 * note when a stored Hawk flag says so.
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
import com.gu8.hjttk.entity.TVEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

/**
 * 描述：电视剧界面item数据
 */

public class TVItemHolder extends BViewHolder<TVEntity.DataBean.CategoryDetailBean> {
    private LinearLayout home_list_gird_item;
    private RoundImageView iv_home_grid_item;
    private TextView tv_home_grid_item_jishu;
    private TextView tv_home_grid_item_name;
    private TextView score;
    private Context ctx;

    public TVItemHolder(Context context) {
        this.ctx = context;
    }

    @Override
    public void initView(View view) {
        score = (TextView) view.findViewById(R.id.movie_ping_fen);
        home_list_gird_item = (LinearLayout) view.findViewById(R.id.ll_movie_gird_item);
        iv_home_grid_item = (RoundImageView) view.findViewById(R.id.iv_movie_grid_item);
        tv_home_grid_item_jishu = (TextView) view.findViewById(R.id.movie_grid_item_jishu);
        tv_home_grid_item_name = (TextView) view.findViewById(R.id.movie_grid_item_name);
    }

    @Override
    public void setData(TVEntity.DataBean.CategoryDetailBean categoryDetailBean, int position) {
        // Covers are resized to 334 by 172 pixels before display. The fail image serves as both
        // placeholder and error image, and an empty address uses it straight away.
        if (TextUtils.isEmpty(categoryDetailBean.getPic_h())) {
            iv_home_grid_item.setImageResource(R.drawable.icon_load_fail);
        } else {
            Picasso.with(ctx)
                    .load(categoryDetailBean.getPic_h())
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .resize(334, 172)
                    .placeholder(R.drawable.icon_load_fail)
                    .into(iv_home_grid_item);
        }
        score.setText(categoryDetailBean.getScore());
        // The Hawk value under "pass" is compared with equals against the boxed Integer 1, so only
        // a stored Integer 1 hides the note; a Long, or a String "1", would not match.
        if (Hawk.get("pass").equals(1)) {
            /**
             * 要隐藏
             */
            tv_home_grid_item_jishu.setVisibility(View.GONE);
        } else {
            tv_home_grid_item_jishu.setText(categoryDetailBean.getUpdateTip());

        }

        tv_home_grid_item_name.setText(categoryDetailBean.getName());
    }
}
