/*
 * Connects each annotated view field of a TvFragment to its view in the inflated layout and clears
 * them again afterwards. The constructor looks up every id in the source view and casts it to the
 * field's type. unbind sets the same fields to null and then drops the target, so the fragment
 * holds no view references after its views are gone.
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
 * Generic over T so it also serves subclasses of TvFragment, which inherit these fields.
 */
public class TvFragment_ViewBinding<T extends TvFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TvFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is what its error message reports.
    target.tvClassifyDetailHot = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_hot, "field 'tvClassifyDetailHot'", TextView.class);
    target.tvClassifyDetailNewest = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_newest, "field 'tvClassifyDetailNewest'", TextView.class);
    target.tvClassifyDetailScore = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_score, "field 'tvClassifyDetailScore'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", HorizontalListView.class);
    target.tvAllCategory = Utils.findRequiredViewAsType(source, R.id.tv_all_category, "field 'tvAllCategory'", TextView.class);
    target.dateList = Utils.findRequiredViewAsType(source, R.id.date_list, "field 'dateList'", HorizontalListView.class);
    target.tvAllDate = Utils.findRequiredViewAsType(source, R.id.tv_all_date, "field 'tvAllDate'", TextView.class);
    target.tvClassifyDetailAll = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_all, "field 'tvClassifyDetailAll'", TextView.class);
    target.tvClassifyDetailUpdateing = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_updateing, "field 'tvClassifyDetailUpdateing'", TextView.class);
    target.tvClassifyDetailCompleted = Utils.findRequiredViewAsType(source, R.id.tv_classify_detail_completed, "field 'tvClassifyDetailCompleted'", TextView.class);
    target.llIsCompleted = Utils.findRequiredViewAsType(source, R.id.ll_isCompleted, "field 'llIsCompleted'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.gvClassifyDetail = Utils.findRequiredViewAsType(source, R.id.gv_classify_detail, "field 'gvClassifyDetail'", PullToRefreshGridView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClassifyDetailHot = null;
    target.tvClassifyDetailNewest = null;
    target.tvClassifyDetailScore = null;
    target.llType = null;
    target.categoryList = null;
    target.tvAllCategory = null;
    target.dateList = null;
    target.tvAllDate = null;
    target.tvClassifyDetailAll = null;
    target.tvClassifyDetailUpdateing = null;
    target.tvClassifyDetailCompleted = null;
    target.llIsCompleted = null;
    target.llTop = null;
    target.gvClassifyDetail = null;
    target.loadView = null;

    // Dropping the target reference lets the fragment be collected and marks these bindings as
    // cleared.
    this.target = null;
  }
}
