package com.gu8.hjttk.holder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.StarDetailEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import org.xutils.x;

/**
 * 最热视频
 */

public class StarVideoHolder extends RViewHolder<StarDetailEntity.DataBean.StarVideoListBean> {
    @BindView(R.id.video_img)
    RoundImageView videoImg;

    /**
     * The generated binding assigns videoImg directly, so the field must stay non-private.
     */
    public StarVideoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(StarDetailEntity.DataBean.StarVideoListBean starVideoListBean) {
        // An empty address shows the load-fail image, as Picasso refuses an empty path. There is
        // no placeholder or error image here.
        if (TextUtils.isEmpty(starVideoListBean.getPic_h())) {
            videoImg.setImageResource(R.drawable.icon_load_fail);
        } else {
            Picasso.with(x.app()).load(starVideoListBean.getPic_h()).into(videoImg);
        }


    }
}
