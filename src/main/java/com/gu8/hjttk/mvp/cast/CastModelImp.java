/*
 * Requests the star lineup for one video and returns the raw body as an observable that runs only
 * when subscribed. The request carries the shared app, device and user fields plus video_id and
 * v_type, and it goes to the star lineup endpoint.
 */
package com.gu8.hjttk.mvp.cast;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class CastModelImp implements CastContract.CastModel {
    @Override
    public Observable<String> getCastData(String videoId,String v_type) {
        HashMap<String,String> params= new HashMap<>();
        params.put("appid",ConfigUtils.appid);
        params.put("imei",ConfigUtils.imei);
        params.put("pt",ConfigUtils.pt);
        params.put("uid", ConfigUtils.getSP(x.app(), "uid"));
        params.put("t", CurrentTime.getTime());
        params.put("ver", ConfigUtils.ver);
        params.put("video_id",videoId);
        params.put("v_type",v_type);
        // Every entry must be in params before this call, because the same map supplies both the
        // query and the argument to getRequestParamString.
        return RetrofitProvider.getInstance()
                .provide("http://api.video-service.example")
                .create(ApiService.class)
                .get("api/star_lineup", params, ConfigUtils.getRequestParamString(params));
    }
}
