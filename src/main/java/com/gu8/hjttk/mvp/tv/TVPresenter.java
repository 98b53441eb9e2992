/*
 * Requests one filtered page of list data, parses it with Gson into a TVEntity and routes it to
 * the view's loadMore or refresh depending on the caller's flag. Success and failure both end with
 * onCompleted, so the view hears back after every call whether or not an entity arrived.
 */
package com.gu8.hjttk.mvp.tv;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.TVEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TVPresenter {

    private TVContract.TVView tvView;
    private TVContract.TVModel tvModel;
    private Gson gson;

    public TVPresenter(TVContract.TVView view) {
        this.tvView = view;
        tvModel = new TVModelImp();
        gson = new Gson();
    }

    /**
     * isLoadMore is final because the anonymous consumer below reads it after this method has
     * returned.
     */
    public void present(String type, String category, String year, int isCompleted, int page, final boolean isLoadMore) {
        Log.d("tag", "present: type=" + type + "category=" + category + "year=" + year + "isCompleted=" + isCompleted + "page=" + page);
        tvModel.getTVListData(type, category, year, isCompleted, page)
                .map(new Function<String, TVEntity>() {
                    @Override
                    public TVEntity apply(String s) throws Exception {
                        return gson.fromJson(s, TVEntity.class);
                    }
                })
                .compose(Transform.<TVEntity>applyIOM())
                .subscribe(new Consumer<TVEntity>() {
                    @Override
                    public void accept(TVEntity tvEntity) throws Exception {
                        // True sends the page to loadMore, false to refresh; for example page 2
                        // with true reaches loadMore.
                        if (isLoadMore) {
                            tvView.loadMore(tvEntity);
                        } else {
                            tvView.refresh(tvEntity);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors, including a Gson parse failure in the map step, still end with
                        // onCompleted but deliver no entity.
                        tvView.onCompleted();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        tvView.onCompleted();
                    }
                });
    }

}
