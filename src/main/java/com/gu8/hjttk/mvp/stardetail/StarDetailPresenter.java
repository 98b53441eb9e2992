/*
 * Fetches one star's detail through the model, parses the response text into a StarDetailEntity
 * with Gson, and hands it to the view. The presenter creates its own model and Gson instance, so
 * the view supplies only itself. Each present call starts an independent request whose
 * subscription is not kept.
 */
package com.gu8.hjttk.mvp.stardetail;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.StarDetailEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class StarDetailPresenter {
    private StarDetailContract.StarDetailView starDetailView;
    private StarDetailContract.StarDetailModel starDetailModel;
    private Gson gson;

    public StarDetailPresenter(StarDetailContract.StarDetailView view) {
        this.starDetailView = view;
        this.starDetailModel = new StarDetailModelImp();
        this.gson = new Gson();
    }

    public void present(String starId, String starName) {
        starDetailModel.getStarDetail(starId, starName)
                .map(new Function<String, StarDetailEntity>() {
                    @Override
                    public StarDetailEntity apply(String s) throws Exception {
                        // Runs on each emitted response string; a parse failure thrown here is
                        // routed to the error consumer below instead of reaching the view.
                        return gson.fromJson(s, StarDetailEntity.class);
                    }
                })
                .compose(Transform.applyIOM())
                .subscribe(new Consumer<StarDetailEntity>() {
                    @Override
                    public void accept(StarDetailEntity starDetailEntity) throws Exception {
                        // Called at most once per present call, since the request Observable emits
                        // a single response body.
                        starDetailView.showStarDetail(starDetailEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request or an empty body ends here, with no view callback.
                    }
                });
    }
}
