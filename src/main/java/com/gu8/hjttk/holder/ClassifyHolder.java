/*
 * Shows one category in a list row, with its name as text and its icon loaded by Picasso. The
 * views are looked up once in the constructor and reused on every setData call.
 */
package com.gu8.hjttk.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.ClassifyEntity;
import com.squareup.picasso.Picasso;

import org.xutils.x;

public class ClassifyHolder extends RViewHolder<ClassifyEntity.Item> {


    private TextView tv_classify_name;
    private ImageView iv_classify_item;

    public ClassifyHolder(View itemView) {
        super(itemView);
        tv_classify_name = (TextView) itemView.findViewById(R.id.tv_classify_name);
        iv_classify_item = (ImageView) itemView.findViewById(R.id.iv_classify_item);
    }


    @Override
    public void setData(ClassifyEntity.Item classifyEntity) {
        tv_classify_name.setText(classifyEntity.name);
        // The failure drawable serves both as the placeholder while loading and as the image on
        // error, so a slow or broken icon never shows a previous row's picture.
        Picasso.with(x.app()).load(classifyEntity.icon).config(Bitmap.Config.RGB_565).placeholder(R.drawable.icon_load_fail).error(R.drawable.icon_load_fail).into(iv_classify_item);
    }
}
