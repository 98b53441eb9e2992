/*
 * Binds one recommended item to a row: a cover image loaded through Picasso, a name and an update
 * note. initView looks up the three views once so that setData can refill them on every bind.
 */
package com.gu8.hjttk.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.LikeDataEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import org.xutils.x;

/**
 * 描述：  猜你喜欢
 */
public class LikeHolder extends BViewHolder<LikeDataEntity.DataItem> {
    private RoundImageView iv_like;
    private TextView tv_name;
    private TextView tv_num;

    @Override
    public void initView(View view) {
        iv_like = (RoundImageView) view.findViewById(R.id.iv_like);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
    }

    @Override
    public void setData(LikeDataEntity.DataItem dataItem, int position) {
        // A null or empty address skips Picasso and sets the load-fail image directly. RGB_565
        // stores two bytes per pixel with no alpha, and the error image covers a failed download.
        if (!TextUtils.isEmpty(dataItem.pic_h)) {
            Picasso.with(x.app()).load(dataItem.pic_h).
                    error(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(iv_like);
        }else {
            iv_like.setImageResource(R.drawable.icon_load_fail);
        }
        tv_name.setText(dataItem.name);
        tv_num.setText(dataItem.updateTip);
    }
}
