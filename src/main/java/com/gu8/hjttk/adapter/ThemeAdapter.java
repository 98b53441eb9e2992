/*
 * Fills the home themes strip with rounded cover images taken from the special list. Each cell is
 * a padded FrameLayout holding one RoundImageView of fixed size, found again through the view tag
 * on recycling. Covers load through Picasso at that size, and an empty image address shows the
 * load-fail drawable without starting a request.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.SpecialCoverEntity;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Covers of the home themes strip (hlv_theme). A tap opens the special, handled in HomeFragment.
 */
public class ThemeAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list show up after notifyDataSetChanged. A
     * null list makes getCount throw.
     */
    private List<SpecialCoverEntity.DataBean.SpecialListBean> list;
    private Context context;

    public ThemeAdapter(List<SpecialCoverEntity.DataBean.SpecialListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; tap handling has to read the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Covers are 160 dp by 100 dp. The same values size the view and serve as Picasso's resize
        // target, so the loaded bitmap matches the cell.
        int width = DisplayUtil.dip2px(context, 160);
        int height = DisplayUtil.dip2px(context, 100);
        RoundImageView iv_theme;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            // 5 dp of padding on left and right puts 10 dp between neighbouring covers.
            int pad = DisplayUtil.dip2px(context, 5);
            cell.setPadding(pad, 0, pad, 0);
            iv_theme = new RoundImageView(context);
            iv_theme.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(iv_theme, new FrameLayout.LayoutParams(width, height));
            // The tag holds the image view directly; no separate holder class is used.
            cell.setTag(iv_theme);
            convertView = cell;
        } else {
            iv_theme = (RoundImageView) convertView.getTag();
        }
        String img = list.get(position).getImg();
        // TextUtils.isEmpty is true for null and for "", so neither starts a request; the fail
        // drawable is shown instead.
        if (TextUtils.isEmpty(img)) {
            iv_theme.setImageResource(R.drawable.icon_load_fail);
        } else {
            // centerCrop after resize fills the 160 by 100 box and crops the overflow. RGB_565
            // halves the memory per pixel compared with ARGB_8888.
            Picasso.with(context).load(img).resize(width, height).centerCrop().config(Bitmap.Config.RGB_565).error(R.drawable.icon_load_fail).into(iv_theme);
        }
        return convertView;
    }
}
