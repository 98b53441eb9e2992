/*
 * Connects HistoryActivity's annotated fields and click handlers to its inflated views, and
 * disconnects them again. The constructor looks up each view by id in source and casts it to the
 * field's type. For the five clickable views it attaches a DebouncingOnClickListener that calls
 * the matching activity method, and keeps each such view in a field. unbind nulls the activity's
 * fields, removes those listeners and clears target, so a second unbind throws.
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
import com.gu8.hjttk.view.MyGridView;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View view2131624576;

  private View view2131624578;

  private View view2131624196;

  private View view2131624198;

  private View view2131624200;

  @UiThread
  public HistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an error naming the quoted field if the id is missing from
    // source or the view has another type.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Looked up once, then cast for the field and reused both for the click listener and for the
    // saved reference.
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    // Debounced, so a rapid repeat tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    // The view with id tv_download_manager goes into the field tv_history_manager, and its clicks
    // go to the method of that name.
    view = Utils.findRequiredView(source, R.id.tv_download_manager, "field 'tv_history_manager' and method 'tv_history_manager'");
    target.tv_history_manager = Utils.castView(view, R.id.tv_download_manager, "field 'tv_history_manager'", TextView.class);
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_history_manager(p0);
      }
    });
    // The grids get no listener here; their item clicks are set in HistoryActivity.initView.
    target.gv_today = Utils.findRequiredViewAsType(source, R.id.gv_today, "field 'gv_today'", MyGridView.class);
    target.gv_before_week = Utils.findRequiredViewAsType(source, R.id.gv_before_week, "field 'gv_before_week'", MyGridView.class);
    target.gv_before = Utils.findRequiredViewAsType(source, R.id.gv_before, "field 'gv_before'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_toady_delete, "field 'iv_toady_delete' and method 'iv_toady_delete'");
    target.iv_toady_delete = Utils.castView(view, R.id.iv_toady_delete, "field 'iv_toady_delete'", ImageView.class);
    view2131624196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_toady_delete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_before_week_delete, "field 'iv_before_week_delete' and method 'iv_before_week_delete'");
    target.iv_before_week_delete = Utils.castView(view, R.id.iv_before_week_delete, "field 'iv_before_week_delete'", ImageView.class);
    view2131624198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_before_week_delete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_before_delete, "field 'iv_before_delete' and method 'iv_before_delete'");
    target.iv_before_delete = Utils.castView(view, R.id.iv_before_delete, "field 'iv_before_delete'", ImageView.class);
    view2131624200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_before_delete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the views.
    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.tv_history_manager = null;
    target.gv_today = null;
    target.gv_before_week = null;
    target.gv_before = null;
    target.iv_toady_delete = null;
    target.iv_before_week_delete = null;
    target.iv_before_delete = null;

    // Removes each listener so the view no longer calls back into the activity, then drops the
    // saved view.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624578.setOnClickListener(null);
    view2131624578 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624198.setOnClickListener(null);
    view2131624198 = null;
    view2131624200.setOnClickListener(null);
    view2131624200 = null;

    // Marks these bindings as cleared.
    this.target = null;
  }
}
