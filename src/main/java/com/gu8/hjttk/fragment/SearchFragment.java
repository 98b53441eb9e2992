/*
 * Search screen that shows recent search terms from a local xUtils database and hot terms fetched
 * from the network, and opens SearchResultActivity for a chosen term. initData requests the hot
 * terms and sets up both grids, and onResume reloads the three newest recent terms. search()
 * records the query in the database before starting the result activity. Tapping a grid item
 * copies its text into et_search and then searches, so the edit text is the one input that
 * search() reads; tv_clear deletes every stored term and empties the recent grid.
 */
package com.gu8.hjttk.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.SearchResultActivity;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.SearchHotEntity;
import com.gu8.hjttk.entity.SearchLastEntity;
import com.gu8.hjttk.holder.SearchHotHolder;
import com.gu8.hjttk.holder.SearchLastestHolder;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.slider.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 搜索页面
 */
public class SearchFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.gv_lastest)
    MyGridView gv_lastest;
    @BindView(R.id.gv_hot)
    MyGridView gv_hot;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Adapter over datas for the hot grid, created in initData.
     */
    private BAdapter<SearchHotEntity.SearchHotItem> adapter;
    /**
     * Hot terms from the last successful request, cleared and refilled in place so the list handed
     * to adapter stays the same object.
     */
    private ArrayList<SearchHotEntity.SearchHotItem> datas = new ArrayList<>();
    /**
     * Up to three recent terms, newest first, as loaded in onResume; tv_clear empties it.
     */
    private ArrayList<SearchLastEntity> datasLastest = new ArrayList<>();
    private BAdapter<SearchLastEntity> adapterLastest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View view) {
        // Fills the @BindView fields from the inflated layout; they stay null until this runs.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests hot terms; on success the callback refills datas and notifies adapter.
        initHotData();
        adapter = new BAdapter<SearchHotEntity.SearchHotItem>(mContext, datas, R.layout.search_hot_item) {
            @Override
            public BViewHolder getHolder() {
                return new SearchHotHolder();
            }
        };
        gv_hot.setAdapter(adapter);
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing and then setting the text, and moving the cursor to its end, leaves
                // et_search holding exactly the tapped term, which search() then reads and trims.
                et_search.setText("");
                et_search.setText(datas.get(position).words);
                et_search.setSelection(et_search.getText().length());
                search();
            }
        });

        adapterLastest = new BAdapter<SearchLastEntity>(mContext, datasLastest, R.layout.search_lastest_item) {
            @Override
            public BViewHolder getHolder() {
                return new SearchLastestHolder();
            }
        };
        gv_lastest.setAdapter(adapterLastest);
        gv_lastest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText("");
                et_search.setText(datasLastest.get(position).getName());
                et_search.setSelection(et_search.getText().length());
                search();
            }
        });
    }

    @Override
    public void onResume() {
            super.onResume();
        try {
            // orderBy with true sorts by time descending, so limit(3) keeps the three latest
            // searches; for example, rows with times 5, 9, 7 and 2 yield 9, 7, 5.
            List<SearchLastEntity> lastEntities = ConfigUtils.dbManager.selector(SearchLastEntity.class).orderBy("time", true).limit(3).findAll();
            // A null result leaves the previous list on screen; a DbException is only logged.
            if (lastEntities != null) {
                datasLastest.clear();
                for (int i = 0; i < lastEntities.size(); i++) {
                    datasLastest.add(lastEntities.get(i));
                }
                adapterLastest.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again and no recent terms are listed, hot terms are requested
        // again.
        if (!hidden) {
            if (datasLastest.isEmpty()) {
                initHotData();
            }
        }
    }

    /**
     * 点击按钮执行搜索
     */
    @OnClick(R.id.tv_cancel)
    public void tv_cancel(View view) {
        // The tv_cancel view starts a search with the text in et_search; an empty query only shows
        // a toast.
        search();
    }

    /**
     * 请求热门搜索数据
     */
    private void initHotData() {
        //提交参数
        Long tsLong = System.currentTimeMillis() / 1000;
        // t is the current time in whole seconds; for example, 1234567 ms gives "1234".
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", ConfigUtils.uid);
        // The signature is computed by ConfigUtils from all six parameters and sent alongside the
        // map.
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.example/")
                .getSearchHotData("api/hot_search", map, sign), new CallBackListener<SearchHotEntity>() {
            @Override
            public boolean onSuccess(SearchHotEntity searchHotEntity) {
                // Only a status of "1" replaces the hot list; any other status keeps the old items
                // and shows no message.
                if (searchHotEntity.getStatus().equals("1")) {
                    datas.clear();
                    datas.addAll(searchHotEntity.data);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                // Shown for any request failure, while datas keeps its previous contents.
                ToastUtils.showToast(mContext, "获取热门搜索失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 点击搜索
     */
    private void search() {
        String query = et_search.getText().toString().trim();
        // Trimming first makes a query of only spaces count as empty, so nothing is saved or
        // opened.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToast(mContext, "请输入搜索关键字");
        } else {
            //先判断本地数据库有没有没有的话就添加 有的话刷新
            try {
                // An existing row with the same name is deleted and a new row stamped with the
                // current time is saved, which moves the term to the top of the list onResume
                // loads instead of adding a duplicate.
                SearchLastEntity saved = ConfigUtils.dbManager.selector(SearchLastEntity.class).where("name", "=", query).findFirst();
                if (saved != null) {
                    //有 刷新下数据
                    ConfigUtils.dbManager.delete(saved);
                    SearchLastEntity lastEntity = new SearchLastEntity();
                    lastEntity.setTime(System.currentTimeMillis());
                    lastEntity.setName(query);
                    ConfigUtils.dbManager.save(lastEntity);
                } else {
                    SearchLastEntity lastEntity = new SearchLastEntity();
                    lastEntity.setTime(System.currentTimeMillis());
                    lastEntity.setName(query);
                    ConfigUtils.dbManager.save(lastEntity);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The trimmed query reaches SearchResultActivity as the "words" extra.
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("words", query);
            IntentUtils.getInstance().startActivity(mContext, intent);
        }
    }

    @OnClick(R.id.tv_clear)
    public void tv_clear(View view) {
        try {
            List<SearchLastEntity> all = ConfigUtils.dbManager.findAll(SearchLastEntity.class);
            if (all != null) {
                // Rows are deleted one at a time; if any delete throws, the remaining rows stay,
                // datasLastest is not cleared and the failure toast is shown.
                for (int i = 0; i < all.size(); i++) {
                    ConfigUtils.dbManager.delete(all.get(i));
                }
            }
            // The grid is emptied only after every delete has succeeded.
            datasLastest.clear();
            adapterLastest.notifyDataSetChanged();
            ToastUtils.showToast(mContext, "清除最近搜索成功");
        } catch (DbException e) {
            ToastUtils.showToast(mContext, "清除最近搜索失败");
        }
    }

    @Override
    public void fetchData() {

    }
}
