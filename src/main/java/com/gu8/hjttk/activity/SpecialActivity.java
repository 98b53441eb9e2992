/*
 * Shows one special-topic page. onCreate sets the translucent status bar, then fetches the topic
 * identified by the "id" intent extra; on a status "1" response it fills the header image, the
 * title and a ListView. The ListView sits inside a ScrollView, so once the adapter is set its
 * height is fixed to the summed height of all rows, and every row is laid out inside the scroll.
 * onResume and onPause report the screen to MobclickAgent analytics.
 */
package com.gu8.hjttk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.SpecialAdapter;
import com.gu8.hjttk.entity.SpecialDetailEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.immersive.ImmersiveUtil;
import com.gu8.hjttk.view.immersive.SystemBarCompact;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialActivity extends Activity {
  @BindView(R.id.iv_special_title)
  ImageView iv_special_title;
  @BindView(R.id.tv_special_title)
  TextView tv_special_title;
  @BindView(R.id.lv_special)
  ListView lv_special;
  @BindView(R.id.scrollView)
  ScrollView scrollView;

  private SpecialAdapter adapter;
  private List<SpecialDetailEntity.specialItem> specialItems = new ArrayList<>();
  /**
   * Both flags are public so they can be changed before setImmersiveStatus runs; systemBarCompact
   * is created only when both are true and immersive support returns 1.
   */
  public boolean needStatusTrans = true;
  public SystemBarCompact systemBarCompact;
  public boolean needImmersive = true;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Because this is set to false, setImmersiveStatus only adds the translucent flag and does not
    // create systemBarCompact.
    needImmersive = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_special);
    ButterKnife.bind(this);
    setImmersiveStatus();
    initData();
    scrollView.smoothScrollTo(0, 20);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // systemBarCompact stays null when immersive mode was not enabled, which onCreate's setting
    // makes the case here, so the check avoids a NullPointerException.
    if (systemBarCompact != null) {
      systemBarCompact.init();
    }
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  private void initData() {
    Map<String, String> map = new HashMap<String, String>();
    Long tsLong = System.currentTimeMillis() / 1000;
    String t = tsLong.toString();
    String id = getIntent().getStringExtra("id");
    map.put("appid", ConfigUtils.appid);
    map.put("imei", ConfigUtils.imei);
    map.put("pt", ConfigUtils.pt);
    map.put("ver", ConfigUtils.ver);
    map.put("t", t);
    map.put("id", id);
    // Only the first page is requested; these keys plus t all go into the signature.
    map.put("page", "1");
    String sign = ConfigUtils.getRequestParamString(map);
    Network.get(RequestObservable.getApi("http://api.example/").getSpecial("api/special_list", map, sign), new CallBackListener<SpecialDetailEntity>() {
      @Override
      public boolean onSuccess(final SpecialDetailEntity specialEntity) {
        if (specialEntity.getStatus().equals("1")) {
          // RGB_565 uses two bytes per pixel instead of four, halving the header bitmap's memory;
          // a failed load shows icon_load_fail.
          Picasso.with(SpecialActivity.this).load(specialEntity.data.special_img).error(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(iv_special_title);
          tv_special_title.setText(specialEntity.data.special_name);
          adapter = new SpecialAdapter(SpecialActivity.this, specialEntity.data.special_detail);
          lv_special.setAdapter(adapter);
          // Must run after setAdapter, since the height is computed from the adapter's rows.
          setListViewHeightBasedOnChildren(lv_special);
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

  public void setImmersiveStatus() {
    if (needStatusTrans) {
      // isSupporImmersive must return exactly 1 for the flag to be set.
      if (ImmersiveUtil.isSupporImmersive() == 1) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (needImmersive) {
          int color = getResources().getColor(R.color.color_main_tab);
          systemBarCompact = new SystemBarCompact(this, true, color);
        }
      }
    }
  }

  public void setListViewHeightBasedOnChildren(ListView listView) {
    // 获取ListView对应的Adapter
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter != null) {
      int totalHeight = 0;
      int len = listAdapter.getCount();
      // Each row is built with a fresh view and measured unconstrained, so its natural height is
      // used; e.g. 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
      for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
        View listItem = listAdapter.getView(i, null, listView);
        listItem.measure(0, 0); // 计算子项View 的宽高
        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
      }
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
      // params.height最后得到整个ListView完整显示需要的高度
      listView.setLayoutParams(params);
    }
  }
}
