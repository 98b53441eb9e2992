/*
 * Shows the user's withdrawal records in a list along with a total amount. onCreate binds the
 * views, shows the cached ConfigUtils.UserBalance as the total, then requests the withdrawRecord
 * list and fills the ListView with a TixianHistoryAdapter. onResume, which runs after onCreate and
 * again each time the screen returns, requests sumTotal and overwrites that total. Both requests
 * build a parameter map with a seconds timestamp and the stored uid, sign it, and ignore errors,
 * so the screen keeps whatever it last showed.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.TixianHistoryAdapter;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.UserBalanceEntity;
import com.gu8.hjttk.entity.WithDrawEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TixianHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.lv_tixian)
    ListView lv_tixian;
    @BindView(R.id.tv_tixian_total)
    TextView tv_tixian_total;
    private List<WithDrawEntity.DataBean> withdrawDetailsBeanList = new ArrayList<>();
    private TixianHistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_history,true);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initView needs them non-null.
        ButterKnife.bind(this);

        initView();

        // Placeholder total until the sumTotal request in onResume returns and replaces it.
        tv_tixian_total.setText("" + ConfigUtils.UserBalance);

                String uid = ConfigUtils.getSP(this, "uid");
                // Milliseconds divided by 1000 gives whole seconds, for example 1234567 ms becomes
                // "1234".
                Long tsLong = System.currentTimeMillis() / 1000;
                String t = String.valueOf(tsLong);

                Map<String, String> map = new HashMap<>();
                map.put("appid", ConfigUtils.appid);
                map.put("imei", ConfigUtils.imei);
                map.put("pt", "1");
                map.put("ver", ConfigUtils.ver);
                map.put("t", t);
                map.put("uid", uid);
                map.put("op", "withdrawRecord");

                // The signature is computed from the finished map, so every parameter must be put
                // before this call.
                String sign = ConfigUtils.getRequestParamString(map);
                Network.get(RequestObservable.getApi("https://api.example/").getWithDraw("api/my_profit", map, sign), new CallBackListener<WithDrawEntity>() {
                    @Override
                    public boolean onSuccess(WithDrawEntity withDrawEntity) {
                        // Only status "1" with non-null data updates the list; any other reply
                        // leaves the list without an adapter on first load.
                        if (withDrawEntity.getStatus().equals("1")) {
                            if (withDrawEntity.getData()!=null){
                                // The list is replaced by the reply's list rather than merged into
                                // the earlier one.
                                withdrawDetailsBeanList = withDrawEntity.getData();
                                adapter = new TixianHistoryAdapter(TixianHistoryActivity.this,withdrawDetailsBeanList);
                                lv_tixian.setAdapter(adapter);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String uid = ConfigUtils.getSP(this, "uid");
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);

        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", uid);
        // op sumTotal with isWithdraw "1" asks the same path for the total instead of the record
        // list.
        map.put("op", "sumTotal");
        map.put("isWithdraw", "1");
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("https://api.example/").getUserBalance("api/my_profit", map, sign), new CallBackListener<UserBalanceEntity>() {
            @Override
            public boolean onSuccess(UserBalanceEntity userBalanceEntity) {
                if (userBalanceEntity.getStatus().equals("1")) {
                    if (userBalanceEntity.getData()!=null){
                        // Overwrites the cached balance shown in onCreate; a failed or non-"1"
                        // reply leaves that value in place.
                        tv_tixian_total.setText(""+userBalanceEntity.getData().getSumTotal());
                    }
                }
                return false;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String msg) {
            }
        });

    }

    /**
     * Sets the toolbar title and shows the back icon, which closes this screen.
     */
    private void initView() {
        toolbar_title.setText("提现记录");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        icon_tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
