/*
 * Fetches a paged list from the api/my_favorite endpoint and shows it in a pull-to-refresh list,
 * where pull-down reloads from page 1 and pull-up appends the next page. initView sets up the
 * list, its adapter and its listeners, and then initData sends the first request. Each refresh
 * callback sets page and isLoadMore before calling initData again. A successful response then
 * either replaces or extends the datas list the adapter was given. Tapping an item opens
 * PlayerDetailActivity with that item's fields, and the toolbar button toggles an edit mode with a
 * bottom popup for select-all and delete through the adapter.
 */
package com.gu8.hjttk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.CollectAdapter;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.download.breakdownload.DownloadService;
import com.gu8.hjttk.download.breakdownload.MyDownloadService;
import com.gu8.hjttk.entity.SearchResultEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class DingyueActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.list_subs)
    PullToRefreshListView list_subs;

    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;

    @BindView(R.id.tv_no_dingyue)
    TextView tv_no_dingyue;
    @BindView(R.id.load_view)
    LoadView load_view;
    @BindView(R.id.tv_download_manager)
    TextView tv_dingyue_manager;

    /**
     * Next page to request. It starts at 1, pull-down resets it to 1, and it only advances after a
     * response that carries data.
     */
    private int page = 1;
    /**
     * When true, a successful response is appended to datas; when false, it replaces them.
     */
    private boolean isLoadMore;


    private CollectAdapter adapter;
    /**
     * Handed to the adapter in initView; this class only changes it in place (clear/addAll) and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<SearchResultEntity.ResultItem> datas = new ArrayList<>();

    private MyDownloadService.Mybinder mBinder;
    private boolean mBound;
    private DownloadService servcie;
    private String url1 = "http://gdown.baidu.com/data/wisegame/469d94f04d4dd75a/jinritoutiao_586.apk";
    private String url2 = "http://wscdn.miaopai.com/download/vitamio20160930.zip";

    /**
     * ButterKnife.bind must follow setContentView so the bound ids exist, and initView must run
     * before initData because the response callback uses adapter and list_subs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue, true);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Builds the request parameters, signs them and fetches one page; t is the current time in
     * whole seconds, e.g. 1700000000123 ms becomes "1700000000".
     */
    private void initData() {
        Long tsLong = System.currentTimeMillis() / 1000;

        String t = String.valueOf(tsLong);

        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("page", String.valueOf(page));
        map.put("f_type", "2");
        map.put("uid", ConfigUtils.uid);
        // Computed only after every parameter is in the map; a parameter put after this line would
        // not be part of what this call received.
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.videoapp.example/")
                .getCollectDingyue("api/my_favorite", map, sign), new CallBackListener<SearchResultEntity>() {
            @Override
            public boolean onSuccess(SearchResultEntity resultEntity) {
                // Status "1" with null data only shows a toast and leaves datas and page
                // unchanged; any other status shows the empty label but also leaves datas as they
                // were.
                if (resultEntity.getStatus().equals("1")) {
                    ArrayList<SearchResultEntity.ResultItem> resultItems = resultEntity.data;
                    if (resultItems != null) {
                        if (!isLoadMore) {
                            datas.clear();
                        }
                        // page only advances here, so a failed or empty response keeps it, and the
                        // next pull-up asks for the same page again. Example: pull-down sets page
                        // 1, success makes it 2, pull-up requests 2, and success makes it 3.
                        page++;
                        datas.addAll(resultItems);
                        adapter.notifyDataSetChanged();
                        tv_no_dingyue.setVisibility(View.INVISIBLE);
                    } else {
                        ToastUtils.showToast(x.app(), "没有更多订阅信息");
                    }
                } else {
                    tv_no_dingyue.setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(x.app(), "没有更多订阅信息");
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, ending the pull spinner and the first-load
                // animation.
                list_subs.onRefreshComplete();
                load_view.stopAnima();
            }
        });

    }


    private void initView() {
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        load_view.setVisibility(View.VISIBLE);
        tv_dingyue_manager.setVisibility(View.VISIBLE);
        load_view.start();

        toolbar_title.setText("我的订阅");

        // (true, false) targets only the top pull-down header and (false, true) only the bottom
        // pull-up footer, so each direction gets its own labels.
        ILoadingLayout startLabels = list_subs.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = list_subs.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示

        list_subs.setShowIndicator(false);
        // OnRefreshListener2 reports the two pull directions separately: pull-down resets paging
        // before reloading, and pull-up keeps page so the following page is fetched.
        list_subs.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                isLoadMore = false;
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                isLoadMore = true;
                initData();
            }
        });
        adapter = new CollectAdapter(DingyueActivity.this, datas);
        list_subs.setAdapter(adapter);

        list_subs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's refresh header takes position 0, so the data index is position - 1;
                // tapping position 1 opens datas.get(0).
                SearchResultEntity.ResultItem resultItem = datas.get(position - 1);
                Intent intent = new Intent(DingyueActivity.this, PlayerDetailActivity.class);
                intent.putExtra("videoName", resultItem.name);
                intent.putExtra("text", resultItem.url);
                intent.putExtra("id", resultItem.id);
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("uid", ConfigUtils.getSP(x.app(), "uid"));
                intent.putExtra("video_id", resultItem.video_id);
                intent.putExtra("picurl", resultItem.pic_h);
                intent.putExtra("111111", resultItem.v_type);
                startActivity(intent);
            }
        });
    }

    private PopupWindow popWindow;
    private View popDropDownWindowView;
    /**
     * Edit-mode flag; it picks the branch tv_download_manager takes and is passed on to the
     * adapter.
     */
    private boolean isShow;

    /**
     * Toggles edit mode. Leaving it clears every item's isSelected flag and dismisses the popup
     * before telling the adapter; entering it builds and shows a new popup.
     */
    @OnClick(R.id.tv_download_manager)
    public void tv_download_manager(View view) {
        if (isShow) {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).isSelected = false;
            }
            tv_dingyue_manager.setText("编辑");
            if (popWindow != null) {
                popWindow.dismiss();
            }
            isShow = false;
            adapter.isShow(isShow);
        } else {
            tv_dingyue_manager.setText("取消");
            showPop();
            isShow = true;
            adapter.isShow(isShow);
        }
    }


    public void tv_collect_all_selected(View view) {
    }

    public void tv_collect_selected_delete(View view) {
    }

    /**
     * Inflates a new popup view on every call and assigns it to popWindow, replacing any earlier
     * reference.
     */
    private void showPop() {
        popDropDownWindowView = LayoutInflater.from(this).inflate(R.layout.pop_select_delete, null);
        popDropDownWindowView.findViewById(R.id.tv_all_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.allSelected();
            }
        });

        popDropDownWindowView.findViewById(R.id.tv_selected_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" is the same value sent as f_type in initData.
                adapter.delete("2");
            }
        });
        // The height is 45 passed through DisplayUtil.dip2px, and the width is the full screen
        // width in pixels.
        int height = DisplayUtil.dip2px(this, 45);
        popWindow = new PopupWindow(popDropDownWindowView,
                getResources().getDisplayMetrics().widthPixels, height);
        popWindow.setAnimationStyle(R.style.PopupManagerAnimation);
        // The popup takes neither outside touches nor focus, so the list under it keeps receiving
        // taps while items are being selected.
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        popWindow.setFocusable(false);
        popWindow.showAtLocation(this.findViewById(R.id.ll_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies the slide transition after every finish, including the one from the toolbar back
     * icon.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        finish();
    }
}
