/*
 * Supplies the pages of a looping banner carousel. Each page is inflated from banner_item and
 * filled with one HomeBannerEntity.Item's name, update tip and picture. getRealCount reports the
 * list size that the looping pager works over.
 */
package com.gu8.hjttk.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.HomeBannerEntity;
import com.gu8.hjttk.utils.DisplayUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.xutils.x;

public class HomeBannerAdapter extends LoopPagerAdapter {
    private ArrayList<HomeBannerEntity.Item> homeBannerEntities = new ArrayList<>();

    public HomeBannerAdapter(RollPagerView viewPager, ArrayList<HomeBannerEntity.Item> homeBannerEntities) {
        super(viewPager);
        // Keeps a reference to the caller's list, so pages built later see any changes made to
        // that list.
        this.homeBannerEntities = homeBannerEntities;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A new view is inflated for every page with no reuse, using the xUtils application
        // context.
        View view = View.inflate(x.app(),R.layout.banner_item,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
        TextView tv_update = (TextView)view.findViewById(R.id.tv_update);
        tv_name.setText(homeBannerEntities.get(position).name);
        tv_update.setText(homeBannerEntities.get(position).updateTip);
        // The picture is scaled to 500 by 200 dp in pixels and decoded as RGB_565, which uses two
        // bytes per pixel and has no alpha. A failed load shows icon_load_fail.
        Picasso.with(x.app()).load(homeBannerEntities.get(position).picture).resize(DisplayUtil.dip2px(x.app(),500),DisplayUtil.dip2px(x.app(),200)).error(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(imageView);
        return view;
    }


    @Override
    public int getRealCount() {
        return homeBannerEntities.size();
    }
}
