/*
 * Builds the home screen's topic sections. Each entry of the outer list is one topic group: its
 * first item fills a featured header with the topic title, large image, name, cast and score, and
 * its remaining items go to a nested HomeGridItemAdapter grid. Tapping the header image opens
 * PlayerDetailActivity for that first item. Tapping the "more" text opens ProjectListActivity with
 * the first item's id as projectId. Row views are recycled through a holder stored in the view's
 * tag.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.ProjectListActivity;
import com.gu8.hjttk.entity.HomeListTotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.RoundImageView;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class HomeGridAdapter extends BaseAdapter {
    /**
     * One inner list per section. Every inner list needs at least one item, because getView reads
     * index 0 without checking.
     */
    private ArrayList<ArrayList<HomeListTotalEntity.Special_listItem>> specialDatas = new ArrayList<>();
    private Context ctx;

    public HomeGridAdapter(ArrayList<ArrayList<HomeListTotalEntity.Special_listItem>> specialDatas, Context ctx) {
        this.specialDatas = specialDatas;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        // One row per topic group, not one per video.
        return specialDatas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        noamlViewHolder noamlviewHolder;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder from the tag, so each value written below overwrites what an earlier group left
        // in the row.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.home_list_item, null);
            noamlviewHolder = new noamlViewHolder();
            noamlviewHolder.grid_home_list_item = (MyGridView) convertView.findViewById(R.id.grid_home_list_item);
            noamlviewHolder.cv_home = (CardView) convertView.findViewById(R.id.cv_home);
            noamlviewHolder.title = (TextView) convertView.findViewById(R.id.tv_home_list_item_title);
            noamlviewHolder.iv_home_list_item = (RoundImageView) convertView.findViewById(R.id.iv_home_list_item);
            noamlviewHolder.tv_home_list_produce = (TextView) convertView.findViewById(R.id.tv_home_list_produce);
            noamlviewHolder.tv_home_list_produces = (TextView) convertView.findViewById(R.id.tv_home_list_produces);
            noamlviewHolder.tv_home_list_item_more = (TextView) convertView.findViewById(R.id.tv_home_list_item_more);
            noamlviewHolder.tv_pingfen = (TextView) convertView.findViewById(R.id.tv_pingfen);
            convertView.setTag(noamlviewHolder);
        } else {
            noamlviewHolder = (noamlViewHolder) convertView.getTag();
        }
        ArrayList<HomeListTotalEntity.Special_listItem> specialListItems = specialDatas.get(position);
        final HomeListTotalEntity.Special_listItem special_listItem = specialListItems.get(0);
        noamlviewHolder.title.setText(special_listItem.sType);
        Picasso.with(ctx).load(special_listItem.pic_h).error(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(noamlviewHolder.iv_home_list_item);
        // The listener is replaced on every bind. It reads the group again at click time through
        // the final position, so it uses whatever list sits at that index when the text is tapped.
        noamlviewHolder.tv_home_list_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeListTotalEntity.Special_listItem special_listItem = specialDatas.get(position).get(0);
                String projectId = special_listItem.id;
                Intent intent = new Intent(ctx, ProjectListActivity.class);
                intent.putExtra("projectId", projectId);
                // Launches through IntentUtils rather than ctx.startActivity, unlike the image
                // click below.
                IntentUtils.getInstance().startActivity(ctx, intent);
            }
        });
        // Uses the first item captured at bind time. The extras match those HomeGridItemAdapter
        // sends for grid cells, including the uid read from stored config and the fixed "111111"
        // value.
        noamlviewHolder.iv_home_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urls = special_listItem.url;
                String videoName = special_listItem.videoName;
                String id = special_listItem.id;
                Intent intent1 = new Intent(ctx, PlayerDetailActivity.class);
                intent1.putExtra("videoName", videoName);
                intent1.putExtra("text", urls);
                intent1.putExtra("id", id);
                intent1.putExtra("imei", ConfigUtils.imei);
                intent1.putExtra("uid", ConfigUtils.getSP(x.app(), "uid"));
                intent1.putExtra("video_id", special_listItem.video_id);
                intent1.putExtra("picurl", special_listItem.pic_h);
                intent1.putExtra("111111", "0");
                ctx.startActivity(intent1);
            }
        });
        noamlviewHolder.tv_home_list_produce.setText(special_listItem.videoName);
        // The cast line shows only when the value stored in Hawk under "pass" equals Integer 0,
        // using Object.equals, so a stored Long 0 or the string "0" would not match. Otherwise the
        // line is hidden.
        if (Hawk.get("pass").equals(0)) {
            noamlviewHolder.tv_home_list_produces.setText(special_listItem.actor+"联袂主演");
        } else {
            noamlviewHolder.tv_home_list_produces.setVisibility(View.GONE);
        }
        noamlviewHolder.tv_pingfen.setText(special_listItem.score);
        // subList(1, size) is a view over the group without its first item, so a one-item group
        // gives an empty grid. A fresh HomeGridItemAdapter is built on every bind.
        List<HomeListTotalEntity.Special_listItem> special_listItems = specialListItems.subList(1, specialListItems.size());
        HomeGridItemAdapter homeGridItemAdapter = new HomeGridItemAdapter(special_listItems, ctx);
        noamlviewHolder.grid_home_list_item.setAdapter(homeGridItemAdapter);
        return convertView;
    }

    /**
     * Holds a row's child views. getView fills only the header fields, the title, the "more" text
     * and the grid.
     */
    class noamlViewHolder {
        RoundImageView iv_home_grid_item_three;
        TextView tv_home_grid_item_name_three;
        TextView tv_home_grid_item_jishu_three;
        RoundImageView iv_home_grid_item_two;
        TextView tv_home_grid_item_name_two;
        TextView tv_home_grid_item_jishu_two;
        RoundImageView iv_home_grid_item;
        TextView tv_home_grid_item_name;
        TextView tv_home_grid_item_jishu;
        RoundImageView iv_home_grid_item_four;
        TextView tv_home_grid_item_name_four;
        TextView tv_home_grid_item_jishu_four;
        TextView tv_home_list_item_more;
        MyGridView grid_home_list_item;
        CardView cv_home;
        TextView title;
        RoundImageView iv_home_list_item;
        TextView tv_home_list_produce;
        TextView tv_home_list_produces;
        TextView tv_pingfen;
    }
}
