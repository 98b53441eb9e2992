/*
 * Defines two view and model pairs for category filters, one built on CategoryEntity and one on
 * TVCategoryEntity. Each view receives a category list and a year list and then onCompleted. Each
 * model returns the raw response as a string observable.
 */
package com.gu8.hjttk.mvp.category;

import com.gu8.hjttk.entity.CategoryEntity;
import com.gu8.hjttk.entity.TVCategoryEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

public class CategoryContract {
    public interface CategoryView{
        void showCategoryList(ArrayList<CategoryEntity.DataBean.CategoryBean> list);
       void showYearList(ArrayList<CategoryEntity.DataBean.YearBean> list);
       void onCompleted();
    }
    public interface CategoryModel{
        Observable<String> getCategoryData();
    }

    public interface TVCategoryView{
        void showCategoryList(ArrayList<TVCategoryEntity.DataBean.CategoryBean> list);
        void showYearList(ArrayList<TVCategoryEntity.DataBean.YearBean> list);
        void onCompleted();
    }
    public interface TVCategoryModel{
        Observable<String> getCategoryData();
    }
}
