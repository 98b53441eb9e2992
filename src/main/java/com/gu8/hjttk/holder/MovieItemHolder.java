/*
 * Fills a grid cell for a film. The constructor keeps a Context that Picasso uses to fetch the
 * cover, initView finds the cell's views once, and setData writes the cover, actor line, name and
 * score on each bind. setData writes to the fields that initView sets, so it relies on initView
 * having run first.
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
import com.gu8.hjttk.entity.MovieEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

/**
 * 自定义view holder
 */

public class MovieItemHolder extends BViewHolder<MovieEntity.DataBean.CategoryDetailBean> {
    private LinearLayout ll_movie_gird_item;
    private RoundImageView iv_movie_grid_item;
    private TextView movie_grid_item_jishu;
    private TextView movie_grid_item_name;
    private TextView score;
    private Context ctx;

    /**
     * The context is used only by the Picasso call in setData.
     */
    public MovieItemHolder(Context context) {
        this.ctx = context;
    }

    @Override
    public void initView(View view) {
        ll_movie_gird_item = (LinearLayout) view.findViewById(R.id.ll_movie_gird_item);
        iv_movie_grid_item = (RoundImageView) view.findViewById(R.id.iv_movie_grid_item);
        movie_grid_item_jishu = (TextView) view.findViewById(R.id.movie_grid_item_jishu);
        movie_grid_item_name = (TextView) view.findViewById(R.id.movie_grid_item_name);
        //评分
        score = (TextView) view.findViewById(R.id.movie_ping_fen);

    }

    @Override
    public void setData(MovieEntity.DataBean.CategoryDetailBean categoryDetailBean, int position) {
        // A null or empty cover address sets the fallback image at once. Otherwise the same image
        // serves as the placeholder and as the error image, so the cell shows it while the request
        // runs and if the request fails.
        if (TextUtils.isEmpty(categoryDetailBean.getPic_h())) {
            iv_movie_grid_item.setImageResource(R.drawable.icon_load_fail);
        } else {
            Picasso.with(ctx)
                    .load(categoryDetailBean.getPic_h())
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.icon_load_fail)
                    .into(iv_movie_grid_item);
        }
        // This view receives the actor string.
        movie_grid_item_jishu.setText(categoryDetailBean.getActor());
        movie_grid_item_name.setText(categoryDetailBean.getName());
        score.setText(categoryDetailBean.getScore());
    }

}
