package com.gu8.hjttk.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.immersive.ImmersiveUtil;
import com.gu8.hjttk.view.immersive.SystemBarCompact;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the toolbar screens. Subclasses set needImmersive before super.onCreate, which reads it
 * in setImmersiveStatus(); the layouts carry the toolbar ids themselves (include_toolbar).
 */
public class BaseActivity extends AppCompatActivity {
    public SystemBarCompact systemBarCompact;
    public boolean needStatusTrans = true;//状态栏变透明
    public boolean needImmersive = true;//启动沉浸模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatus();
    }

    /**
     * 将状态栏修改为沉浸效果
     */
    public void setImmersiveStatus() {
        if (needStatusTrans && ImmersiveUtil.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置状态栏半透明
            if (needImmersive) {
                int color = getResources().getColor(R.color.color_main_tab);
                systemBarCompact = new SystemBarCompact(this, true, color);
            }
        }
    }

    /**
     * withToolbar: the layout starts with the toolbar, so its root keeps clear of the translucent
     * status bar.
     */
    public void setContentView(int layoutResID, boolean withToolbar) {
        setContentView(layoutResID);
        if (withToolbar) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (systemBarCompact != null) {
            systemBarCompact.init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
