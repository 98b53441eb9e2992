/*
 * Runs network work on the RxJava io scheduler and delivers results on the Android main thread.
 * get and post subscribe a caller's Observable and report to a CallBackListener. download wraps a
 * DownloadService in an Observable and turns its progress into broadcasts with action "download".
 * upload sends one file as a multipart POST through OkHttp and reports to an UploadCallBack. The
 * static service field keeps the latest DownloadService, which pause flags.
 */
package com.gu8.hjttk.http;

import android.content.Intent;

import com.gu8.hjttk.download.CmlRequestBody;
import com.gu8.hjttk.download.UploadCallBack;
import com.gu8.hjttk.download.breakdownload.DownLoadInfos;
import com.gu8.hjttk.download.breakdownload.DownLoadUtils;
import com.gu8.hjttk.download.breakdownload.DownloadListener;
import com.gu8.hjttk.download.breakdownload.DownloadService;
import com.gu8.hjttk.download.breakdownload.DownloadState;
import com.gu8.hjttk.download.breakdownload.LoadInfo;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.xutils.x;

import retrofit2.Call;

public class Network {
    /**
     * Overwritten by every download, so pause reaches only the newest one and does nothing before
     * the first.
     */
    private static DownloadService service=null;
    private static Call<ResponseBody> call;
    private static Disposable disposable;

    /**
     * Subscribes on io and observes on the main thread, so listener callbacks may update views.
     */
    public static void get(Observable observable, CallBackListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserve(listener));
    }

    /**
     * Identical to get; the HTTP method was already fixed by the Api method that built the
     * Observable.
     */
    public static void post(Observable observable, CallBackListener listener) {
        get(observable, listener);
    }

    public static void pause() {
        if (service!=null){
            service.isPause = true;
        }
    }

    public static void download(String filePath,final DownLoadInfos downLoadInfos) {
        final Intent intent = new Intent("download");
        Observable.create(new ObservableOnSubscribe<DownLoadInfos>() {
            @Override
            public void subscribe(final ObservableEmitter<DownLoadInfos> emitter) throws Exception {
                LoadInfo loadInfo = new LoadInfo(3, downLoadInfos.getUrl(), filePath);
                downLoadInfos.setState(DownloadState.Loading);
                try {
                    service = new DownloadService(loadInfo, downLoadInfos);
                    service.download(new DownloadListener() {
                        @Override
                        public void download (DownLoadInfos downInfos){
                            // Each progress report becomes one onNext. success is empty, so the
                            // stream never completes and finishing is detected in onNext instead.
                            emitter.onNext(downInfos);
                        }

                        @Override
                        public void success(DownLoadInfos downInfos) {
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure while creating or starting the service ends the stream, which
                    // leads to the error broadcast in onError.
                    emitter.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownLoadInfos>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DownLoadInfos downInfos) {
                        // Extras come from the captured downLoadInfos, not the downInfos argument.
                        // One Intent is reused for every broadcast, so extras pile up across
                        // calls.
                        intent.putExtra("loading", downLoadInfos);
                        x.app().sendBroadcast(intent);
                        // When current equals total, for example 500 of 500, a second broadcast
                        // carries both loading and success extras, so receivers should check
                        // success before loading.
                        if (downLoadInfos.getCurrent() == downLoadInfos.getTotal()) {
                            intent.putExtra("success", downLoadInfos);
                            x.app().sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stored record is deleted before the error broadcast, and the reused
                        // Intent may still carry an earlier loading extra.
                        DownLoadUtils.getInstance().deleteDownLoadInfo(downLoadInfos);
                        intent.putExtra("error", downLoadInfos);
                        x.app().sendBroadcast(intent);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public static void upload(Map<String, String> params, final File file, final UploadCallBack uploadCallBack){
        String sign=ConfigUtils.getRequestParamString(params);
        StringBuilder url_string = new StringBuilder("http://img.example/app/upic_ttkk.php?");
        if (params != null) {
            // Pairs follow map iteration order and sign is appended last, so {uid=7, t=9} gives
            // ?uid=7&t=9&sign=<sign>.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url_string.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        MultipartBody.Builder builder=new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
         builder.addFormDataPart("user_profile",file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        CmlRequestBody cmlRequestBody=new CmlRequestBody(builder.build(),file.getName()) {
            @Override
            public void loading(long current, long total, boolean is, String fileName) {
                // Progress is passed on only while the is flag is false.
                if (!is) {
                    if (null!=uploadCallBack){
                        uploadCallBack.loading(current,total,is,fileName);//通知上传进度
                    }
                }
            }
        };
        Request.Builder requestBuilder = new Request.Builder()
                .url(url_string.toString()+"sign="+sign)
                .post(cmlRequestBody);
       // A new client is built per upload, with a 30 second connect timeout against
       // RequestObservable's 15.
       OkHttpClient httpClient=new OkHttpClient().newBuilder()
               .connectTimeout(30, TimeUnit.SECONDS)
               .build();
        // enqueue runs the call off the caller's thread and invokes these callbacks on an OkHttp
        // worker thread, not the main thread.
        httpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (null!=uploadCallBack){
                    uploadCallBack.onError(e.getMessage());
                    uploadCallBack.onFinish();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (null!=uploadCallBack){
                    // onResponse fires for every HTTP status, so error replies reach onSuccess
                    // too; string() reads the whole body and closes it.
                    uploadCallBack.onSuccess(response.body().string(),file);
                    uploadCallBack.onFinish();
                }
            }
        });

    }

    public static void cancelDownload() {
        if (call != null && !call.isCanceled()) {
            call.isCanceled();
        }
    }

    private static void unSubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * onSuccess and onFinish run once per item, so an Observable emitting several items finishes
     * the listener several times. A null listener drops both results and errors.
     */
    private static Observer getObserve(final CallBackListener listener) {
        return new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (null != listener) {
                    listener.onSuccess(o);
                    listener.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != listener) {
                    listener.onError(e.getMessage());
                    listener.onFinish();
                }

            }

            @Override
            public void onComplete() {
            }
        };
    }

}
