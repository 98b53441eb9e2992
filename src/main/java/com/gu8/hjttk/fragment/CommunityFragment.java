/*
 * Sets up the community tab in initView: it wires the topic link and puts the content fragment in
 * the child container. fetchData does nothing, so all loading is left to that child fragment.
 */
package com.gu8.hjttk.fragment;

import android.content.Intent;
import android.view.View;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.TopicActivity;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.fragment.community.CommunityContentFragment;

/**
 * 社区 tab of MainActivity: shows CommunityContentFragment in fl_community_content, and tv_topic
 * opens TopicActivity (话题).
 */
public class CommunityFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TopicActivity.class));
            }
        });
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the risk of losing it on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_community_content, new CommunityContentFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void fetchData() {

    }
}
