/*
 * Shows the user's favourites in a pull-to-refresh list, loads them page by page from the
 * my_favorite endpoint, and opens a detail screen for a tapped item. The datas list is shared by
 * the adapter, the network callback and the click handlers. initData fills that list, and
 * isLoadMore and page decide whether a response replaces it or extends it. A toolbar button
 * toggles an edit mode: the adapter shows selection, and a bottom bar pops up offering select-all
 * and delete. That popup is dismissed when edit mode ends and when the activity is destroyed.
 */
package com.gu8.hjttk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CollectActivity extends BaseActivity {

  @BindView(R.id.toolbar_title)
  TextView toolbar_title;
  @BindView(R.id.icon_tool_bar_back)
  ImageView icon_tool_bar_back;
  @BindView(R.id.tv_download_manager)
  TextView tv_collect_manager;
  @BindView(R.id.load_view)
  LoadView load_view;
  @BindView(R.id.list_collect)
  PullToRefreshListView list_collect;
  @BindView(R.id.tv_no_collect)
  TextView tv_no_collect;

  /**
   * Same list instance the adapter was given, so it is changed in place rather than replaced.
   */
  private ArrayList<SearchResultEntity.ResultItem> datas = new ArrayList<>();
  private CollectAdapter adapter;
  private PopupWindow popWindow;
  private View popDropDownWindowView;
  private boolean isShow;//是否显示管理窗
  /**
   * Next page to request. It starts at 1, goes up after each successful non-null page, and is
   * reset to 1 by pull-down.
   */
  private int page = 1;
  /**
   * When false, a successful response replaces datas; when true, the response is appended.
   */
  private boolean isLoadMore;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned ahead of super.onCreate so that the value is already in place when the base class's
    // onCreate runs.
    needImmersive = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect, true);
    ButterKnife.bind(this);
    initData();
    initView();
  }

  private void initView() {
    tv_collect_manager.setVisibility(View.VISIBLE);
    toolbar_title.setText("我的收藏");
    icon_tool_bar_back.setVisibility(View.VISIBLE);
    load_view.start();
    ILoadingLayout startLabels =
        list_collect.getLoadingLayoutProxy(true, false);// 获取下拉刷新的标签
    startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
    startLabels.setRefreshingLabel("正在加载...");// 刷新时
    startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

    ILoadingLayout endLabels =
        list_collect.getLoadingLayoutProxy(false, true);// 获取上拉加载的标签
    endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
    endLabels.setRefreshingLabel("正在加载...");// 刷新时
    endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示

    list_collect.setShowIndicator(false);
    list_collect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      //下拉刷新
      @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets both values so the response clears datas and starts over at page 1. For example,
        // after pages 1 and 2 have loaded (page is 3), pull-down requests page 1 again.
        isLoadMore = false;
        page = 1;
        initData();
      }

      //上拉加载更多
      @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is left unchanged because it already points at the next unloaded page; each
        // successful load advanced it.
        isLoadMore = true;
        initData();
      }
    });
    adapter = new CollectAdapter(this, datas);
    list_collect.setAdapter(adapter);
    list_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions here are one ahead of the indexes in datas, so position 1 maps to datas[0].
        SearchResultEntity.ResultItem resultItem = datas.get(position - 1);
        Intent intent = new Intent(CollectActivity.this, PlayerDetailActivity.class);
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

  //获取网络数据
  private void initData() {
    // Request time in whole seconds; for example, 12,345 ms gives "12".
    Long tsLong = System.currentTimeMillis() / 1000;
    String t = String.valueOf(tsLong);
    Map<String, String> map = new HashMap<>();
    map.put("appid", ConfigUtils.appid);
    map.put("imei", ConfigUtils.imei);
    map.put("pt", ConfigUtils.pt);
    map.put("ver", ConfigUtils.ver);
    map.put("t", t);
    map.put("page", String.valueOf(page));
    map.put("f_type", "1");
    map.put("uid", ConfigUtils.uid);
    // sign is built from the map as it stands at this point, so every parameter must be put in
    // before this call.
    String sign = ConfigUtils.getRequestParamString(map);
    Network.get(RequestObservable.getApi("http://api.example/")
        .getCollectDingyue("api/my_favorite", map, sign),
            new CallBackListener<SearchResultEntity>() {
              @Override public boolean onSuccess(SearchResultEntity resultEntity) {
                // Status "1" means success. Any other status shows the empty-state text and leaves
                // datas untouched.
                if (resultEntity.getStatus().equals("1")) {
                  ArrayList<SearchResultEntity.ResultItem> resultItems = resultEntity.data;
                  if (resultItems != null) {
                    if (!isLoadMore) {
                      datas.clear();
                    }
                    // page advances only when items arrive, so after a null data list the next
                    // pull-up asks for the same page again.
                    page++;
                    datas.addAll(resultItems);
                    adapter.notifyDataSetChanged();
                    tv_no_collect.setVisibility(View.INVISIBLE);
                  } else {
                    // A null list under status 1 is treated as the end of the favourites.
                    ToastUtils.showToast(x.app(), "没有更多收藏信息");
                  }
                } else {
                  tv_no_collect.setVisibility(View.VISIBLE);
                }
                return false;
              }

              @Override public void onError(String msg) {
                ToastUtils.showToast(x.app(), "没有更多收藏信息");
              }

              @Override public void onFinish() {
                // Stops the refresh indicator and the loading animation that initView started.
                list_collect.onRefreshComplete();
                load_view.stopAnima();
              }
            });
  }

  @OnClick(R.id.tv_download_manager)
  public void tv_download_manager(View view) {
    // When leaving edit mode, every item's selection is cleared first, so no item is still marked
    // when the adapter hides selection.
    if (isShow) {
      for (int i = 0; i < datas.size(); i++) {
        datas.get(i).isSelected = false;
      }
      tv_collect_manager.setText("编辑");
      if (popWindow != null) {
        popWindow.dismiss();
      }
      isShow = false;
      // isShow is updated before the adapter is told, which keeps the activity and the adapter in
      // the same mode.
      adapter.isShow(isShow);
    } else {
      tv_collect_manager.setText("取消");
      showPop();
      isShow = true;
      adapter.isShow(isShow);
    }
  }

  private void showPop() {
    // A new view and a new popup are built each time edit mode is entered; the previous popup was
    // dismissed when edit mode ended.
    popDropDownWindowView =
        LayoutInflater.from(this).inflate(R.layout.pop_select_delete, null);
    popDropDownWindowView.findViewById(R.id.tv_all_selected).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            adapter.allSelected();
          }
        });
    popDropDownWindowView.findViewById(R.id.tv_selected_delete).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            adapter.delete("1");
          }
        });
    // The bar is 45 dp converted to pixels in height and the full screen width in pixels across,
    // shown at the bottom of ll_view.
    int height = DisplayUtil.dip2px(this, 45);
    popWindow = new PopupWindow(popDropDownWindowView, getResources().getDisplayMetrics().widthPixels, height);
    popWindow.setAnimationStyle(R.style.PopupManagerAnimation);
    popWindow.setOutsideTouchable(false);
    popWindow.update();
    // Neither focusable nor closed by outside touches, so the bar stays up while the list behind
    // it is used, until edit mode is toggled off or the activity ends.
    popWindow.setFocusable(false);
    popWindow.showAtLocation(findViewById(R.id.ll_view), Gravity.BOTTOM, 0, 0);
  }

  @OnClick(R.id.icon_tool_bar_back)
  public void icon_tool_bar_back(View view) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps the popup from outliving the activity if the activity is closed while
    // in edit mode.
    if (popWindow != null) {
      popWindow.dismiss();
    }
  }
}
