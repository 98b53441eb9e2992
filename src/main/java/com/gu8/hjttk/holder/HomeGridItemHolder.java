/*
 * Fills one grid cell of a project list with the item's poster, its update tip and its video name.
 * Tapping the cell opens PlayerDetailActivity with that item's data. A value stored in Hawk under
 * "pass" decides whether the update tip is shown. initView must run before setData.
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
import com.gu8.hjttk.entity.ProjectListEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.view.RoundImageView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import org.xutils.x;

public class HomeGridItemHolder extends BViewHolder<ProjectListEntity.Item> {


    private LinearLayout home_list_gird_item;
    private RoundImageView iv_home_grid_item;
    private TextView tv_home_grid_item_jishu;
    private TextView tv_home_grid_item_name;

    private Context ctx;

    public HomeGridItemHolder(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void initView(View view) {


        home_list_gird_item = (LinearLayout) view.findViewById(R.id.home_list_gird_item);
        iv_home_grid_item = (RoundImageView) view.findViewById(R.id.iv_home_grid_item);
        tv_home_grid_item_jishu = (TextView) view.findViewById(R.id.tv_home_grid_item_jishu);
        tv_home_grid_item_name = (TextView) view.findViewById(R.id.tv_home_grid_item_name);


    }

    @Override
    public void setData(final ProjectListEntity.Item projectListEntity, int position) {
        // An empty or null pic_h shows the failure drawable and makes no request.
        if (TextUtils.isEmpty(projectListEntity.pic_h)) {
            iv_home_grid_item.setImageResource(R.drawable.icon_load_fail);
        } else {
            // The image is resized to 120 by 90 dp in pixels and decoded as RGB_565; the failure
            // drawable is also used if the load fails.
            Picasso
                    .with(ctx)
                    .load(projectListEntity.pic_h)
                    .resize(DisplayUtil.dip2px(ctx, 120), DisplayUtil.dip2px(ctx, 90))
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_home_grid_item);
        }
        // Each bind replaces the listener, and the new one captures the current item, so a
        // recycled cell opens what it now shows. The uid is read when the cell is tapped.
        home_list_gird_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ctx, PlayerDetailActivity.class);
                intent.putExtra("videoName", projectListEntity.videoName);
                intent.putExtra("text", projectListEntity.url);
                intent.putExtra("id", projectListEntity.id);
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("111111", "0");
                intent.putExtra("uid", ConfigUtils.getSP(x.app(), "uid"));
                intent.putExtra("video_id", projectListEntity.video_id);
                ctx.startActivity(intent);

            }
        });
        // A value must be stored under "pass" before this runs. If it equals the Integer 1, the
        // tip view is hidden. Otherwise the tip is set, but the view's visibility is not reset, so
        // a recycled cell hidden before stays hidden.
        if (Hawk.get("pass").equals(1)) {
            tv_home_grid_item_jishu.setVisibility(View.GONE);
        } else {
            tv_home_grid_item_jishu.setText(projectListEntity.updateTip);
        }
        tv_home_grid_item_name.setText(projectListEntity.videoName);
    }
}
