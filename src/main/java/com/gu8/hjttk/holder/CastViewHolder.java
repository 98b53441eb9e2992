/*
 * Shows one cast member in a list row: the name goes into a text view and the thumbnail image into
 * a circular image view. The views are bound through ButterKnife in the constructor, so setData
 * can fill them on every rebind.
 */
package com.gu8.hjttk.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.CastEntity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xutils.x;

public class CastViewHolder extends RViewHolder<CastEntity.DataBean> {
    @BindView(R.id.cast_icon)
    CircleImageView castIcon;
    @BindView(R.id.cast_name)
    TextView castName;

    public CastViewHolder(View itemView) {
        super(itemView);
        // Binding must run before setData, because the two view fields stay null until ButterKnife
        // fills them from itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(CastEntity.DataBean cast) {
        castName.setText(cast.getName());
        // Picasso is given the xUtils application context, so the load is not tied to an activity;
        // a null or failed URL leaves the previous image.
        Picasso.with(x.app()).load(cast.getThumb_img()).into(castIcon);
    }
}
