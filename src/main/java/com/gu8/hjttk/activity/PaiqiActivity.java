/*
 * Shows a video schedule: a horizontal strip of dates fetched from the schedule API and, below it,
 * a pull-to-refresh list of the shows scheduled on the selected weekday. On create, initDate
 * requests the date strip, selects the entry whose text matches today's date and loads that
 * weekday's first page through initResultData. Choosing a date or pulling down resets page to 1
 * and replaces the list, while pulling up appends the next page. The fields page, isLoadMore and
 * getWeek carry that state from one request to the next. Tapping a row opens PlayerDetailActivity
 * with that item's fields.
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

import com.google.gson.Gson;
import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.PaiqiDateAdapter;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.PaiqiDateEntity;
import com.gu8.hjttk.entity.PaiqiResultEntity;
import com.gu8.hjttk.holder.PaiqiResultHolder;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.HorizontalListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PaiqiActivity extends BaseActivity{
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back) ImageView icon_tool_bar_back;
    @BindView(R.id.list_paiqi) PullToRefreshListView list_paiqi;
    @BindView(R.id.hList_paiqi) HorizontalListView hList_paiqi;
    private ArrayList<String> riqi = new ArrayList<>();
    private ArrayList<String> week = new ArrayList<>();
    /**
     * Backing list shared with dataItemBAdapter; every change to it is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    private ArrayList<PaiqiResultEntity.DataItems>dataItems = new ArrayList<>();
    private BAdapter<PaiqiResultEntity.DataItems> dataItemBAdapter;
    private PaiqiDateAdapter paiqiDateAdapter;
    /**
     * Weekday code "1" to "7" of the selected date, reused by pull-to-refresh; it stays null until
     * a date is selected or matched to today.
     */
    private String getWeek;
    /**
     * Next page to request: reset to 1 for a new day or a pull-down, and incremented after each
     * response that carries data.
     */
    private int page = 1;
    /**
     * When true, a response is appended to dataItems instead of replacing it.
     */
    private boolean isLoadMore;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the flag is already in place when the base class's
        // onCreate runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiqi, true);
        // Binding must follow setContentView so the annotated views exist, and must precede
        // initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initView() {
        toolbar_title.setText("影视排期");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        // The (true, false) proxy holds the pull-down header labels; the (false, true) proxy below
        // holds the pull-up footer labels.
        ILoadingLayout startLabels = list_paiqi.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = list_paiqi.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
        list_paiqi.setShowIndicator(false);
        // OnRefreshListener2 gives separate callbacks, so a pull-down restarts at page 1 and a
        // pull-up keeps the current page and appends.
        list_paiqi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLoadMore = false;
                initResultData(getWeek);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                initResultData(getWeek);
            }
        });
        dataItemBAdapter = new BAdapter<PaiqiResultEntity.DataItems>(PaiqiActivity.this, dataItems, R.layout.list_dingyue_item) {
            @Override
            public BViewHolder getHolder() {
                return new PaiqiResultHolder();
            }
        };
        list_paiqi.setAdapter(dataItemBAdapter);
        list_paiqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its refresh header as a row, so position is one
                // ahead of the index in dataItems.
                PaiqiResultEntity.DataItems dataItem = dataItems.get(position - 1);
                Intent intent = new Intent(PaiqiActivity.this,PlayerDetailActivity.class);
                intent.putExtra("videoName",dataItem.name);
                intent.putExtra("text",dataItem.url);
                intent.putExtra("id",dataItem.id);
                // The uid is read from shared preferences at click time rather than cached in the
                // activity.
                intent.putExtra("imei", ConfigUtils.imei);
                intent.putExtra("uid",ConfigUtils.getSP(x.app(),"uid"));
                intent.putExtra("video_id",dataItem.video_id);
                intent.putExtra("picurl",dataItem.pic_h);
                intent.putExtra("111111","0");
                startActivity(intent);
            }
        });

    }

    private void initData() {
        initDate();
    }

    private void initDate() {
        // Request timestamp in whole seconds, sent as "t" and included in the signed parameters.
        Long tsLong = System.currentTimeMillis() / 1000;
        final String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        // The signature is derived from the same map, so it must be built after every parameter
        // has been put.
        final String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.schedule.example/").getPaiqiDate("api/video_schedule", map,sign), new CallBackListener<PaiqiDateEntity>() {
            @Override
            public boolean onSuccess(PaiqiDateEntity paiqiDateEntity) {
                // Only status "1" updates the strip; any other status leaves the screen as it was,
                // with no date and no list.
                if (paiqiDateEntity.getStatus().equals("1")){
                    week.clear();
                    // Kept in a field so the click listener below can look up the label of the
                    // tapped position after this callback returns.
                    week.addAll(paiqiDateEntity.data.week);
                    paiqiDateAdapter = new PaiqiDateAdapter(paiqiDateEntity.data.riqi, paiqiDateEntity.data.week, PaiqiActivity.this);
                    hList_paiqi.setAdapter(paiqiDateAdapter);
                    hList_paiqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                paiqiDateAdapter.setSelection(position);
                                page = 1;
                                isLoadMore = false;
                           // The seven labels map to "1" to "7" in the order listed; an unmatched
                           // label leaves getWeek at its previous value.
                           String weekday = week.get(position);
                            if (weekday.equals("周一")){
                                getWeek = "1";
                            }else if (weekday.equals("周二")){
                                getWeek = "2";
                            }else if (weekday.equals("周三")){
                                getWeek = "3";
                            }else if (weekday.equals("周四")){
                                getWeek = "4";
                            }else if (weekday.equals("周五")){
                                getWeek = "5";
                            }else if (weekday.equals("周六")){
                                getWeek = "6";
                            }else if (weekday.equals("周日")){
                                getWeek = "7";
                            }

                            initResultData(getWeek);
                        }
                    });
                    // Today's date is built in GMT+8 and must match the riqi text exactly: the
                    // month is zero-padded, the day is not, so 5 March gives "03月5日".
                    Calendar c = Calendar.getInstance();
                    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    String mMonth = String.valueOf(c.get(Calendar.MONTH)+1);//获取月份
                    String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取日
                    String date = mMonth+"月"+mDay+"日";
                    if (Integer.valueOf(mMonth)<10){
                        date = "0"+mMonth+"月"+mDay+"日";
                    }
                    // Each entry that equals today's date selects that tab and starts a load; with
                    // no match, nothing loads until the user picks a date.
                    for(int i=0;i<paiqiDateEntity.data.riqi.size();i++){
                        if (date.equals(paiqiDateEntity.data.riqi.get(i))){
                            paiqiDateAdapter.setSelection(i);
                            switch (paiqiDateEntity.data.week.get(i)){
                                case "周一":
                                    getWeek = "1";
                                    break;
                                case "周二":
                                    getWeek = "2";
                                    break;
                                case "周三":
                                    getWeek = "3";
                                    break;
                                case "周四":
                                    getWeek = "4";
                                    break;
                                case "周五":
                                    getWeek = "5";
                                    break;
                                case "周六":
                                    getWeek = "6";
                                    break;
                                case "周日":
                                    getWeek = "7";
                                    break;
                            }
                            initResultData(getWeek);
                        }
                    }
                }
                return false;
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * The parameter shadows the field of the same name, so the value passed in is the one sent.
     */
    private void initResultData(String getWeek) {
        Long tsLong = System.currentTimeMillis() / 1000;
        final String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("getWeek",getWeek);
        map.put("page",String.valueOf(page));
        final String sign = ConfigUtils.getRequestParamString(map);
        // The query string repeats the map's values by hand, so any parameter added to the map
        // must also be added here or the sign will not match.
        String url = "http://api.schedule.example/index.php?tp=api/video_schedule"+"&appid="+ConfigUtils.appid+"&ver="+ConfigUtils.ver+"&pt="+ConfigUtils.pt+"&imei="+ConfigUtils.imei+"&t="+t+"&getWeek="+getWeek+"&page="+page+"&sign="+sign;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PaiqiResultEntity paiqiResultEntity = gson.fromJson(result, PaiqiResultEntity.class);
                // A null data list is taken as the end of the schedule. The page stays as it is; a
                // newly chosen day with no schedule empties the list.
                if (paiqiResultEntity.data != null){
                    if (!isLoadMore){
                        dataItems.clear();
                    }
                    // Example: a new day loads page 1 and moves page to 2, the next pull-up asks
                    // for page 2 and moves it to 3.
                    page = page+1;
                    dataItems.addAll(paiqiResultEntity.data);
                dataItemBAdapter.notifyDataSetChanged();
                }else {
                    if (!isLoadMore){
                        dataItems.clear();
                        dataItemBAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(x.app(), "没有更多排期信息");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or parse failure shows the same message as an empty schedule and
                // leaves dataItems and page unchanged.
                ToastUtils.showToast(x.app(), "没有更多排期信息");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error, so the refresh indicator stops in both
                // cases.
                list_paiqi.onRefreshComplete();
            }
        });
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view){
        // Closes this screen and returns to the previous one.
        finish();
    }

}
