/*
 * Backs the topic photo grid from the static list ConfigUtils.uploadFiles, which it reads on every
 * call and never changes. getCount adds one extra add cell while there is room. getView draws each
 * real cell as a cropped square thumbnail loaded by Picasso and the extra cell as a plus icon.
 * Callers must call notifyDataSetChanged after changing the shared list.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.squareup.picasso.Picasso;

/**
 * The topic's pictures (ConfigUtils.uploadFiles), at most nine. While fewer than nine are held a
 * last cell with a plus marks the free place (TopicActivity ignores taps on it; pictures are
 * added with the gallery and camera buttons).
 */
public class GridPhotoAdapter extends BaseAdapter {
    /**
     * Cap on cells shown; pictures beyond the ninth are never drawn.
     */
    private static final int MAX = 9;
    private Context context;

    public GridPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int size = ConfigUtils.uploadFiles.size();
        // For example, 3 files give 4 cells, the last one the plus. 9 files give 9 cells with no
        // plus. 12 files still give 9, showing only the first nine.
        return size < MAX ? size + 1 : MAX;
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
        // Each cell is a 90 dp tall square image, and the same value is the Picasso resize target.
        int size = DisplayUtil.dip2px(context, 90);
        ImageView iv;
        if (convertView == null) {
            // The ImageView itself is the row, so no holder or tag is needed.
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            convertView = iv;
        } else {
            iv = (ImageView) convertView;
        }
        if (position < ConfigUtils.uploadFiles.size()) {
            // Scale type and background are reset here because a recycled view may have last been
            // the plus cell.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.TRANSPARENT);
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, which keeps nine thumbnails
            // cheap. A failed load shows icon_load_fail.
            Picasso.with(context).load(ConfigUtils.uploadFiles.get(position).getFile()).resize(size, size).centerCrop()
                    .config(Bitmap.Config.RGB_565).error(R.drawable.icon_load_fail).into(iv);
        } else {
            // Cancels any pending load on this recycled view, so a late thumbnail cannot replace
            // the plus icon.
            Picasso.with(context).cancelRequest(iv);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setBackgroundColor(0xFFEEEEEE);
            iv.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
