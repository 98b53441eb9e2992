/*
 * Builds the query map for one page of the movie list and returns the raw response body from the
 * movie list endpoint as an observable that does nothing until subscribed. The map holds the
 * shared app, device and user fields plus the caller's type, cat_id, year and page.
 */
package com.gu8.hjttk.mvp.Movie.model;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class MovieModelImp implements MovieModel {
    @Override
    public Observable<String> getMovieListData(String type, String cat_id, String year, int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("t", CurrentTime.getTime());
        map.put("ver", ConfigUtils.ver);
        map.put("type",type);
        map.put("cat_id",cat_id);
        map.put("year",year);
        map.put("uid", ConfigUtils.getSP(x.app(), "uid"));
        // The map holds only strings, so the page number is sent as its decimal text, for example
        // 3 becomes "3".
        map.put("page",page+"");
        // The same map supplies both the query fields and the input to
        // ConfigUtils.getRequestParamString, whose result is the third argument, so every field
        // must be in the map before this call.
        return RetrofitProvider.getInstance()
                .provide("http://api.video-service.example")
                .create(ApiService.class)
                .get("api/movie_list", map, ConfigUtils.getRequestParamString(map));
    }
}
