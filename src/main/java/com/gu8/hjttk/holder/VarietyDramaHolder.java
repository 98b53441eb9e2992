/*
 * Shows one episode entry of a variety show by writing its video_num into a text view that the
 * constructor looks up once.
 */
package com.gu8.hjttk.holder;

import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.VarietyDetailEntity;

/**
 * 期数
 */

public class VarietyDramaHolder extends RViewHolder<VarietyDetailEntity.DataBean.VideoNumListBean> {
    public VarietyDramaHolder(View itemView) {
        super(itemView);
        tvVarietyDrama = (TextView) itemView.findViewById(R.id.tv_drama);
    }

    /**
     * This field is package-private and is filled in the constructor above, before any setData
     * call.
     */
    TextView tvVarietyDrama;

    @Override
    public void setData(VarietyDetailEntity.DataBean.VideoNumListBean videoNumListBean) {
        tvVarietyDrama.setText(videoNumListBean.getVideo_num());
    }
}
