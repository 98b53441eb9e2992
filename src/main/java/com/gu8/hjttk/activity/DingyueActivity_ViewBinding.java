/*
 * Connects DingyueActivity's view fields to views under the given root by id, and routes clicks on
 * the back icon and the manager button to the activity's handler methods. The constructor must run
 * on the UI thread after the layout is inflated, because each lookup is required and fails when
 * the id is absent. unbind reverses every field assignment and listener, and it may only be called
 * once.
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

public class DingyueActivity_ViewBinding<T extends DingyueActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewIconToolBarBack;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewTvDownloadManager;

  @UiThread
  public DingyueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.list_subs = Utils.findRequiredViewAsType(source, R.id.list_subs, "field 'list_subs'", PullToRefreshListView.class);
    // One lookup feeds both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    viewIconToolBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.tv_no_dingyue = Utils.findRequiredViewAsType(source, R.id.tv_no_dingyue, "field 'tv_no_dingyue'", TextView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    // The tv_download_manager id fills the field named tv_dingyue_manager, so the two names
    // differ.
    view = Utils.findRequiredView(source, R.id.tv_download_manager, "field 'tv_dingyue_manager' and method 'tv_download_manager'");
    target.tv_dingyue_manager = Utils.castView(view, R.id.tv_download_manager, "field 'tv_dingyue_manager'", TextView.class);
    viewTvDownloadManager = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_download_manager(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so the binder must be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.list_subs = null;
    target.icon_tool_bar_back = null;
    target.tv_no_dingyue = null;
    target.load_view = null;
    target.tv_dingyue_manager = null;

    // Listeners are removed from the kept views because the fields on target were already nulled
    // above.
    viewIconToolBarBack.setOnClickListener(null);
    viewIconToolBarBack = null;
    viewTvDownloadManager.setOnClickListener(null);
    viewTvDownloadManager = null;

    this.target = null;
  }
}
