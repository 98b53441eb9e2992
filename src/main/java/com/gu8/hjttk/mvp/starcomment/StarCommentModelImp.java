/*
 * Builds the query parameters for one page of a star's comments and returns the starComments_list
 * GET request as an Observable of the raw response string.
 */
package com.gu8.hjttk.mvp.starcomment;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class StarCommentModelImp implements StarCommentContract.StarCommentModel {
   @Override
   public Observable<String> getStarCommentsData(String starId, String orderRule, String page) {
      HashMap<String, String> params = new HashMap<>();
      params.put("appid", ConfigUtils.appid);
      params.put("imei", ConfigUtils.imei);
      params.put("pt", ConfigUtils.pt);
      params.put("t", CurrentTime.getTime());
      params.put("ver", ConfigUtils.ver);
      params.put("uid", ConfigUtils.getSP(x.app(), "uid"));
      // starId, orderRule and page are passed through as the given strings. The presenter later
      // compares the same page value with "1" to decide whether the view replaces or appends.
      params.put("starId", starId);
      params.put("orderRule", orderRule);
      params.put("page", page);

      return RetrofitProvider.getInstance()
                             .provide("http://api.example")
                             .create(ApiService.class)
                             .get("api/starComments_list", params, ConfigUtils.getRequestParamString(params));
   }
}
