/*
 * Connects CollectActivity's six bound fields to views under a root view, and sends clicks on the
 * back icon and the manager text to the activity. The manager text is looked up by the
 * tv_download_manager id but stored in tv_collect_manager, and its clicks go to the
 * tv_download_manager method. unbind clears the fields, detaches both listeners and drops the
 * target, so calling it twice throws.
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

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  /**
   * These two clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131624576;

  private View view2131624578;

  @UiThread
  public CollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails on a type
    // mismatch, so a layout change breaks here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_manager, "field 'tv_collect_manager' and method 'tv_download_manager'");
    target.tv_collect_manager = Utils.castView(view, R.id.tv_download_manager, "field 'tv_collect_manager'", TextView.class);
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_download_manager(p0);
      }
    });
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    target.list_collect = Utils.findRequiredViewAsType(source, R.id.list_collect, "field 'list_collect'", PullToRefreshListView.class);
    target.tv_no_collect = Utils.findRequiredViewAsType(source, R.id.tv_no_collect, "field 'tv_no_collect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.tv_collect_manager = null;
    target.load_view = null;
    target.list_collect = null;
    target.tv_no_collect = null;

    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    // Both listeners are detached through the stored views, because the matching activity fields
    // were nulled just above.
    view2131624578.setOnClickListener(null);
    view2131624578 = null;

    this.target = null;
  }
}
