/*
 * Connects LocalPlayerActivity's annotated fields and click methods to the views inside a given
 * source view. The constructor looks up each view and stores it in the target's field. It wraps
 * each click method in a debouncing listener. The four clickable views are also kept here so
 * unbind can detach their listeners and clear the target's fields, and unbind may run only once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class LocalPlayerActivity_ViewBinding<T extends LocalPlayerActivity> implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131624576;

  private View view2131624578;

  private View view2131624215;

  private View view2131624216;

  @UiThread
  public LocalPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws if the id is absent from the layout, and the quoted text is
    // what that error names.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    // The debounced listener forwards each click to the activity method of the same name.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.icon_tool_bar_back(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_manager, "field 'tv_download_manager' and method 'tv_download_manager'");
    target.tv_download_manager = Utils.castView(view, R.id.tv_download_manager, "field 'tv_download_manager'", TextView.class);
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_download_manager(clickedView);
      }
    });
    target.list_local = Utils.findRequiredViewAsType(source, R.id.list_local, "field 'list_local'", ListView.class);
    target.rl_download_finish_bottom = Utils.findRequiredViewAsType(source, R.id.rl_download_finish_bottom, "field 'rl_download_finish_bottom'", RelativeLayout.class);
    // These two buttons have no field on the activity; only their click methods are bound.
    view = Utils.findRequiredView(source, R.id.tv_download_finish_all_selected, "method 'tv_download_finish_all_selected'");
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_download_finish_all_selected(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_finish_selected_delete, "method 'tv_download_finish_selected_delete'");
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_download_finish_selected_delete(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.tv_download_manager = null;
    target.list_local = null;
    target.rl_download_finish_bottom = null;

    // Removing the listeners drops the views' references back to the target.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624578.setOnClickListener(null);
    view2131624578 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;

    this.target = null;
  }
}
