/*
 * Loads TV category and year filters through TVCategoryModelImp and parses the body with Gson into
 * a TVCategoryEntity. After Transform.applyIOM, it hands the entity's category and year lists to
 * the TV view. The error path and normal completion both end in onCompleted. It follows the same
 * steps as CategoryPresenter but does not log the raw body.
 */
package com.gu8.hjttk.mvp.category;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.TVCategoryEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class TVCategoryPresenter {
    /**
     * Log lines use the same CategoryPresenter tag as the movie category presenter, so the two
     * cannot be told apart by tag.
     */
    private static final String TAG = "CategoryPresenter";
    private CategoryContract.TVCategoryView categoryView;
    private CategoryContract.TVCategoryModel categoryModel;
    private Gson gson;

    public TVCategoryPresenter(CategoryContract.TVCategoryView categoryView) {
        this.categoryView = categoryView;
        categoryModel = new TVCategoryModelImp();
        gson = new Gson();
    }

    public void present() {
        categoryModel.getCategoryData().
                map(new Function<String, TVCategoryEntity>() {
                    @Override
                    public TVCategoryEntity apply(String s) throws Exception {
                        return gson.fromJson(s,TVCategoryEntity.class);
                    }
                })
                .compose(Transform.<TVCategoryEntity>applyIOM())
                .subscribe(new Consumer<TVCategoryEntity>() {
                    @Override
                    public void accept(TVCategoryEntity categoryEntity) throws Exception {
                        // The cast to ArrayList succeeds only if the getters return ArrayList
                        // instances, and a missing data object throws here. RxJava 2 sends either
                        // exception to the error consumer, which still calls onCompleted.
                        categoryView.showCategoryList((ArrayList<TVCategoryEntity.DataBean.CategoryBean>)
                                categoryEntity.getData().getCategory());
                        categoryView.showYearList((ArrayList<TVCategoryEntity.DataBean.YearBean>)
                                categoryEntity.getData().getYear());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure is only logged by its message. The TV view gets onCompleted
                        // and no error callback.
                        Log.d(TAG, "call: "+throwable.getMessage());
                        categoryView.onCompleted();
                    }
                },new Action(){

                    @Override
                    public void run() throws Exception {
                        categoryView.onCompleted();
                    }
                });
    }


}
