/*
 * Binds and releases the views of MovieFragment. The constructor looks up each id in the inflated
 * source view, checks its type and stores it in the fragment's matching package-visible field.
 * unbind then sets every one of those fields back to null. Butter Knife's findRequiredViewAsType
 * throws when a view is missing or has a different type, naming the field from the description
 * string.
 */
package com.gu8.hjttk.fragment.classifydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * MovieFragment的控件绑定类
 */
public class MovieFragment_ViewBinding<T extends MovieFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here marks the bindings as
     * released.
     */
    protected T target;

    @UiThread
    public MovieFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted string only labels the field in Butter Knife's error message when the lookup
        // fails.
        target.tvClassifyDetailHot = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_hot, "field 'tvClassifyDetailHot'", TextView.class);
        target.tvClassifyDetailNewest = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_newest, "field 'tvClassifyDetailNewest'", TextView.class);
        target.tvClassifyDetailScore = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_score, "field 'tvClassifyDetailScore'", TextView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.dateList = Utils.findRequiredViewAsType(source, R.id.date_list, "field 'dateList'", HorizontalListView.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", HorizontalListView.class);
        target.tvAllCategory = Utils.findRequiredViewAsType(source, R.id.tv_all_category, "field 'tvAllCategory'", TextView.class);
        target.tvAllDate = Utils.findRequiredViewAsType(source, R.id.tv_all_date, "field 'tvAllDate'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.gvClassifyDetail = Utils.findRequiredViewAsType(source, R.id.gv_classify_detail, "field 'gvClassifyDetail'", PullToRefreshGridView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LoadView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field releases the fragment's references to its views.
        target.tvClassifyDetailHot = null;
        target.tvClassifyDetailNewest = null;
        target.tvClassifyDetailScore = null;
        target.llType = null;
        target.dateList = null;
        target.categoryList = null;
        target.tvAllCategory = null;
        target.tvAllDate = null;
        target.llTop = null;
        target.gvClassifyDetail = null;
        target.loadView = null;

        // Nulling target last makes the guard above fire on any later unbind.
        this.target = null;
    }
}
