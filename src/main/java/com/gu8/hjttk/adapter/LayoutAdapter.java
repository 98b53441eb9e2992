/*
 * Builds the three first-launch guide pages in code for a RecyclerView. Each page is a vertical,
 * centered column with a title, a text and an enter button. onCreateViewHolder makes an empty
 * page, the PageHolder constructor adds the three child views once, and onBindViewHolder fills
 * them in by position. The button is shown only on the last page; tapping it opens MainActivity
 * and, when the context is an Activity, closes the guide.
 */
package com.gu8.hjttk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.utils.DisplayUtil;

/**
 * Pages of the first-launch guide (FristStartActivity). The last page's button enters MainActivity
 * and closes the guide.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.PageHolder> {
    /**
     * TITLES and TEXTS are read at the same index, so they must have the same length. The page
     * count follows TITLES.
     */
    private static final String[] TITLES = {"海量韩剧", "离线缓存", "追剧社区"};
    private static final String[] TEXTS = {"热播韩剧、电影、综艺每日更新", "喜欢的剧集下载到手机，随时观看", "和剧友一起评论、点赞、聊剧情"};
    private Context context;

    public LayoutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every page gets MATCH_PARENT in both directions, so each fills the pager.
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(context.getResources().getColor(R.color.color_main_tab));
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.tv_title.setText(TITLES[position]);
        holder.tv_text.setText(TEXTS[position]);
        // Only position TITLES.length - 1, page 2 of 0 to 2, shows the button. Setting GONE on the
        // others matters because holders are reused across pages.
        holder.btn_enter.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    class PageHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_text;
        Button btn_enter;

        /**
         * The child views are created once per holder, not per bind, and bound pages only change
         * their text and the button's visibility.
         */
        PageHolder(LinearLayout page) {
            super(page);
            tv_title = new TextView(context);
            tv_title.setTextColor(Color.WHITE);
            tv_title.setTextSize(30);
            tv_title.setGravity(Gravity.CENTER);
            page.addView(tv_title);
            tv_text = new TextView(context);
            tv_text.setTextColor(Color.WHITE);
            tv_text.setTextSize(16);
            tv_text.setGravity(Gravity.CENTER);
            // Top padding of 12 dp separates the text from the title, and bottom padding of 40 dp
            // separates it from the button.
            tv_text.setPadding(0, DisplayUtil.dip2px(context, 12), 0, DisplayUtil.dip2px(context, 40));
            page.addView(tv_text);
            btn_enter = new Button(context);
            btn_enter.setText("立即体验");
            // The listener is set once per holder. It has effect only on the last page, since the
            // button is hidden elsewhere.
            btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MainActivity.class));
                    // Finishes only when the context is an Activity. Otherwise the guide stays in
                    // the back stack under MainActivity.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
            // Wrap-content size keeps the button at its text width inside the full-width column.
            page.addView(btn_enter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
