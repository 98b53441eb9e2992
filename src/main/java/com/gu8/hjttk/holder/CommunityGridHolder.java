/*
 * Shows one product image in a small grid cell. The image path from the item is added to a fixed
 * host prefix, and Picasso loads it into the cell's image view.
 */
package com.gu8.hjttk.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.Prodcut;
import com.gu8.hjttk.utils.DisplayUtil;
import com.squareup.picasso.Picasso;

public class CommunityGridHolder extends BViewHolder<Prodcut> {

    private ImageView iv_grid_item;
    private Context ctx;

    public CommunityGridHolder(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void initView(View view) {
        iv_grid_item = (ImageView) view.findViewById(R.id.iv_grid_item);
    }

    @Override
    public void setData(final Prodcut productImages, int position) {
        // The image is resized to 100 by 80 dp, converted to pixels by DisplayUtil.dip2px, and
        // decoded as RGB_565. No error drawable is set, so a failed load leaves the view as it
        // was.
        Picasso.with(ctx).load("http://203.0.113.10" + productImages.getImgUrl()).config(Bitmap.Config.RGB_565).resize(DisplayUtil.dip2px(ctx, 100), DisplayUtil.dip2px(ctx, 80)).into(iv_grid_item);

    }
}
