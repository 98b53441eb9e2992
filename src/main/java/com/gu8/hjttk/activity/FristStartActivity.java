/*
 * Shows a first-run screen: a horizontal RecyclerViewPager filled by LayoutAdapter, with the
 * status bar made translucent where ImmersiveUtil reports support. Because onCreate sets
 * needImmersive to false before setImmersiveStatus runs, the tinted SystemBarCompact is not
 * created on that call.
 */
package com.gu8.hjttk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.LayoutAdapter;
import com.gu8.hjttk.view.immersive.ImmersiveUtil;
import com.gu8.hjttk.view.immersive.SystemBarCompact;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class FristStartActivity extends Activity {
    @BindView(R.id.recycler_pager)
    RecyclerViewPager recycler_pager;
    public SystemBarCompact systemBarCompact;
    public boolean needStatusTrans = true;//状态栏变透明
    public boolean needImmersive = true;//启动沉浸模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setImmersiveStatus, which reads it.
        needImmersive = false;
        setImmersiveStatus();
        setContentView(R.layout.activity_frist_start);
        ButterKnife.bind(this);
        LinearLayoutManager lineManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_pager.setLayoutManager(lineManager);
        recycler_pager.setAdapter(new LayoutAdapter(this));
        recycler_pager.setHasFixedSize(true);
        recycler_pager.setLongClickable(true);//长按
    }



    /**
     * 将状态栏修改为沉浸效果
     */
    public void setImmersiveStatus() {
        // Only a return value of exactly 1 counts as support; needStatusTrans starts true, so this
        // check decides on its own unless the field is changed.
        if (needStatusTrans && ImmersiveUtil.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置状态栏半透明
            if (needImmersive) {
                int color = getResources().getColor(R.color.color_main_tab);
                // Tints the status bar with color_main_tab, reached only when needImmersive is
                // true.
                systemBarCompact = new SystemBarCompact(this, true, color);
            }
        }
    }
}
