/*
 * Fills SearchResultActivity's annotated view fields from the given source view and routes
 * back-icon clicks to icon_tool_bar_back through a DebouncingOnClickListener. unbind nulls those
 * fields and removes the listener, and can succeed only once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon view so unbind can remove the click listener set on it.
   */
  private View view2131624576;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing from source, so the layout must
    // contain every bound view.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.lv_search_result_list = Utils.findRequiredViewAsType(source, R.id.lv_search_result_list, "field 'lv_search_result_list'", PullToRefreshListView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    target.tv_no_search_result = Utils.findRequiredViewAsType(source, R.id.tv_no_search_result, "field 'tv_no_search_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.lv_search_result_list = null;
    target.load_view = null;
    target.tv_no_search_result = null;

    // Removing the listener stops clicks after unbinding from calling into the activity.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;

    this.target = null;
  }
}
