/*
 * Fills one grid cell of a category's detail list with the item's poster, its update tip and its
 * name. Tapping the cell opens PlayerDetailActivity for that item. initView must run before
 * setData, because setData uses the views found there; the Context given to the constructor is the
 * one used to start the activity.
 */
package com.gu8.hjttk.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.ClassifyDetailEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import org.xutils.x;

public class ClassifyDetailHolder extends BViewHolder<ClassifyDetailEntity.CategorydetailItem> {
    private LinearLayout home_list_gird_item;
    private RoundImageView iv_home_grid_item;
    private TextView tv_home_grid_item_jishu;
    private TextView tv_home_grid_item_name;
    private Context context;

    public ClassifyDetailHolder(Context context) {
        this.context = context;
    }

    @Override
    public void initView(View view) {


        home_list_gird_item = (LinearLayout) view.findViewById(R.id.home_list_gird_item);
        iv_home_grid_item = (RoundImageView) view.findViewById(R.id.iv_home_grid_item);
        tv_home_grid_item_jishu = (TextView) view.findViewById(R.id.tv_home_grid_item_jishu);
        tv_home_grid_item_name = (TextView) view.findViewById(R.id.tv_home_grid_item_name);


    }

    @Override
    public void setData(final ClassifyDetailEntity.CategorydetailItem categorydetailItem, int position) {
        // An empty or null pic_h shows the failure drawable directly and makes no network request.
        if (TextUtils.isEmpty(categorydetailItem.pic_h)) {
            iv_home_grid_item.setImageResource(R.drawable.icon_load_fail);
        } else {
            // The image is resized to 120 by 90 dp, converted to pixels for this screen, and
            // decoded as RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888; the
            // same failure drawable is shown if the load fails.
            Picasso
                    .with(x.app())
                    .load(categorydetailItem.pic_h)
                    .resize(DisplayUtil.dip2px(x.app(), 120), DisplayUtil.dip2px(x.app(), 90))
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_home_grid_item);
        }
        // A new listener replaces the old one on each bind. It captures the item passed to this
        // call, so a recycled cell opens the item it shows now.
        home_list_gird_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The uid is read through ConfigUtils.getSP when the cell is tapped, not when it
                // is bound, so a login made after binding is passed on. The imei comes from the
                // static ConfigUtils field.
                Intent intent = new Intent(context, PlayerDetailActivity.class);
                intent.putExtra("videoName", categorydetailItem.name);
                intent.putExtra("text", categorydetailItem.url);
                intent.putExtra("id", categorydetailItem.id);
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("uid", ConfigUtils.getSP(x.app(), "uid"));
                intent.putExtra("video_id", categorydetailItem.video_id);
                intent.putExtra("picurl", categorydetailItem.pic_h);
                intent.putExtra("111111", "0");
                context.startActivity(intent);

            }
        });
        // updateTip and name are set as given; a null value gives an empty text view.
        tv_home_grid_item_jishu.setText(categorydetailItem.updateTip);
        tv_home_grid_item_name.setText(categorydetailItem.name);
    }

}
