/*
 * Builds the query parameters for one video and returns the movie_detail GET request as an
 * Observable of the raw response string.
 */
package com.gu8.hjttk.mvp.moviedetail;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.util.HashMap;

import org.xutils.x;

public class MovieDetailModelImp implements MovieDetailContract.MovieDetailModel {
   @Override
   public Observable<String> getMovieDetailData(String video_id) {
      HashMap<String, String> params = new HashMap<>();
      params.put("appid", ConfigUtils.appid);
      params.put("imei", ConfigUtils.imei);
      params.put("pt", ConfigUtils.pt);
      params.put("t", CurrentTime.getTime());
      params.put("ver", ConfigUtils.ver);
      // A stored uid of "0" is sent as "2", and any other value is sent unchanged. For example, a
      // stored "0" gives uid=2 and a stored "15" gives uid=15. The preference is read a second
      // time in the non-zero case.
      params.put("uid", ConfigUtils.getSP(x.app(), "uid").equals("0") ? "2" : ConfigUtils.getSP(x.app(), "uid"));
      params.put("video_id", video_id);
      return RetrofitProvider.getInstance()
                             .provide("http://api.example")
                             .create(ApiService.class)
                             .get("api/movie_detail", params, ConfigUtils.getRequestParamString(params));
   }
}
