/*
 * Builds the filtered, paged category list request and returns the Retrofit Observable for the
 * api/category_detail endpoint. The three String filters go into the map unchanged, the two int
 * arguments become decimal strings, and the fixed cat_inner value is added to every request.
 */
package com.gu8.hjttk.mvp.tv;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class TVModelImp implements TVContract.TVModel {
    @Override
    public Observable<String> getTVListData(String type, String category, String year, int isComplete, int page) {
        HashMap<String, String> map = new HashMap<>();

        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("t", CurrentTime.getTime());
        map.put("ver", ConfigUtils.ver);
        map.put("type", type);
        map.put("category", category);
        // The key is isCompleted while the parameter is isComplete; concatenating with an empty
        // string turns, for example, 1 into "1".
        map.put("isCompleted", "" + isComplete);
        map.put("page", "" + page);
        map.put("year", year);
        map.put("cat_inner", "1");
        map.put("uid", ConfigUtils.getSP(x.app(), "uid"));

        return RetrofitProvider.getInstance().provide("http://api.example").create(ApiService.class)
                .get("api/category_detail", map, ConfigUtils.getRequestParamString(map));

    }
}
