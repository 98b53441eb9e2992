/*
 * Fills the header of one home-page section with the section's type as its title and its picture.
 * initView looks up the title, the picture, two text views and an inner grid. setData writes only
 * the title and the picture; the other views keep what the layout gives them.
 */
package com.gu8.hjttk.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.HomeListTotalEntity;
import com.gu8.hjttk.entity.Prodcut;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeGridHolder extends BViewHolder<HomeListTotalEntity.Special_listItem> {

    private BAdapter<Prodcut> adapter;
    private MyGridView grid_home_list_item;
    private TextView title;


    private RoundImageView iv_home_grid_item;
    private TextView tv_home_grid_item_name;
    private TextView tv_home_grid_item_jishu;
    private RoundImageView iv_home_grid_item_two;
    private TextView tv_home_grid_item_name_two;
    private TextView tv_home_grid_item_jishu_two;
    private RoundImageView iv_home_grid_item_three;
    private TextView tv_home_grid_item_name_three;
    private TextView tv_home_grid_item_jishu_three;
    private RoundImageView iv_home_grid_item_four;
    private TextView tv_home_grid_item_name_four;
    private TextView tv_home_grid_item_jishu_four;
    private TextView tv_home_list_produce;
    private TextView tv_home_list_produces;
    private RoundImageView iv_home_list_item;

    private ArrayList<HomeListTotalEntity.Special_listItem> data = new ArrayList<>();

    private Context ctx;

    public HomeGridHolder(Context ctx) {
        this.ctx = ctx;
    }


    @Override
    public void initView(View view) {
        title = (TextView) view.findViewById(R.id.tv_home_list_item_title);
        iv_home_list_item = (RoundImageView) view.findViewById(R.id.iv_home_list_item);
        tv_home_list_produce = (TextView) view.findViewById(R.id.tv_home_list_produce);
        tv_home_list_produces = (TextView) view.findViewById(R.id.tv_home_list_produces);
        grid_home_list_item = (MyGridView) view.findViewById(R.id.grid_home_list_item);



    }

    @Override
    public void setData(HomeListTotalEntity.Special_listItem homeListEntity, int position) {
        title.setText(homeListEntity.sType);
        // The picture is decoded as RGB_565 with no resize and no placeholder or error drawable,
        // so an empty or failed URL leaves the view as it was.
        Picasso.with(ctx).load(homeListEntity.pic_h).config(Bitmap.Config.RGB_565).into(iv_home_list_item);
    }
}
