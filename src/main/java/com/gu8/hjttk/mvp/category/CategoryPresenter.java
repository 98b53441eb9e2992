/*
 * Loads category and year filters through CategoryModelImp, logs the raw body and parses it into a
 * CategoryEntity. After Transform.applyIOM, it sends the entity's category and year lists to the
 * view. Both the error path and normal completion end in onCompleted, so the view is told that
 * loading finished either way.
 */
package com.gu8.hjttk.mvp.category;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.CategoryEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class CategoryPresenter {
    private static final String TAG = "CategoryPresenter";
    private CategoryContract.CategoryView categoryView;
    private CategoryContract.CategoryModel categoryModel;
    private Gson gson;
    public CategoryPresenter(CategoryContract.CategoryView categoryView){
       this.categoryView = categoryView;
        categoryModel = new CategoryModelImp();
        gson = new Gson();
    }
    public void present(){
        categoryModel.getCategoryData()
                .map(new Function<String, CategoryEntity>() {
                    @Override
                    public CategoryEntity apply(String s) throws Exception {
                        Log.d(TAG, "call: "+s);
                        return  gson.fromJson(s,CategoryEntity.class);
                    }
                })
                .compose(Transform.<CategoryEntity>applyIOM())
                .subscribe(new Consumer<CategoryEntity>() {
                    @Override
                    public void accept(CategoryEntity categoryEntity) {
                        // The getters' results are cast to ArrayList because the view takes
                        // ArrayList, and the cast succeeds only if they really are ArrayList
                        // instances. A response with no data object makes getData() return null
                        // and throws here. RxJava 2 sends an exception thrown in this consumer on
                        // to the error consumer.
                        categoryView.showCategoryList((ArrayList<CategoryEntity.DataBean.CategoryBean>)
                                categoryEntity.getData().getCategory());
                        // The year list is always sent after the category list, so the view
                        // already has its categories when the years arrive.
                        categoryView.showYearList((ArrayList<CategoryEntity.DataBean.YearBean>)
                                categoryEntity.getData().getYear());
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The failure is only logged by its message. The view sees
                                // onCompleted and no error signal.
                                Log.d(TAG, "call: "+throwable.getMessage());
                                categoryView.onCompleted();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                categoryView.onCompleted();
                            }
                        });


    }
}
