/*
 * Builds the query parameters for one star detail request and returns the Retrofit Observable that
 * sends it to the api/star_detail endpoint. The map is filled completely before
 * getRequestParamString reads it, so every key above is part of the value sent as sign.
 */
package com.gu8.hjttk.mvp.stardetail;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.HashMap;

import org.xutils.x;

public class StarDetailModelImp implements StarDetailContract.StarDetailModel {
    @Override
    public Observable<String> getStarDetail(String starId, String starName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("t", CurrentTime.getTime());
        map.put("ver", ConfigUtils.ver);
        map.put("uid", ConfigUtils.getSP(x.app(), "uid"));
        map.put("starId", starId);
        // Only the name is URL-encoded here; the star id and the common fields go into the map as
        // given.
        map.put("name", URLEncoder.encode(starName));
        return RetrofitProvider.getInstance().provide("http://api.example").create(ApiService.class)
                .get("api/star_detail", map, ConfigUtils.getRequestParamString(map));
    }
}
