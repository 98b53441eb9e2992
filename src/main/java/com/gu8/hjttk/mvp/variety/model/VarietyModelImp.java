/*
 * Builds the paged request for the api/zy_list endpoint and returns its Retrofit Observable;
 * unlike the other models it derives the t parameter itself and sends no filter fields.
 */
package com.gu8.hjttk.mvp.variety.model;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class VarietyModelImp implements VarietyModel {
    @Override
    public Observable<String> getVarietyListData(int page) {
        // Seconds since the epoch, truncated by integer division: 1234567 milliseconds becomes
        // 1234, sent as the string "1234".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("t", t);
        map.put("ver", ConfigUtils.ver);
        map.put("page", "" + page);
        map.put("uid", ConfigUtils.getSP(x.app(), "uid"));

        return RetrofitProvider.getInstance()
                .provide("http://api.example")
                .create(ApiService.class)
                .get("api/zy_list", map, ConfigUtils.getRequestParamString(map));
    }
}
