/*
 * Shows a grid of items for one project id taken from the launching Intent. onCreate binds the
 * views, then initView sets the pull-to-refresh labels and the adapter, and initData sends a
 * signed request. On a status of "1", the response replaces listEntities and the title and
 * refreshes the adapter. Both pull directions run the same initData, so every refresh reloads the
 * whole list rather than appending a page.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.ProjectListEntity;
import com.gu8.hjttk.holder.HomeGridItemHolder;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectListActivity extends BaseActivity {

    @BindView(R.id.gv_project_list)
    PullToRefreshGridView gv_project_list;

    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.load_view)
    LoadView load_view;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private BAdapter<ProjectListEntity.Item> adapter;
    /**
     * Shared with adapter by reference; it is cleared and refilled in place so the adapter sees
     * the new items.
     */
    private ArrayList<ProjectListEntity.Item> listEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set when the base class's
        // onCreate runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list, true);
        // Binding must follow setContentView, which supplies the views it looks up, and precede
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        // Placeholder title until a successful response replaces it with data.special_name.
        toolbar_title.setText("天天看韩剧");
        initView();
        initData();
    }

    private void initView() {
        load_view.start();
        // The pair (true, false) selects the header labels shown while pulling down; the pair
        // (false, true) selects the footer labels shown while pulling up.
        ILoadingLayout startLabels = gv_project_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新...");
        ILoadingLayout endLabels = gv_project_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开刷新...");
        gv_project_list.setShowIndicator(false);
        gv_project_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData();
            }
        });
        adapter = new BAdapter<ProjectListEntity.Item>(this, listEntities, R.layout.home_list_grid_item) {
            @Override
            public BViewHolder getHolder() {
                return new HomeGridItemHolder(ProjectListActivity.this);
            }
        };
        gv_project_list.setAdapter(adapter);
    }

    private void initData() {
        String projectId = getIntent().getStringExtra("projectId");
        // A missing or empty projectId closes the screen without sending a request; this check
        // also runs on every pull-to-refresh.
        if (projectId == null || projectId.equals("")) {
            onBackPressed();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Seconds rather than milliseconds: for example, 12345678 ms becomes the string "12345".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid",ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("ver",ConfigUtils.ver);
        map.put("t", t);
        map.put("uid",ConfigUtils.uid);
        map.put("appid",ConfigUtils.appid);
        map.put("id", projectId);
        // signature over the request parameters
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.example/").getProjectList("api/special_list",map,sign), new CallBackListener<ProjectListEntity>() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(ProjectListActivity.this, msg);
            }

            @Override
            public boolean onSuccess(ProjectListEntity projectListEntity) {
                // Any other status leaves the current items and title unchanged.
                if (projectListEntity.getStatus().equals("1")){
                    listEntities.clear();
                    toolbar_title.setText(projectListEntity.data.special_name);
                    listEntities.addAll(projectListEntity.data.special_detail);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void onFinish() {
                // Stops the loading view's animation and ends the grid's refreshing state, so the
                // pulled header or footer returns to idle.
                load_view.stopAnima();
                gv_project_list.onRefreshComplete();
            }
        });
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        finish();
    }

}
