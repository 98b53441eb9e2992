/*
 * Shows the user's watch history in three grids: watched within the last 24 hours, between one and
 * seven days ago, and older. initView must run first, because it creates one adapter per grid over
 * a list field and sets item clicks that open PlayerDetailActivity for the clicked entry. initData
 * then reads every HistorySeeEntity from ConfigUtils.dbManager, keeps one row per video name per
 * age band in a map, and copies each map into its list. A header button toggles three delete
 * icons, and each icon calls clearHistory, which deletes that band's rows from the database and
 * empties its list.
 */
package com.gu8.hjttk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.HistorySeeEntity;
import com.gu8.hjttk.holder.HistoryHolder;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 历史记录
 */

public class HistoryActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; these view fields are null before that call and
     * after the binding is undone.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    /**
     * Bound to the view with id tv_download_manager; on this screen it is the toggle that shows or
     * hides the delete icons.
     */
    @BindView(R.id.tv_download_manager)
    TextView tv_history_manager;

    /**
     * The grids for the today, one-to-seven-day and older bands, each fed by its own adapter from
     * initView.
     */
    @BindView(R.id.gv_today)
    MyGridView gv_today;
    @BindView(R.id.gv_before_week)
    MyGridView gv_before_week;
    @BindView(R.id.gv_before)
    MyGridView gv_before;

    /**
     * Per-band delete icons, which tv_history_manager shows or hides together.
     */
    @BindView(R.id.iv_toady_delete)
    ImageView iv_toady_delete;
    @BindView(R.id.iv_before_week_delete)
    ImageView iv_before_week_delete;
    @BindView(R.id.iv_before_delete)
    ImageView iv_before_delete;

    /**
     * Each adapter holds the list of its band, so filling or clearing that list and then calling
     * notifyDataSetChanged redraws its grid.
     */
    private BAdapter<HistorySeeEntity> toadyAdapter;
    private BAdapter<HistorySeeEntity> befroeWeekAdapter;
    private BAdapter<HistorySeeEntity> befroeAdapter;

    /**
     * Backing lists for the adapters; item clicks index them by grid position, so their order is
     * the grid order.
     */
    private ArrayList<HistorySeeEntity> todayData = new ArrayList<>();
    private ArrayList<HistorySeeEntity> befroeWeekData = new ArrayList<>();
    private ArrayList<HistorySeeEntity> befroeData = new ArrayList<>();

    /**
     * Keyed by video name, so a video watched several times within one band appears once; the same
     * name can still appear in more than one band.
     */
    private Map<String, HistorySeeEntity> todayMap = new HashMap<>();
    private Map<String, HistorySeeEntity> befroeWeekMap = new HashMap<>();
    private Map<String, HistorySeeEntity> befroeMap = new HashMap<>();
    private Context hisContext;
    /**
     * True while the delete icons are visible; flipped on each tap of tv_history_manager.
     */
    private boolean isShow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so if the base class reads the flag there it already
        // sees false.
        needImmersive = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history, true);
        // Must come before any use of the bound view fields, including the setText just below.
        ButterKnife.bind(this);
        hisContext = this;
        tv_history_manager.setText("清空记录");
        // initView must run before initData: initData calls notifyDataSetChanged on the adapters
        // that initView creates, and those adapters are null until then.
        initView();
        initData();

    }


    private void initData() {
        try {
            // Reads every history row, ordered on the time column.
            List<HistorySeeEntity> seeEntities = ConfigUtils.dbManager.selector(HistorySeeEntity.class)
                    .orderBy("time", true).findAll();
            for (int i = 0; i < seeEntities.size(); i++) {
                HistorySeeEntity historySeeEntity = seeEntities.get(i);
                // Age in milliseconds from getDate to now. For example, a row 30 hours old gives
                // 108,000,000, which is above 86,400,000 (one day) and below 604,800,000 (seven
                // days), so it goes to the week band.
                long time = System.currentTimeMillis() - historySeeEntity.getDate();
                if (time <= 24 * 60 * 60 * 1000) {
                    String videoName = historySeeEntity.getVideoName();
                    // Re-queries the first row with this video name under the same ordering, and
                    // that row is what the map keeps. It need not be the row whose age chose the
                    // band, and every row with this name in this band maps to that same first row.
                    HistorySeeEntity video = ConfigUtils.dbManager.selector(HistorySeeEntity.class)
                            .where("videoName", "=", videoName).orderBy("time", true)
                            .findFirst();
                    todayMap.put(videoName, video);
                } else if (time > 24 * 60 * 60 * 1000 && time < 7 * 24 * 60 * 60 * 1000) {
                    String videoName = historySeeEntity.getVideoName();
                    HistorySeeEntity video = ConfigUtils.dbManager.selector(HistorySeeEntity.class)
                            .where("videoName", "=", videoName).orderBy("time", true)
                            .findFirst();
                    befroeWeekMap.put(videoName, video);
                } else {
                    String videoName = historySeeEntity.getVideoName();
                    HistorySeeEntity video = ConfigUtils.dbManager.selector(HistorySeeEntity.class)
                            .where("videoName", "=", videoName).orderBy("time", true)
                            .findFirst();
                    befroeMap.put(videoName, video);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            ToastUtils.showToast(hisContext, "您还未观看任何视频");
        }

        // HashMap iteration order is unspecified, so the order in the grid need not follow the
        // query ordering.
        Iterator<Map.Entry<String, HistorySeeEntity>> todayIterator = todayMap.entrySet().iterator();
        while (todayIterator.hasNext()) {
            Map.Entry<String, HistorySeeEntity> todayEntry = todayIterator.next();
            HistorySeeEntity historySeeEntity = todayEntry.getValue();
            todayData.add(historySeeEntity);
            toadyAdapter.notifyDataSetChanged();
        }

        Iterator<Map.Entry<String, HistorySeeEntity>> beforeWeekIterator = befroeWeekMap.entrySet().iterator();
        while (beforeWeekIterator.hasNext()) {
            Map.Entry<String, HistorySeeEntity> beforeWeekEntry = beforeWeekIterator.next();
            HistorySeeEntity historySeeEntity = beforeWeekEntry.getValue();
            befroeWeekData.add(historySeeEntity);
            befroeWeekAdapter.notifyDataSetChanged();
        }

        Iterator<Map.Entry<String, HistorySeeEntity>> beforeIterator = befroeMap.entrySet().iterator();
        while (beforeIterator.hasNext()) {
            Map.Entry<String, HistorySeeEntity> beforeEntry = beforeIterator.next();
            HistorySeeEntity historySeeEntity = beforeEntry.getValue();
            befroeData.add(historySeeEntity);
            befroeAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.tv_download_manager)
    public void tv_history_manager(View view) {
        // Each tap flips between delete mode and normal mode: it swaps the header text between the
        // clear label and the cancel label and shows or hides all three icons together.
        if (isShow) {
            tv_history_manager.setText("清空记录");
            iv_toady_delete.setVisibility(View.INVISIBLE);
            iv_before_week_delete.setVisibility(View.INVISIBLE);
            iv_before_delete.setVisibility(View.INVISIBLE);
            isShow = false;
        } else {
            tv_history_manager.setText("取消");
            iv_toady_delete.setVisibility(View.VISIBLE);
            iv_before_week_delete.setVisibility(View.VISIBLE);
            iv_before_delete.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    /**
     * Each icon passes a band key that clearHistory matches: "today", "week", or the empty string
     * for the oldest rows.
     */
    @OnClick(R.id.iv_toady_delete)
    public void iv_toady_delete(View view) {
        clearHistory("today");
    }

    @OnClick(R.id.iv_before_week_delete)
    public void iv_before_week_delete(View view) {
        clearHistory("week");

    }

    @OnClick(R.id.iv_before_delete)
    public void iv_before_delete(View view) {
        clearHistory("");

    }

    private void clearHistory(String type) {
        try {
            // Works on the database's current rows rather than the in-memory lists, so rows
            // collapsed by the per-name grouping in initData are deleted too.
            List<HistorySeeEntity> seeEntities = ConfigUtils.dbManager.findAll(HistorySeeEntity.class);
            for (int i = 0; i < seeEntities.size(); i++) {
                HistorySeeEntity historySeeEntity = seeEntities.get(i);
                // Uses the same age bands as initData: at most one day, over one day and under
                // seven, and seven days or more.
                long time = System.currentTimeMillis() - historySeeEntity.getDate();
                if (time <= 24 * 60 * 60 * 1000 && type.equals("today")) {
                    // Rows are deleted one at a time. If a delete throws, the loop stops: rows
                    // already deleted stay deleted and the rest remain.
                    ConfigUtils.dbManager.delete(historySeeEntity);
                    // The whole band list is cleared on each match, since every row of that band
                    // is being removed from the database.
                    todayData.clear();
                    toadyAdapter.notifyDataSetChanged();
                } else if (time > 24 * 60 * 60 * 1000 && time < 7 * 24 * 60 * 60 * 1000 && type.equals("week")) {
                    ConfigUtils.dbManager.delete(historySeeEntity);
                    befroeWeekData.clear();
                    befroeWeekAdapter.notifyDataSetChanged();
                } else if (time >= 7 * 24 * 60 * 60 * 1000 && type.equals("")) {
                    ConfigUtils.dbManager.delete(historySeeEntity);
                    befroeData.clear();
                    befroeAdapter.notifyDataSetChanged();
                }
            }

        } catch (DbException | NullPointerException e) {
            // NullPointerException: findAll gives null while no history was ever saved (no table yet).
            e.printStackTrace();
        }
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        // Closes this screen.
        finish();
    }

    private void initView() {
        // Makes the header button visible, since it serves as the delete-mode toggle.
        tv_history_manager.setVisibility(View.VISIBLE);
        toolbar_title.setText("历史记录");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        // Each grid gets its own BAdapter over its band list, which renders history_item rows
        // through a new HistoryHolder.
        toadyAdapter = new BAdapter<HistorySeeEntity>(this, todayData, R.layout.history_item) {
            @Override
            public BViewHolder getHolder() {
                return new HistoryHolder();
            }
        };
        gv_today.setAdapter(toadyAdapter);
        gv_today.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the clicked row's playback fields, plus ConfigUtils.imei, as extras.
                // position indexes todayData because that list backs this grid's adapter.
                Intent i = new Intent(HistoryActivity.this,
                        PlayerDetailActivity.class);
                i.putExtra("Current", todayData.get(position).getCurrent());
                i.putExtra("dramaNum", todayData.get(position).getDramaNum());
                i.putExtra("videoName", todayData.get(position).getVideoName());
                i.putExtra("text", todayData.get(position).getUrl());
                i.putExtra("imei", ConfigUtils.imei);
                // Carries getV_type under this key; the receiving activity has to read the same
                // key to get it.
                i.putExtra("111111", todayData.get(position).getV_type());
                i.putExtra("id", todayData.get(position).getId());
                i.putExtra("video_id", todayData.get(position).getVideo_id());
                startActivity(i);
            }
        });

        // Same wiring as the today grid, over befroeWeekData.
        befroeWeekAdapter = new BAdapter<HistorySeeEntity>(this, befroeWeekData, R.layout.history_item) {
            @Override
            public BViewHolder getHolder() {
                return new HistoryHolder();
            }
        };
        gv_before_week.setAdapter(befroeWeekAdapter);
        gv_before_week.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(HistoryActivity.this,
                        PlayerDetailActivity.class);
                i.putExtra("Current", befroeWeekData.get(position).getCurrent());
                i.putExtra("dramaNum", befroeWeekData.get(position).getDramaNum());
                i.putExtra("videoName", befroeWeekData.get(position).getVideoName());
                i.putExtra("text", befroeWeekData.get(position).getUrl());
                i.putExtra("imei", ConfigUtils.imei);
                i.putExtra("111111", befroeWeekData.get(position).getV_type());
                i.putExtra("id", befroeWeekData.get(position).getId());
                i.putExtra("video_id", befroeWeekData.get(position).getVideo_id());
                startActivity(i);
            }
        });

        // Same wiring again for the oldest band, over befroeData.
        befroeAdapter = new BAdapter<HistorySeeEntity>(this, befroeData, R.layout.history_item) {
            @Override
            public BViewHolder getHolder() {
                return new HistoryHolder();
            }
        };
        gv_before.setAdapter(befroeAdapter);
        gv_before.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(HistoryActivity.this,
                        PlayerDetailActivity.class);
                i.putExtra("Current", befroeData.get(position).getCurrent());
                i.putExtra("dramaNum", befroeData.get(position).getDramaNum());
                i.putExtra("videoName", befroeData.get(position).getVideoName());
                i.putExtra("text", befroeData.get(position).getUrl());
                i.putExtra("imei", ConfigUtils.imei);
                i.putExtra("111111", befroeData.get(position).getV_type());
                i.putExtra("id", befroeData.get(position).getId());
                i.putExtra("video_id", befroeData.get(position).getVideo_id());
                startActivity(i);
            }
        });

    }
}
