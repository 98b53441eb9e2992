/*
 * Builds the request for adding a comment and returns the raw body as an observable that runs only
 * when subscribed. The request carries the shared app, device and user fields plus the star id and
 * the URL-encoded content, and it goes to the star comments endpoint.
 */
package com.gu8.hjttk.mvp.addcomment;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.xutils.x;

public class AddCommentModelImp implements AddCommentContract.AddCommentModel{
    @Override
    public Observable<String> getData(@NotNull String content,String starId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("appid",ConfigUtils.appid);
        params.put("imei",ConfigUtils.imei);
        params.put("pt",ConfigUtils.pt);
        params.put("uid", ConfigUtils.getSP(x.app(), "uid"));
        params.put("t", CurrentTime.getTime());
        params.put("ver", ConfigUtils.ver);
        params.put("starId",starId);
        // The one-argument URLEncoder.encode uses the platform default charset. This encoded text,
        // not the raw content, is what goes into both the query and getRequestParamString.
        params.put("content", URLEncoder.encode(content));
        return RetrofitProvider.getInstance()
                .provide("http://api.video-service.example")
                .create(ApiService.class)
                .get("api/star_comments", params, ConfigUtils.getRequestParamString(params));
    }
}
