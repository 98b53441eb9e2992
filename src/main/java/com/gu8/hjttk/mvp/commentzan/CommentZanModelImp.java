/*
 * Builds the query parameters for liking one comment and returns the API service's request as an
 * Observable of the raw response string.
 */
package com.gu8.hjttk.mvp.commentzan;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

class CommentZanModelImp implements CommentZanContract.CommentZanModel {
   @Override
   public Observable<String> getLike(String comments_id) {
      HashMap<String, String> params = new HashMap<>();
      params.put("appid", ConfigUtils.appid);
      params.put("imei", ConfigUtils.imei);
      params.put("pt", ConfigUtils.pt);
      params.put("uid", ConfigUtils.getSP(x.app(), "uid"));
      params.put("t", CurrentTime.getTime());
      params.put("ver", ConfigUtils.ver);
      // The third argument is derived from the same map, so every entry, including comments_id,
      // must be added before this call.
      params.put("comments_id", comments_id);
      return RetrofitProvider.getInstance()
                             .provide("http://api.example")
                             .create(ApiService.class)
                             .get("api/like_starComments", params, ConfigUtils.getRequestParamString(params));
   }
}
