/*
 * Shows an about screen: it binds the toolbar title, back icon and version views through
 * ButterKnife, sets the title text, shows the back icon and fills the version text from
 * ConfigUtils.ver, then closes itself when the back icon is tapped.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.utils.ConfigUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView  icon_tool_bar_back;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about, true);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call has just installed.
        ButterKnife.bind(this);
        toolbar_title.setText("关于我们");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        tv_version.setText(ConfigUtils.ver);
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view){
        finish();
    }
}
