/*
 * Binds a schedule-result row: a cover image, a title, a two-colour score label and an update
 * note. initView finds the four views once. setData must run after it, and it rounds the score to
 * one decimal before building a styled span for the label.
 */
package com.gu8.hjttk.holder;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.entity.PaiqiResultEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.xutils.x;

/**
 * 排期结果
 */

public class PaiqiResultHolder extends BViewHolder<PaiqiResultEntity.DataItems> {
    private RoundImageView iv;
    private TextView tv_name;
    private TextView tv_star;
    private TextView tv_number;

    @Override
    public void initView(View convertView) {
        iv = (RoundImageView) convertView.findViewById(R.id.iv);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_star = (TextView) convertView.findViewById(R.id.tv_star);
        tv_number = (TextView) convertView.findViewById(R.id.tv_number);
    }

    @Override
    public void setData(PaiqiResultEntity.DataItems dataItem, int position) {
        // A null or empty address shows the fail image at once. Loads go through the application
        // context from x.app(), with an error fallback but no placeholder.
        if (TextUtils.isEmpty(dataItem.pic_h)){
            iv.setImageResource(R.drawable.icon_load_fail);

        }else {
            Picasso.with(x.app()).load(dataItem.pic_h)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.icon_load_fail)
                    .into(iv);
        }
        tv_name.setText(dataItem.name);

        // A null or non-numeric score throws here, before the score label is set.
        double score = Double.parseDouble(dataItem.score);
        // ".#" rounds to one decimal, half-even, e.g. 8.26 becomes "8.3". 8.0 formats as "8" but
        // reads back as 8.0, so the label always shows one decimal. The point is a "." in every
        // locale, as parseDouble reads it.
        DecimalFormat decimalFormat = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
        double roundedScore = Double.parseDouble(decimalFormat.format(score));
        String tmp = "评分:" + String.valueOf(roundedScore);
        Spannable span = new SpannableString(tmp);
        // The first three characters, the label "评分:", are grey. From index 3 to the end, the
        // number takes the main tab colour and a 15 dp size; for example, in "评分:8.3" indices 3 to
        // 6 hold "8.3".
        span.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.color_bfbfbf)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.color_main_tab)), 3, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(15, true), 3, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_star.setText(span);
        /**
         * 更新状态
         */
        tv_number.setText(dataItem.updateTip);
    }
}
