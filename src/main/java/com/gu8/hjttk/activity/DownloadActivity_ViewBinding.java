/*
 * Connects DownloadActivity's annotated fields and click handlers to views in a layout. The
 * constructor looks up each view by id, assigns the fields, and installs DebouncingOnClickListener
 * instances that forward clicks to the activity's matching methods. The four stored View
 * references exist so unbind can detach those listeners later. unbind reverses all of it and may
 * run only once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.indicator.TabPageIndicator;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  protected T target;

  private View view2131624576;

  private View view2131624578;

  private View view2131624182;

  private View view2131624183;

  @UiThread
  public DownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type;
    // the quoted text names the field in that error.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The description names both a field and a method because this one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    // Stored so unbind can remove the click listener from this view.
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_manager, "field 'tv_download_manager' and method 'tv_download_manager'");
    target.tv_download_manager = Utils.castView(view, R.id.tv_download_manager, "field 'tv_download_manager'", TextView.class);
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_download_manager(p0);
      }
    });
    // The indicator, pager and bottom bar are bound as fields only, with no click handler.
    target.view_pager_indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'view_pager_indicator'", TabPageIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.rl_download_bottom = Utils.findRequiredViewAsType(source, R.id.rl_download_bottom, "field 'rl_download_bottom'", RelativeLayout.class);
    // These two buttons are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_download_all_selected, "method 'tv_download_all_selected'");
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_download_all_selected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_selected_delete, "method 'tv_download_selected_delete'");
    view2131624183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_download_selected_delete(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.tv_download_manager = null;
    target.view_pager_indicator = null;
    target.view_pager = null;
    target.rl_download_bottom = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which refer
    // to the activity.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624578.setOnClickListener(null);
    view2131624578 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624183.setOnClickListener(null);
    view2131624183 = null;

    this.target = null;
  }
}
