/*
 * Shows one episode entry of a video's episode list. Each bind copies the episode's number text
 * into the row's single text view, which is looked up once in the constructor.
 */
package com.gu8.hjttk.holder;

import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.VideoDetailEntity;

public class DramaHolder extends RViewHolder<VideoDetailEntity.DataBean.VideoNumListBean> {

    TextView tvDrama;

    public DramaHolder(View itemView) {
        super(itemView);
        tvDrama = (TextView) itemView.findViewById(R.id.tv_drama);
    }

    @Override
    public void setData(VideoDetailEntity.DataBean.VideoNumListBean videoNumListBean) {
        // getVideo_num is shown exactly as given, with no formatting.
        tvDrama.setText(videoNumListBean.getVideo_num());
    }
}
