/*
 * Shows a list of video items as rows, each with a thumbnail loaded through Picasso and text
 * fields for name, actor, recommendation, score and update tip. Rows are inflated once and then
 * reused, with their child views cached in a ViewHolder kept as the row's tag. Tapping a row
 * starts PlayerDetailActivity, passing the item's url, name and video id plus the uid and imei
 * held in ConfigUtils.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.entity.SpecialDetailEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by whatever the constructor receives.
     */
    private List<SpecialDetailEntity.specialItem> specialEntities = new ArrayList<>();
    private Context context;

    public SpecialAdapter(Context context, List<SpecialDetailEntity.specialItem> specialEntities) {
        this.context = context;
        // The caller's list is stored by reference, not copied; getCount dereferences it, so it
        // must not be null.
        this.specialEntities = specialEntities;
    }

    @Override
    public int getCount() {
        return specialEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data straight from the list by position, so getItem returns null and
        // getItemId returns 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when there is no recycled one, so the findViewById lookups run
        // once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.special_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_special = convertView.findViewById(R.id.ll_special);
            viewHolder.iv_special_item = convertView.findViewById(R.id.iv_special_item);
            viewHolder.tv_special_video_actor = convertView.findViewById(R.id.tv_special_video_actor);
            viewHolder.tv_special_video_name = convertView.findViewById(R.id.tv_special_video_name);
            viewHolder.tv_special_video_number = convertView.findViewById(R.id.tv_special_video_number);
            viewHolder.tv_special_video_score = convertView.findViewById(R.id.tv_special_video_score);
            viewHolder.tv_special_video_recommend_info = convertView.findViewById(R.id.tv_special_video_recommend_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image from pic_h is resized to 120 by 90 dp, converted to pixels for the screen
        // density, and decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888). If
        // loading fails, icon_load_fail is shown.
        Picasso.with(context)
                .load(specialEntities.get(position).pic_h)
                .resize(DisplayUtil.dip2px(context, 120), DisplayUtil.dip2px(context, 90))
                .error(R.drawable.icon_load_fail)
                .config(Bitmap.Config.RGB_565)
                .into(viewHolder.iv_special_item);

        viewHolder.tv_special_video_name.setText(specialEntities.get(position).videoName);
        // The actor text is shown after a fixed label.
        viewHolder.tv_special_video_actor.setText("主演:" + specialEntities.get(position).actor);
        viewHolder.tv_special_video_recommend_info.setText(specialEntities.get(position).recommend_info);
        viewHolder.tv_special_video_score.setText(specialEntities.get(position).score);
        viewHolder.tv_special_video_number.setText(specialEntities.get(position).updateTip);

        // A listener is set on every bind, so a recycled row always opens the item at its current
        // position, which the final parameter captures.
        viewHolder.ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url goes under the key "text"; the receiving activity reads these extras by
                // the same key strings.
                Intent intent = new Intent(context, PlayerDetailActivity.class);
                intent.putExtra("111111", "0");
                intent.putExtra("text", specialEntities.get(position).url);
                intent.putExtra("videoName", specialEntities.get(position).videoName);
                intent.putExtra("uid", ConfigUtils.uid);
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("uid", ConfigUtils.uid);
                intent.putExtra("video_id", specialEntities.get(position).video_id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row.
     */
    class ViewHolder {
        LinearLayout ll_special;
        ImageView iv_special_item;
        TextView tv_special_video_name;
        TextView tv_special_video_number;
        TextView tv_special_video_actor;
        TextView tv_special_video_score;
        TextView tv_special_video_recommend_info;

    }
}
