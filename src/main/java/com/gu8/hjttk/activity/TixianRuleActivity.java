/*
 * Displays the activity rules screen, whose content comes from the layout alone. onCreate inflates
 * the layout, binds the toolbar views, and initView sets the title and makes the back icon visible
 * and finish the activity.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;

public class TixianRuleActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_rule,true);

        // Must follow setContentView so the toolbar views exist when they are bound.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        toolbar_title.setText("活动规则");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        icon_tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
