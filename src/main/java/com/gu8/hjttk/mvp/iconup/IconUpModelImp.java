/*
 * Uploads one image file as a multipart form together with the shared query parameters and returns
 * the POST request's raw response as an Observable.
 */
package com.gu8.hjttk.mvp.iconup;

import android.support.annotation.NonNull;

import com.gu8.hjttk.retrofit.ApiService;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.CurrentTime;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.x;

public class IconUpModelImp implements IconContract.IconUpModel {
   @Override
   public Observable<String> upIcon(@NonNull File fileIcon) {
      // The common fields match the other models, with op naming the upload. The map also feeds
      // the derived third argument, so it must be complete before the request is built.
      HashMap<String, String> params = new HashMap<>();
      params.put("appid", ConfigUtils.appid);
      params.put("imei", ConfigUtils.imei);
      params.put("pt", ConfigUtils.pt);
      params.put("t", CurrentTime.getTime());
      params.put("ver", ConfigUtils.ver);
      params.put("uid", ConfigUtils.getSP(x.app(), "uid"));
      params.put("op", "user_profile");

      // The file goes in a single form part named user_profile under its own file name, so
      // fileIcon must not be null because getName is called on it here.
      MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                                           .addFormDataPart("user_profile", fileIcon.getName(),
                                                                            RequestBody.create(MultipartBody.FORM, fileIcon))
                                                           .build();

      return RetrofitProvider.getInstance()
                             .provide("http://api.example")
                             .create(ApiService.class)
                             .post("app/upic", params, ConfigUtils.getRequestParamString(params), requestBody);
   }
}
