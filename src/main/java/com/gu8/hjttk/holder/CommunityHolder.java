/*
 * Shows one community post: the poster's name and round avatar, a nested grid of the post's
 * product images, and a two-colour place line. Each setData builds a new BAdapter over the post's
 * image list, whose cells are CommunityGridHolder instances, and sets it on the inner grid.
 */
package com.gu8.hjttk.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.Prodcut;
import com.gu8.hjttk.entity.Products;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

public class CommunityHolder extends BViewHolder<Products> {

    private MyGridView gv_community_content;
    private Context ctx;
    private RoundImageView iv_community_item;
    private TextView tv_name_title;
    private TextView tv_name;
    private TextView tv_place_form;
    private BAdapter<Prodcut> adapter;

    public CommunityHolder(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void initView(View view) {
        gv_community_content = (MyGridView) view.findViewById(R.id.gv_community_content);
        iv_community_item = (RoundImageView) view.findViewById(R.id.iv_community_item);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_place_form = (TextView) view.findViewById(R.id.tv_place_form);
    }

    @Override
    public void setData(Products products, int position) {
        tv_name.setText(products.getName());

        // The avatar path is added to the same fixed host prefix used by the grid cells and
        // resized to 50 by 50 dp.
        Picasso.with(ctx).load("http://203.0.113.10" + products.getImgUrl()).resize(DisplayUtil.dip2px(ctx, 50), DisplayUtil.dip2px(ctx, 50)).config(Bitmap.Config.RGB_565).into(iv_community_item);


        // A fresh adapter per bind means a recycled row never shows the previous post's images.
        adapter = new BAdapter<Prodcut>(ctx, products.getProductImages(), R.layout.community_grid_item) {
            @Override
            public BViewHolder getHolder() {
                return new CommunityGridHolder(ctx);
            }
        };
        gv_community_content.setAdapter(adapter);
        // The text is fixed rather than taken from products, and String.format with no arguments
        // returns it unchanged as long as it contains no percent sign.
        String s = String.format("来自" + " " + "韩国釜山");
        SpannableString ss = new SpannableString(s);
        //设置字体颜色
        ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_9a9a9a)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string has 7 characters: a two-character prefix, a space and a four-character place.
        // The first span colours 0 to 2 gray, and this one colours 2 to 7, the space included.
        ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_main_tab)), 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_place_form.setText(ss);
    }
}
