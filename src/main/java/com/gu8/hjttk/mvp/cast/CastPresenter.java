/*
 * Fetches a video's cast through CastModelImp, logs the raw body, parses it with Gson into a
 * CastEntity, and after Transform.applyIOM gives the entity to the view's showCast. Errors go to
 * an empty consumer, so the view gets no callback on failure.
 */
package com.gu8.hjttk.mvp.cast;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.CastEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class CastPresenter {
    private CastContract.CastView castView;
    private Gson gson;
    private CastContract.CastModel castModel;
    public CastPresenter(CastContract.CastView castView){
      this.castView  =castView;
        gson = new Gson();
        castModel = new CastModelImp();
    }
    public void present(final String videoId, String v_type){
        Log.d("castlog", "present: ");
        castModel.getCastData(videoId,v_type).
                map(new Function<String, CastEntity>() {
                    @Override
                    public CastEntity apply(String s) {
                        // The full response body is logged under the castlog tag before parsing,
                        // on whatever thread the map step runs on.
                        Log.d("castlog", "call: "+s);
                        return  gson.fromJson(s,CastEntity.class);
                    }
                }).
                compose(Transform.<CastEntity>applyIOM()).
                subscribe(new Consumer<CastEntity>() {
                    @Override
                    public void accept(final CastEntity castEntity) throws Exception {
                        castView.showCast(castEntity);
                    }
                }, new Consumer<Throwable>() {
                    // Having an error consumer at all keeps RxJava 2 from sending the failure to
                    // its global error handler. Because it is empty, a failed request or parse
                    // leaves the view as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
