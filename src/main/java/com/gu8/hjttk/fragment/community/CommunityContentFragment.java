/*
 * Placeholder fragment that inflates the classify-type layout and does nothing else: it binds no
 * views, sets no listeners and fetches no data.
 */
package com.gu8.hjttk.fragment.community;

import android.view.View;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseFragment;

public class CommunityContentFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_type;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void fetchData() {

    }
}
