/*
 * Requests one page of the variety list, parses the response text into a VarietyEntity with Gson
 * and hands it to the view through loadMore or refresh as the flag selects. It subscribes with a
 * full Observer, so failures are logged under TAG and, like success, end with onCompleted.
 */
package com.gu8.hjttk.mvp.variety.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.VarietyEntity;
import com.gu8.hjttk.mvp.variety.model.VarietyModel;
import com.gu8.hjttk.mvp.variety.model.VarietyModelImp;
import com.gu8.hjttk.mvp.variety.view.VarietyView;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class VarietyPresenter {
    private static final String TAG = "VarietyPresenter";
    private VarietyView view;
    private VarietyModel model;
    private Gson gson;

    public VarietyPresenter(VarietyView view) {
        this.view = view;
        model = new VarietyModelImp();
        gson = new Gson();
    }

    public void present(int page, final boolean isLoadMore) {
        Log.d("dev_tag", "present: " + page);
        model.getVarietyListData(page).map(new Function<String, VarietyEntity>() {
            @Override
            public VarietyEntity apply(String s) throws Exception {
                return gson.fromJson(s, VarietyEntity.class);
            }
        }).compose(Transform.<VarietyEntity>applyIOM())
                .subscribe(new Observer<VarietyEntity>() {
                    // The Disposable is not stored, so present offers no way to cancel the request
                    // once subscribed.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VarietyEntity varietyEntity) {
                        // The flag captured from present alone picks the callback; the page number
                        // has no effect on which one runs.
                        if (isLoadMore) {
                            view.loadMore(varietyEntity);
                        } else {
                            view.refresh(varietyEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "call: " + e.getMessage());
                        // e.getMessage() may be null, which logs as "call: null"; the view still
                        // gets onCompleted without an entity.
                        view.onCompleted();
                    }

                    @Override
                    public void onComplete() {
                        // Follows onNext after a successful response, so the view receives the
                        // page before onCompleted.
                        view.onCompleted();
                    }
                });
    }


}
