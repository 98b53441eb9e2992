/*
 * Connects ProjectListActivity's four view fields to an inflated layout and routes clicks on the
 * back icon to icon_tool_bar_back. The constructor looks up each view by id in source and throws
 * if one is missing or of another class. unbind nulls those fields, removes the click listener and
 * clears target, and throws if it is called again.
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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ProjectListActivity_ViewBinding<T extends ProjectListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, which captures target.
   */
  private View iconToolBarBackView;

  @UiThread
  public ProjectListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    iconToolBarBackView = view;
    // Repeated taps before the debounce resets call icon_tool_bar_back, and therefore finish, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.gv_project_list = Utils.findRequiredViewAsType(source, R.id.gv_project_list, "field 'gv_project_list'", PullToRefreshGridView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_tool_bar_back = null;
    target.toolbar_title = null;
    target.gv_project_list = null;
    target.load_view = null;

    iconToolBarBackView.setOnClickListener(null);
    iconToolBarBackView = null;

    this.target = null;
  }
}
