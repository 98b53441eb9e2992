/*
 * Fetches the TV category filter data and returns the raw body as an observable that runs only on
 * subscribe. The request sends the shared app, device and user fields to the category detail
 * endpoint.
 */
package com.gu8.hjttk.mvp.category;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class TVCategoryModelImp  implements CategoryContract.TVCategoryModel{

    @Override
    public Observable<String> getCategoryData() {
        String time = CurrentTime.getTime();
        HashMap<String,String> map = new HashMap<>();
        map.put("appid",ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("t",time);
        map.put("uid", ConfigUtils.getSP(x.app(), "uid"));
        map.put("ver", ConfigUtils.ver);
        return RetrofitProvider.getInstance()
                .provide("http://api.video-service.example/")
                .create(ApiService.class)
                .get("api/category_detail", map,
                        ConfigUtils.getRequestParamString(map));
    }
}
