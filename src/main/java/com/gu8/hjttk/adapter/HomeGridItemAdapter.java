/*
 * Fills the nested grid inside a home topic section, one cell per video item, showing the cell
 * image, name, update tip and score. Tapping a cell opens PlayerDetailActivity for that item. It
 * receives the items that follow the featured first one from HomeGridAdapter, and recycles cells
 * through a ViewHolder stored in the view's tag.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.entity.HomeListTotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.view.RoundImageView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class HomeGridItemAdapter extends BaseAdapter {
    /**
     * Holds the list passed in; from HomeGridAdapter this is a subList view of one section's
     * group.
     */
    private List<HomeListTotalEntity.Special_listItem> listItems = new ArrayList<>();
    private Context ctx;

    public HomeGridItemAdapter(List<HomeListTotalEntity.Special_listItem> listItems, Context ctx) {
        this.listItems = listItems;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated cell, and recycled cells reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.home_list_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_home_grid_item = (RoundImageView) convertView.findViewById(R.id.iv_home_grid_item);
            viewHolder.tv_home_grid_item_jishu = (TextView) convertView.findViewById(R.id.tv_home_grid_item_jishu);
            viewHolder.tv_home_grid_item_name = (TextView) convertView.findViewById(R.id.tv_home_grid_item_name);
            viewHolder.home_list_gird_item = (LinearLayout) convertView.findViewById(R.id.home_list_gird_item);
            viewHolder.tv_ping_fen = (TextView) convertView.findViewById(R.id.tv_ping_fen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures the item bound now. A recycled cell gets a
        // new listener on each bind.
        final HomeListTotalEntity.Special_listItem special_listItem = listItems.get(position);
        // Scaled to 334 by 172 dp in pixels and decoded as RGB_565 to save memory. icon_load_fail
        // shows on error.
        Picasso.with(ctx).load(special_listItem.pic_h).resize(DisplayUtil.dip2px(ctx, 334), DisplayUtil.dip2px(ctx, 172)).config(Bitmap.Config.RGB_565).error(R.drawable.icon_load_fail).into(viewHolder.iv_home_grid_item);
        viewHolder.tv_home_grid_item_name.setText(special_listItem.videoName);
        // The update tip shows only when the Hawk "pass" value equals Integer 0, the same check
        // HomeGridAdapter uses for its cast line.
        if (Hawk.get("pass").equals(0)) {
            viewHolder.tv_home_grid_item_jishu.setText(special_listItem.updateTip);
        } else {
            viewHolder.tv_home_grid_item_jishu.setVisibility(View.GONE);
        }
        viewHolder.tv_ping_fen.setText(special_listItem.score);
        viewHolder.home_list_gird_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras mirror the header click in HomeGridAdapter: name, url as "text", id,
                // device imei, stored uid, video_id, picture url, and a fixed "111111" of "0".
                Intent intent = new Intent(ctx, PlayerDetailActivity.class);
                intent.putExtra("videoName", special_listItem.videoName);
                intent.putExtra("text", special_listItem.url);
                intent.putExtra("id", special_listItem.id);
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("uid", ConfigUtils.getSP(x.app(),"uid"));
                intent.putExtra("video_id", special_listItem.video_id);
                intent.putExtra("picurl", special_listItem.pic_h);
                intent.putExtra("111111", "0");
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundImageView iv_home_grid_item;
        TextView tv_home_grid_item_name;
        TextView tv_home_grid_item_jishu;
        LinearLayout home_list_gird_item;
        TextView tv_ping_fen;
    }
}
