/*
 * Shows paged search results for the "words" extra in a pull-to-refresh list. search sends a
 * signed request for the current page. On status "1", page 1 replaces the list contents, later
 * pages are appended, and the page counter advances. Pulling down resets the counter to 1 and
 * reloads. Pulling up requests the next page. The adapter is built over datas, so search changes
 * datas and then calls notifyDataSetChanged, and tapping a row opens PlayerDetailActivity with
 * that item's fields.
 */
package com.gu8.hjttk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.SearchResultEntity;
import com.gu8.hjttk.holder.SearchResultHolder;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.lv_search_result_list)
    PullToRefreshListView lv_search_result_list;
    @BindView(R.id.load_view)
    LoadView load_view;
    @BindView(R.id.tv_no_search_result)
    TextView tv_no_search_result;//暂无搜索结果


    /**
     * Built in initView over datas. search changes that list and then calls notifyDataSetChanged
     * on this adapter.
     */
    private BAdapter<SearchResultEntity.ResultItem> adapter;

    private ArrayList<SearchResultEntity.ResultItem> datas = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, grows by one after each successful load and is
     * reset to 1 by pull-down.
     */
    private int page = 1;
    private String words;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result, true);
        ButterKnife.bind(this);
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        words = getIntent().getStringExtra("words");
        toolbar_title.setText(words);
        // The loading view starts here and is stopped in search's onFinish, after both success and
        // error.
        load_view.setVisibility(View.VISIBLE);
        load_view.start();

        initView();
        initData();
    }

    private void initView() {
        // (true, false) selects the labels for the top (pull-down) end, and (false, true) below
        // selects the bottom end.
        ILoadingLayout startLabels = lv_search_result_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = lv_search_result_list
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
        //隐藏指示
        lv_search_result_list.setShowIndicator(false);
        // 上拉加载更多监听
        lv_search_result_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Resetting page before the request makes a successful reply clear datas
                        // instead of appending to it.
                        page = 1;
                        search();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // There is no reset here, so this requests the page after the last loaded
                        // one. For example, after pages 1 and 2 loaded, page is 3.
                        search();
                    }
                });

        adapter = new BAdapter<SearchResultEntity.ResultItem>(this, datas, R.layout.list_dingyue_item) {
            @Override
            public BViewHolder getHolder() {
                return new SearchResultHolder();
            }
        };
        lv_search_result_list.setAdapter(adapter);
        lv_search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one against datas, so the first result arrives as
                // position 1 and maps to index 0.
                SearchResultEntity.ResultItem resultItem = datas.get(position - 1);

                Intent intent = new Intent(SearchResultActivity.this,PlayerDetailActivity.class);
                intent.putExtra("videoName",resultItem.name);
                intent.putExtra("text",resultItem.url);
                intent.putExtra("id",resultItem.id);
                intent.putExtra("imei",ConfigUtils.imei);
                intent.putExtra("uid", ConfigUtils.getSP(x.app(),"uid"));
                intent.putExtra("video_id",resultItem.video_id);
                intent.putExtra("picurl",resultItem.pic_h);
                intent.putExtra("111111",resultItem.v_type);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        search();
    }

    private void search() {
        Long tsLong = System.currentTimeMillis()/1000;
        String t = String.valueOf(tsLong);
        Map<String,String> map = new HashMap<>();
        map.put("appid",ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("ver",ConfigUtils.ver);
        map.put("t",t);
        map.put("uid",ConfigUtils.uid);
        map.put("page",String.valueOf(page));
        map.put("words",words);


        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.example/").getSearchResult("api/search_result",map,sign), new CallBackListener<SearchResultEntity>() {
            @Override
            public boolean onSuccess(SearchResultEntity searchResultEntity) {
                // Any status other than "1" leaves datas and page unchanged and only shows the
                // no-result label and a toast.
                if (searchResultEntity.getStatus().equals("1")){
                    ArrayList<SearchResultEntity.ResultItem> resultItems = searchResultEntity.data;
                    // 第一页替换列表，之后的页追加
                    if (page == 1) {
                        datas.clear();
                    }
                    datas.addAll(resultItems);
                    adapter.notifyDataSetChanged();
                    // Advanced only after a successful load, so a failed pull-up retries the same
                    // page.
                    page++;
                    tv_no_search_result.setVisibility(View.INVISIBLE);
                }else {
                    tv_no_search_result.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(x.app(),"暂无搜索结果");
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                // A network error shows the no-result label but keeps the rows already loaded.
                tv_no_search_result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the pull-to-refresh spinner and the
                // loading view always stop.
                lv_search_result_list.onRefreshComplete();
                load_view.stopAnima();
            }
        });
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        finish();
    }
}
