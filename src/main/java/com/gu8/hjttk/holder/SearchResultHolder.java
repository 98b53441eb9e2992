/*
 * Binds a search-result row in the same shape as the schedule-result row: a cover, a title, a
 * rounded score label in two colours and an update note. The four views are looked up once in
 * initView before setData fills them.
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
import com.gu8.hjttk.entity.SearchResultEntity;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.xutils.x;

/**
 * 搜索结果
 */

public class SearchResultHolder extends BViewHolder<SearchResultEntity.ResultItem> {
    private RoundImageView iv;
    private TextView tv_name;
    private TextView tv_star;
    private TextView tv_number;

    @Override
    public void initView(View view) {
        iv = (RoundImageView) view.findViewById(R.id.iv);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_star = (TextView) view.findViewById(R.id.tv_star);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
    }

    @Override
    public void setData(SearchResultEntity.ResultItem resultItem, int position) {
        // The cover is resized to the pixel sizes DisplayUtil.dip2px gives for 150 and 90 before
        // display, and the fail image doubles as the placeholder. An empty address skips the
        // request.
        if (!TextUtils.isEmpty(resultItem.pic_h)) {
            Picasso.with(x.app())
                    .load(resultItem.pic_h)
                    .error(R.drawable.icon_load_fail)
                    .placeholder(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .resize(DisplayUtil.dip2px(x.app(), 150), DisplayUtil.dip2px(x.app(), 90))
                    .into(iv);
        } else {
            iv.setImageResource(R.drawable.icon_load_fail);
        }

        tv_name.setText(resultItem.name);

        // As in PaiqiResultHolder, score must parse as a number. ".#" rounds to one decimal: 7.66
        // shows "评分:7.7", and 9 shows "评分:9.0". The point is a "." in every locale.
        double score = Double.parseDouble(resultItem.score);
        DecimalFormat decimalFormat = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
        double roundedScore = Double.parseDouble(decimalFormat.format(score));
        String tmp = "评分:" + String.valueOf(roundedScore);
        Spannable span = new SpannableString(tmp);
        // Indices 0 to 3 cover the three label characters "评分:" in grey. The rest, the number,
        // gets the main tab colour and 15 dp text, so "评分:7.7" styles "7.7" at indices 3 to 6.
        span.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.color_bfbfbf)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.color_main_tab)), 3, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(15, true), 3, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting a Spannable keeps the colour and size spans on the label.
        tv_star.setText(span);
        /**
         * 更新状态
         */
        tv_number.setText(resultItem.updateTip);
    }
}
