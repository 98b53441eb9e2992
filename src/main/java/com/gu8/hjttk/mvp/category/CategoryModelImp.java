/*
 * Fetches the movie category filter data and returns the raw body as an observable. It sends the
 * shared app, device and user fields with searchInfo set to 1 to the same movie list endpoint that
 * MovieModelImp uses.
 */
package com.gu8.hjttk.mvp.category;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class CategoryModelImp implements CategoryContract.CategoryModel {
    @Override
    public Observable<String> getCategoryData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("uid", ConfigUtils.getSP(x.app(), "uid"));
        map.put("t", CurrentTime.getTime() );
        map.put("ver",ConfigUtils.ver);
        // searchInfo is the one field that sets this request apart from a movie list query, which
        // sends type, cat_id, year and page instead.
        map.put("searchInfo","1");

        return RetrofitProvider.getInstance()
                        .provide("http://api.video-service.example")
                        .create(ApiService.class)
                        .get("api/movie_list",map,ConfigUtils.getRequestParamString(map));
    }
}
