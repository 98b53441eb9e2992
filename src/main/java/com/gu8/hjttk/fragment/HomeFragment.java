/*
 * Builds the home screen: initView binds and sets up the widgets, and initData starts six signed
 * requests. These fetch the banner, the section grid, the theme strip, three entry images, a
 * banner ad and a standalone ad, and each request's callback fills its own part of the screen. The
 * banner items and the ad item share banner_lists, which both the banner adapter and its click
 * handler read. The flags hasAddBanner and hasAddAD stop a pull-to-refresh from appending them
 * again. Only the grid request's onFinish hides the loading view and ends the refresh spinner.
 * Scroll callbacks fade the app bar in against its measured height and turn pull-to-refresh off
 * once the content is scrolled past the bar.
 */
package com.gu8.hjttk.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.PaiqiActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.ProjectListActivity;
import com.gu8.hjttk.activity.SpecialActivity;
import com.gu8.hjttk.adapter.HomeBannerAdapter;
import com.gu8.hjttk.adapter.HomeGridAdapter;
import com.gu8.hjttk.adapter.ThemeAdapter;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.ADDetaileEntity;
import com.gu8.hjttk.entity.HomeBannerEntity;
import com.gu8.hjttk.entity.HomeListTotalEntity;
import com.gu8.hjttk.entity.HomeTwoPicEntity;
import com.gu8.hjttk.entity.SpecialCoverEntity;
import com.gu8.hjttk.fragment.classifydetail.IntentParams;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.retrofit.Transform;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.ObservableScrollView;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ScrollViewListener so that scrollView, registered in initView, reports every scroll
 * offset to onScrollChanged.
 */
public class HomeFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener {

    @BindView(R.id.vp_roll)
    RollPagerView vp_roll;
    @BindView(R.id.grid_home)
    MyGridView grid_home;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.load_view)
    LoadView load_view;
    @BindView(R.id.ll_yingcang)
    LinearLayout ll_yingcang;
    @BindView(R.id.iv_paiqi_table)
    ImageView iv_paiqi_table;
    @BindView(R.id.iv_moive)
    ImageView iv_moive;
    @BindView(R.id.iv_variety)
    ImageView iv_variety;
    @BindView(R.id.hlv_theme)
    HorizontalListView hlv_theme;
    @BindView(R.id.iv_home_ad)
    ImageView iv_home_ad;
    /**
     * Sections handed to the grid adapter, rebuilt on each successful list response. It always
     * holds the hot list, and adds tvFollow and news only when the stored "pass" value is 0.
     */
    private ArrayList<ArrayList<HomeListTotalEntity.Special_listItem>> specialDatas = new ArrayList<>();
    private HomeGridAdapter homeGridAdapter;
    private HomeBannerAdapter homeBannerAdapter;

    /**
     * Backing list of the banner adapter, passed to it by reference. The click handler looks up
     * entries here by pager position, so adapter order and list order must stay the same.
     */
    private ArrayList<HomeBannerEntity.Item> banner_lists = new ArrayList<>();
    /**
     * Stays 0 until the app bar's first layout. While it is 0, any scroll offset of 0 or more
     * takes the opaque branch in onScrollChanged.
     */
    private int appBar_height = 0;
    /**
     * Once set, this and hasAddBanner are never cleared, so refreshes cannot append the ad or the
     * banner items a second time.
     */
    private boolean hasAddAD = false;
    private boolean hasAddBanner = false;
    /**
     * Replaced by each theme response; the theme click handler reads it by position.
     */
    private ArrayList<SpecialCoverEntity.DataBean.SpecialListBean> coverItem_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The stored value is compared to the Integer 1 with equals, so only an Integer 1 hides
        // the block; a stored String or Long would not match.
        if (Hawk.get("pass").equals(1)) {
            ll_yingcang.setVisibility(View.GONE);
        }
        // Content stays invisible behind the load animation until initList's onFinish makes it
        // visible.
        scrollView.setVisibility(View.INVISIBLE);
        load_view.start();
        // The app bar starts fully transparent, and onScrollChanged raises its alpha as the user
        // scrolls.
        appbar.setAlpha(0);
        toolbar_title.setText("韩剧天天看");
        scrollView.setScrollViewListener(this);

        // The bar's height is only known after layout. The listener removes itself on its first
        // call, so the height is read once and also copied to ConfigUtils for other screens.
        // removeOnGlobalLayoutListener needs API 16, hence the TargetApi annotation.
        appbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        appbar.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                        appBar_height = appbar.getMeasuredHeight();
                        ConfigUtils.appBar_height = appBar_height;
                    }
                });

        // The adapter shares banner_lists itself, so later add/addAll calls followed by
        // notifyDataSetChanged show up in the pager.
        homeBannerAdapter = new HomeBannerAdapter(vp_roll, banner_lists);
        vp_roll.setAdapter(homeBannerAdapter);
        // Lifts the indicator dots 30dp, converted to pixels, above the pager's bottom edge.
        vp_roll.setHintPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 30));
        vp_roll.setHintView(new ColorPointHintView(mContext, getResources().getColor(R.color.color_main_tab), Color.WHITE));
        vp_roll.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // type "0" does nothing. "1" opens the project list with link as the project id.
                // "2" opens the player with the item's video fields. "3" is the ad entry built in
                // getAD and opens its link with ACTION_VIEW.
                HomeBannerEntity.Item item = banner_lists.get(position);
                String type = item.type;
                if (!type.equals("0")) {
                    if (type.equals("1")) {
                        String link = item.link;
                        Intent intent = new Intent(mContext, ProjectListActivity.class);
                        intent.putExtra("projectId", link);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    } else if (type.equals("2")) {
                        Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                        intent.putExtra("videoName", item.name);
                        intent.putExtra("text", item.url);
                        intent.putExtra("id", item.id);
                        intent.putExtra("imei", ConfigUtils.imei);
                        intent.putExtra("uid", ConfigUtils.uid);
                        intent.putExtra("video_id", item.video_id);
                        intent.putExtra("picurl", item.picture);
                        intent.putExtra(IntentParams.TYPE_KEY, IntentParams.TV_VALUE);
                        mContext.startActivity(intent);
                    } else if (type.equals("3")) {//广告位跳转
                        Uri uri = Uri.parse(item.getLink());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            }
        });

        // A refresh reruns initData and so reissues all six requests. The grid and theme strip are
        // rebuilt, while the flags keep banner and ad items from duplicating.
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                });
        swiperefresh.setColorSchemeResources(R.color.color_main_tab);

        // Kept hidden until getHomeAD receives a status "1" response with at least one record.
        iv_home_ad.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Each request reports through its own callback; none of them waits for another.
        super.initData();
        initBanner();
        initList();
        initThemePic();

        initThreePic();
        getAD();
        getHomeAD();
        // Nudges the content 20px down. With an app bar 100px tall, onScrollChanged then sets
        // alpha to 20/100 = 0.2.
        scrollView.smoothScrollTo(0, 20);
    }

    private void initThreePic() {
        // The parameters are signed by ConfigUtils.getRequestParamString. "appid" is put twice
        // with the same value, so the map keeps one entry. pos "2" picks the three-picture block.
        Map<String, String> map = new HashMap();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("appid", ConfigUtils.appid);
        map.put("pos", "2");
        String sign = ConfigUtils.getRequestParamString(map);

        // Assembled only for the log line; the request itself sends map and sign.
        String url = "http://api.example/index.php?tp=api/index&appid=0&imei=" + ConfigUtils.imei + "&pt=" + ConfigUtils.pt + "&t=" + t + "&ver=" + ConfigUtils.ver + "&sign=" + sign + "&pos=2";
        Log.e("hsh", "url====" + url);
        Network.get(RequestObservable.getApi("http://api.example/").getHomeThreePic("api/index", map, sign), new CallBackListener<HomeTwoPicEntity>() {
            @Override
            public boolean onSuccess(HomeTwoPicEntity homeTwoPicEntity) {
                // Relies on at least three entries, in order: entry 0 fills the schedule image, 1
                // the movie image and 2 the variety image.
                if (homeTwoPicEntity.getStatus().equals("1")) {
                    ArrayList<HomeTwoPicEntity.Item> img_list = homeTwoPicEntity.data.img_list;
                    // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. A failed
                    // load shows icon_load_fail.
                    Picasso.with(mContext).load(img_list.get(0).img).error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(iv_paiqi_table);
                    Picasso.with(mContext).load(img_list.get(1).img).error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(iv_moive);
                    Picasso.with(mContext).load(img_list.get(2).img).error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).into(iv_variety);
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

    private void initBanner() {
        // Same signed parameter set, plus uid, with pos "1" for the banner list.
        Map<String, String> map = new HashMap();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", ConfigUtils.uid);
        map.put("appid", ConfigUtils.appid);
        map.put("pos", "1");
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.example/").getHomeBanner("api/index", map, sign), new CallBackListener<HomeBannerEntity>() {
            @Override
            public boolean onSuccess(HomeBannerEntity homeBannerEntity) {
                // Only the first successful response is appended. Later refreshes keep the items
                // already shown even if the server list has changed.
                if (homeBannerEntity.getStatus().equals("1") && !hasAddBanner) {
                    hasAddBanner = true;
                    ArrayList<HomeBannerEntity.Item> banner_list = homeBannerEntity.data.banner_list;
                    banner_lists.addAll(banner_list);
                    homeBannerAdapter.notifyDataSetChanged();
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
     * Banner entry synthesized from the first ad record; type "3" routes its click to the external
     * link branch.
     */
    private HomeBannerEntity.Item ADItem;

    /**
     * Asks the ad service for one position, with pt fixed to "1" rather than ConfigUtils.pt, and
     * signs the map the same way.
     */
    public void getAD() {
        Map<String, String> map = new HashMap();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("ac", "ad");
        map.put("op", "adment");
        map.put("position", "轮播");
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://ads.example/").getADDetaile(map, sign), new CallBackListener<ADDetaileEntity>() {
            @Override
            public boolean onSuccess(ADDetaileEntity adDetaileEntity) {
                if (adDetaileEntity.getStatus().equals("1")) {
                    List<ADDetaileEntity.DataBean> dataBeanList = adDetaileEntity.getData();
                    // Uses only the first record, and only when its dstatus is "1". The item goes
                    // to the end of whatever banner_lists holds when this response arrives.
                    if (dataBeanList.size() > 0 && dataBeanList.get(0).getDstatus().equals("1") && !hasAddAD) {
                        hasAddAD = true;
                        ADItem = new HomeBannerEntity.Item();
                        ADItem.setLink(dataBeanList.get(0).getLink());
                        ADItem.setPicture(dataBeanList.get(0).getImage());
                        ADItem.setName(dataBeanList.get(0).getName());
                        ADItem.setType("3");
                        banner_lists.add(ADItem);
                        homeBannerAdapter.notifyDataSetChanged();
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
     * Signed request with pos "3" for the horizontal theme strip.
     */
    private void initThemePic() {
        HashMap<String, String> map = new HashMap<>();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("uid", ConfigUtils.uid);
        map.put("t", t);
        map.put("appid", ConfigUtils.appid);
        map.put("pos", "3");
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.example/").getHomeTheme("api/index", map, sign), new CallBackListener<SpecialCoverEntity>() {
            @Override
            public boolean onSuccess(SpecialCoverEntity specialCoverEntity) {
                // A failure status comes with no data; the themes strip is left as it is.
                if (!specialCoverEntity.getStatus().equals("1")) {
                    return false;
                }
                List<SpecialCoverEntity.DataBean.SpecialListBean> cover_list = specialCoverEntity.getData().getSpecial_list();
                // The cast requires the parsed list to be an ArrayList. The field is kept so the
                // click handler below uses the latest response.
                coverItem_list = (ArrayList<SpecialCoverEntity.DataBean.SpecialListBean>) cover_list;
                // A new adapter is built on every successful response instead of updating the old
                // one.
                ThemeAdapter adapter = new ThemeAdapter(cover_list, getActivity());
                hlv_theme.setAdapter(adapter);
                hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, SpecialActivity.class);
                        intent.putExtra("id", coverItem_list.get(position).getId());
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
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
     * Signed request without pos, for the sectioned home grid.
     */
    private void initList() {
        Map<String, String> map = new HashMap();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("uid", ConfigUtils.uid);
        map.put("t", t);
        map.put("appid", ConfigUtils.appid);
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.example/").get("api/index", map, sign), new CallBackListener<HomeListTotalEntity>() {
            @Override
            public boolean onSuccess(HomeListTotalEntity homeListTotalEntity) {
                if (homeListTotalEntity.getStatus().equals("1")) {
                    // Cleared before refilling so a refresh replaces the sections instead of
                    // stacking them.
                    specialDatas.clear();
                    ArrayList<HomeListTotalEntity.Special_listItem> hot = homeListTotalEntity.data.special_list.hot;
                    ArrayList<HomeListTotalEntity.Special_listItem> tvFollow = homeListTotalEntity.data.special_list.tvFollow;
                    ArrayList<HomeListTotalEntity.Special_listItem> news = homeListTotalEntity.data.special_list.news;
                    specialDatas.add(hot);
                    // Any stored value other than Integer 0 leaves the grid with the hot section
                    // alone.
                    if (Hawk.get("pass").equals(0)) {
                        specialDatas.add(tvFollow);
                        specialDatas.add(news);
                    }
                    homeGridAdapter = new HomeGridAdapter(specialDatas, mContext);
                    grid_home.setAdapter(homeGridAdapter);
                } else {
                    ToastUtils.showToast(mContext, "网络不给力哦");
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(mContext, "网络不给力哦");
            }

            // The only place that stops the refresh spinner and the load animation and shows the
            // content, so the screen's loading state follows this request alone.
            @Override
            public void onFinish() {
                swiperefresh.setRefreshing(false);
                load_view.stopAnima();
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches a second ad position with a fixed uid parameter and fills the standalone ad image.
     */
    public void getHomeAD() {
        Map<String, String> map = new HashMap();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", "1");
        map.put("uid", "115651");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("ac", "ad");
        map.put("op", "adment");
        map.put("position", "分类");
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://ads.example/").getADDetaile(map, sign), new CallBackListener<ADDetaileEntity>() {
            @Override
            public boolean onSuccess(final ADDetaileEntity adDetaileEntity) {
                // Becomes visible as soon as a record exists; the image is loaded only when its
                // URL is non-empty.
                if (adDetaileEntity.getStatus().equals("1") && adDetaileEntity.getData().size() > 0) {
                    iv_home_ad.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(adDetaileEntity.getData().get(0).getImage())) {
                        Picasso.with(mContext).load(adDetaileEntity.getData().get(0).getImage()).
                                error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).into(iv_home_ad);
                    }
                    iv_home_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the captured response on each click; an empty link makes the
                            // tap do nothing.
                            if (!TextUtils.isEmpty(adDetaileEntity.getData().get(0).getLink())) {
                                Uri uri = Uri.parse(adDetaileEntity.getData().get(0).getLink());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }
                    });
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
     * Opens the schedule screen through IntentUtils rather than a direct startActivity.
     */
    @OnClick(R.id.iv_paiqi_table)
    public void iv_paiqi_table(View view) {
        Intent intent = new Intent(mContext, PaiqiActivity.class);
        IntentUtils.getInstance().startActivity(mContext, intent);
    }

    @OnClick(R.id.iv_moive)
    public void iv_moive(View view) {
        // just emits one value and then completes. accept therefore stores the movie index first,
        // and the completion action then switches the host to tab 1, where that index can be read.
        Observable.just(true)
                .compose(Transform.<Boolean>applyIOM())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Hawk.put("index", ClassifyFragment.MOVIE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The cast requires the host to be MainActivity. Index 1 is passed to
                        // changeTabBackground and setCurrent, then changeFragment is called.
                        MainActivity activity = (MainActivity) getActivity();
                        activity.changeTabBackground(1);
                        activity.setCurrent(1);
                        activity.changeFragment();
                    }
                });
    }

    @OnClick(R.id.iv_variety)
    public void iv_variety(View view) {
        // Same flow as iv_moive, but it stores the variety index before switching to tab 1.
        Observable.just(true)
                .compose(Transform.<Boolean>applyIOM())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Hawk.put("index", ClassifyFragment.VARIETY);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.changeTabBackground(1);
                        activity.setCurrent(1);
                        activity.changeFragment();
                    }
                });
    }

    /**
     * Only logs; neither edge of the scroll view triggers loading.
     */
    @Override
    public void onScrolledToBottom() {
        Log.e("sssss", "onScrolledToBottom: ");
    }

    @Override
    public void onScrolledToTop() {
        Log.e("sssss", "onScrolledToTop: ");
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Example with a 200px bar: y=50 gives alpha 0.25, y=0 gives 0 and re-enables refresh, and
        // y=250 makes the bar opaque and disables refresh. Between those cases the refresh state
        // is left as it was, so refresh comes back only at exactly the top.
        if (y < appBar_height) {
            float alpha = (float) y / appBar_height;
            appbar.setAlpha(alpha);
            if (alpha == 0) {
                swiperefresh.setEnabled(true);
            }
        } else if (y >= appBar_height) {
            swiperefresh.setEnabled(false);
            appbar.setAlpha(1);
        }
    }

}
