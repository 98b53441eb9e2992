/*
 * Shows a grid of series filtered by four choices: sort order, completion status, year and
 * category. onCreate binds the views, sets up the pull-to-refresh labels and three adapters, then
 * initData fetches the year list, category list and first grid contents for the category passed in
 * the intent. Each filter tap updates one of the string fields type, isCompleted, year or
 * categoryId, then calls searchCategoryData, which sends all four with the common signed
 * parameters and replaces only the grid contents. The activity refills the same list objects it
 * handed to the adapters and then calls notifyDataSetChanged, so the fields are the single shared
 * state for views and requests.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.ClassifyDetailCategoryAdapter;
import com.gu8.hjttk.adapter.ClassifyDetailDateAdapter;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.CategoryItem;
import com.gu8.hjttk.entity.ClassifyDetailEntity;
import com.gu8.hjttk.entity.ClassifySearchInfo;
import com.gu8.hjttk.entity.YearItem;
import com.gu8.hjttk.holder.ClassifyDetailHolder;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.RxBus2;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassifyDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.tv_classify_detail_hot)   //最热
    TextView tv_classify_detail_hot;
    @BindView(R.id.tv_classify_detail_newest)  //最新
    TextView tv_classify_detail_newest;
    @BindView(R.id.tv_classify_detail_score)  //评分
    TextView tv_classify_detail_score;

    @BindView(R.id.tv_classify_detail_all)    //全部
    TextView tv_classify_detail_all;
    @BindView(R.id.tv_classify_detail_updateing)  //连载中
    TextView tv_classify_detail_updateing;
    @BindView(R.id.tv_classify_detail_completed)  //完结
    TextView tv_classify_detail_completed;

    @BindView(R.id.tv_all_date)  //全部年份
    TextView tv_all_date;
    @BindView(R.id.date_list)
    HorizontalListView date_list;

    @BindView(R.id.tv_all_category)   //全部分类
    TextView tv_all_category;
    @BindView(R.id.category_list)
    HorizontalListView category_list;

    @BindView(R.id.gv_classify_detail)
    PullToRefreshGridView gv_classify_detail;
    /**
     * Filled by initData with the server years after a leading "全部" entry, so list position 0
     * always means every year.
     */
    private ArrayList<YearItem> yearItems = new ArrayList<>();
    /**
     * Same layout as yearItems: position 0 is the "全部" entry with id "0", and server categories
     * follow from position 1.
     */
    private ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    /**
     * Grid rows; replaced wholesale by both initData and searchCategoryData, never appended to.
     */
    private ArrayList<ClassifyDetailEntity.CategorydetailItem> categorydetailItems = new ArrayList<>();
    private ClassifyDetailDateAdapter yearItemBAdapter;
    private ClassifyDetailCategoryAdapter categoryItemBAdapter;
    private BAdapter<ClassifyDetailEntity.CategorydetailItem> categorydetailItemBAdapter;
    private String category;
    @BindView(R.id.iv_classify_detail_search)
    ImageView iv_classify_detail_search;
    @BindView(R.id.load_view)
    LoadView load_view;
    /**
     * Sort order sent as "type": "1" hot, "2" newest, "3" score, as set in typeClick; "1" matches
     * the hot button highlighted in initView.
     */
    private String type = "1";
    //搜索参数
    private String categoryId = "0";
    /**
     * "0" means every year; otherwise it holds the year string of the picked list entry.
     */
    private String year = "0";
    /**
     * Completion filter set in isComplete: "0" all, "1" still updating, "2" completed.
     */
    private String isCompleted = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class's
        // onCreate runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_detail, true);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and initView and initData then use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so it is set again each time the activity becomes visible;
        // setOnClickListener replaces the earlier listener rather than adding a second one.
        iv_classify_detail_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the integer 3 on the bus before closing, which the back button does not
                // do.
                RxBus2.get().post(3);
                ClassifyDetailActivity.this.finish();
            }
        });
    }

    private void initView() {
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        iv_classify_detail_search.setVisibility(View.VISIBLE);
        toolbar_title.setText("剧集分类");
        // Read once here; initData sends this raw value, while filtered searches use categoryId.
        category = getIntent().getStringExtra("category");
        categoryId = category;
        //上下拉刷新的监听
        ILoadingLayout startLabels = gv_classify_detail
                .getLoadingLayoutProxy(true, false);// 加载下拉Header
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新...");

        ILoadingLayout endLabels = gv_classify_detail.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("松开刷新...");

        gv_classify_detail.setShowIndicator(false);
        gv_classify_detail
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        gv_classify_detail.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        gv_classify_detail.onRefreshComplete();
                    }
                });
        // The initial highlights match the field defaults: hot for type "1", all for isCompleted
        // "0", and all years for year "0".
        tv_classify_detail_hot.setTextColor(getResources().getColor(R.color.color_white));
        tv_classify_detail_hot.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
        tv_classify_detail_all.setTextColor(getResources().getColor(R.color.color_white));
        tv_classify_detail_all.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
        tv_all_date.setTextColor(getResources().getColor(R.color.color_white));
        tv_all_date.setBackgroundResource(R.drawable.classify_detail_item_search_selected);

        tv_all_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_all_date.setTextColor(getResources().getColor(R.color.color_white));
                tv_all_date.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                year = "0";
                // Position 0 is the "全部" entry initData puts at the head of yearItems, so the list
                // and the label agree.
                yearItemBAdapter.setDateSelection(0);
                searchCategoryData();
            }
        });

        tv_all_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_all_category.setTextColor(getResources().getColor(R.color.color_white));
                tv_all_category.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                categoryId = "0";
                // Selecting position 0 matches categoryId "0", the inserted "全部" entry.
                categoryItemBAdapter.setCategorySelection(0);
                searchCategoryData();
            }
        });

        //年
        yearItemBAdapter = new ClassifyDetailDateAdapter(yearItems, this);
        date_list.setAdapter(yearItemBAdapter);
        date_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking any list entry turns the "all years" label back to its unselected look.
                // Clicking that label restores it.
                tv_all_date.setTextColor(getResources().getColor(R.color.rg_item_text_selected));
                tv_all_date.setBackgroundResource(R.drawable.classify_detail_search_item_selector);
                yearItemBAdapter.setDateSelection(position);
                // Position 0 is the inserted "全部" entry, which has no real year, so it maps to
                // "0". Example: server years [A, B] become [全部, A, B], and tapping position 2
                // sends B.
                if (position == 0) {
                    year = "0";
                } else {
                    year = yearItems.get(position).year;
                }
                searchCategoryData();
            }
        });
        //分类条目
        categoryItemBAdapter = new ClassifyDetailCategoryAdapter(this, categoryItems);
        category_list.setAdapter(categoryItemBAdapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This mirrors the year list: a list pick unselects the "all categories" label,
                // and clicking the label selects position 0 again.
                tv_all_category.setTextColor(getResources().getColor(R.color.rg_item_text_selected));
                tv_all_category.setBackgroundResource(R.drawable.classify_detail_search_item_selector);
                categoryItemBAdapter.setCategorySelection(position);
                if (position == 0) {
                    categoryId = "0";
                } else {
                    // Positions from 1 index server entries directly, since the list is [全部,
                    // server categories...].
                    categoryId = categoryItems.get(position).cat_id;
                }
                searchCategoryData();
            }
        });
        // The anonymous subclass only supplies the row holder; each grid cell uses
        // home_list_grid_item.
        categorydetailItemBAdapter = new BAdapter<ClassifyDetailEntity.CategorydetailItem>
                (ClassifyDetailActivity.this, categorydetailItems, R.layout.home_list_grid_item) {
            @Override
            public BViewHolder getHolder() {
                return new ClassifyDetailHolder(ClassifyDetailActivity.this);
            }
        };
        gv_classify_detail.setAdapter(categorydetailItemBAdapter);
        gv_classify_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
    }

    /**
     * 搜索分类数据
     */
    private void searchCategoryData() {
        // Shown and started on each search; onFinish stops the animation whether the request
        // succeeded or failed.
        load_view.setVisibility(View.VISIBLE);
        load_view.start();
        // Unix time in whole seconds, so integer division drops the milliseconds: 12,345 ms
        // becomes "12".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong.toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", ConfigUtils.uid);
        // All four filter fields go out on every search, so changing one filter keeps the others
        // as last chosen.
        map.put("type", type);
        map.put("category", categoryId);
        map.put("year", year);
        map.put("isCompleted", isCompleted);
        map.put("cat_inner", "1");
        // The signature is derived from the parameter map, so it is computed only once every
        // entry, including t, has been put.
        String sign = ConfigUtils.getRequestParamString(map);
        // Same path as initData but a different request method and response type; this response
        // refreshes only the grid, not the year or category lists.
        Network.get(RequestObservable.getApi("http://api.example/").getClassifySearchData("api/category_detail", map, sign), new CallBackListener<ClassifySearchInfo>() {
            @Override
            public boolean onSuccess(ClassifySearchInfo response) {
                // Status "1" means success; any other status only shows a toast and leaves the
                // current grid as it was.
                if (response.getStatus().equals("1")) {
                    ArrayList<ClassifyDetailEntity.CategorydetailItem> category_detail = response.data.category_detail;
                    // Clear then addAll replaces the grid contents with the new results, so each
                    // search shows one result set with no paging.
                    categorydetailItems.clear();
                    categorydetailItems.addAll(category_detail);
                    categorydetailItemBAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(ClassifyDetailActivity.this, "搜索详情视频失败");
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(ClassifyDetailActivity.this, "搜索详情视频失败");
            }

            @Override
            public void onFinish() {
                load_view.stopAnima();
            }
        });
    }

    /**
     * 首次获取数据
     */
    private void initData() {
        // The first request sends only the intent's category with the common parameters, not type,
        // year or isCompleted.
        load_view.start();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong.toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", ConfigUtils.uid);
        map.put("category", category);
        // As in searchCategoryData, signed after every parameter is in the map.
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.example/").getClassifyDetailData("api/category_detail", map, sign), new CallBackListener<ClassifyDetailEntity>() {
            @Override
            public boolean onSuccess(ClassifyDetailEntity response) {
                // One successful response fills all three lists; on failure none of them is
                // touched and the filter rows stay empty.
                if (response.getStatus().equals("1")) {
                    ArrayList<CategoryItem> categories = response.data.category;
                    categoryItems.clear();
                    categoryItems.addAll(categories);
                    // "全部" is inserted at index 0 after the server list is added, so server
                    // entries start at position 1. The category click handler relies on this layout
                    // and maps position 0 to categoryId "0".
                    categoryItems.add(0, new CategoryItem("0", "全部"));
                    categoryItemBAdapter.notifyDataSetChanged();
                    // Uses the numeric value of the intent's category string as the selected list
                    // position.
                    categoryItemBAdapter.setCategorySelection(Integer.parseInt(category));
                    ArrayList<YearItem> years = response.data.year;
                    yearItems.clear();
                    yearItems.addAll(years);
                    // The same head-of-list insert as for categories, which the year click handler
                    // and tv_all_date both rely on as position 0.
                    yearItems.add(0, new YearItem("全部"));
                    yearItemBAdapter.notifyDataSetChanged();
                    // Position 0, the "全部" entry, matches the initial year value "0".
                    yearItemBAdapter.setDateSelection(0);
                    ArrayList<ClassifyDetailEntity.CategorydetailItem> categoryDetail = response.data.category_detail;
                    categorydetailItems.clear();
                    categorydetailItems.addAll(categoryDetail);
                    categorydetailItemBAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(ClassifyDetailActivity.this, "获取分类详情失败");
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(ClassifyDetailActivity.this, "获取分类详情失败");
            }

            @Override
            public void onFinish() {
                load_view.stopAnima();
            }
        });
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        // Closes without the bus post that the search icon sends.
        finish();
    }

    @OnClick({R.id.tv_classify_detail_hot, R.id.tv_classify_detail_newest, R.id.tv_classify_detail_score})
    public void typeClick(View view) {
        // All three sort buttons are reset first, then the clicked one is highlighted, so exactly
        // one appears selected after each tap.
        tv_classify_detail_hot.setTextColor(getResources().getColor(R.color.color_00));
        tv_classify_detail_hot.setBackgroundResource(R.drawable.rg_item_bg_unselected);
        tv_classify_detail_newest.setTextColor(getResources().getColor(R.color.color_00));
        tv_classify_detail_newest.setBackgroundResource(R.drawable.rg_item_bg_unselected);
        tv_classify_detail_score.setTextColor(getResources().getColor(R.color.color_00));
        tv_classify_detail_score.setBackgroundResource(R.drawable.rg_item_bg_unselected);
        // Sets the sort code for the tapped button: hot "1", newest "2", score "3".
        switch (view.getId()) {
            case R.id.tv_classify_detail_hot:
                tv_classify_detail_hot.setTextColor(getResources().getColor(R.color.color_white));
                tv_classify_detail_hot.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                type = "1";
                break;
            case R.id.tv_classify_detail_newest:
                tv_classify_detail_newest.setTextColor(getResources().getColor(R.color.color_white));
                tv_classify_detail_newest.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                type = "2";
                break;
            case R.id.tv_classify_detail_score:
                tv_classify_detail_score.setTextColor(getResources().getColor(R.color.color_white));
                tv_classify_detail_score.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                type = "3";
                break;
        }
        // Re-queries at once with the new type and the other filters unchanged.
        searchCategoryData();
    }

    @OnClick({R.id.tv_classify_detail_all, R.id.tv_classify_detail_updateing, R.id.tv_classify_detail_completed})
    public void isComplete(View view) {
        // Same reset-then-highlight pattern as typeClick, keeping one completion button
        // highlighted.
        tv_classify_detail_all.setTextColor(getResources().getColor(R.color.color_00));
        tv_classify_detail_all.setBackgroundResource(R.drawable.rg_item_bg_unselected);
        tv_classify_detail_updateing.setTextColor(getResources().getColor(R.color.color_00));
        tv_classify_detail_updateing.setBackgroundResource(R.drawable.rg_item_bg_unselected);
        tv_classify_detail_completed.setTextColor(getResources().getColor(R.color.color_00));
        tv_classify_detail_completed.setBackgroundResource(R.drawable.rg_item_bg_unselected);
        // Sets the completion code: all "0", updating "1", completed "2".
        switch (view.getId()) {
            case R.id.tv_classify_detail_all:
                tv_classify_detail_all.setTextColor(getResources().getColor(R.color.color_white));
                tv_classify_detail_all.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                isCompleted = "0";
                break;
            case R.id.tv_classify_detail_updateing:
                tv_classify_detail_updateing.setTextColor(getResources().getColor(R.color.color_white));
                tv_classify_detail_updateing.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                isCompleted = "1";
                break;
            case R.id.tv_classify_detail_completed:
                tv_classify_detail_completed.setTextColor(getResources().getColor(R.color.color_white));
                tv_classify_detail_completed.setBackgroundResource(R.drawable.classify_detail_item_search_selected);
                isCompleted = "2";
                break;
        }
        // Re-queries with the new isCompleted and the current type, year and categoryId.
        searchCategoryData();
    }
}
