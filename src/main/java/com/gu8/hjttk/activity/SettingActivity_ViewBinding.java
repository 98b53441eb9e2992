/*
 * Binds SettingActivity's views for ButterKnife. The constructor looks up each required view by id
 * in source, stores it in the target's fields and attaches debouncing click listeners that forward
 * to the matching activity methods. The clicked views are also kept in this object's own fields so
 * unbind can later detach their listeners, null the target's view fields and drop the target; a
 * second unbind throws.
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

import ch.ielse.view.SwitchView;

import com.gu8.hjttk.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131624576;

  private View view2131624249;

  private View view2131624250;

  private View view2131624244;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent from the inflated layout, so every bound
    // id must exist there.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The back icon is both a field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so rapid taps run the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.sv_push = Utils.findRequiredViewAsType(source, R.id.sv_push, "field 'sv_push'", SwitchView.class);
    target.sv_network = Utils.findRequiredViewAsType(source, R.id.sv_network, "field 'sv_network'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'tv_about'");
    view2131624250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_about(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_version, "method 'tv_update_version'");
    view2131624249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_update_version(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager_account, "method 'tv_manager_account'");
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_manager_account(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so calling unbind twice throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.sv_push = null;
    target.sv_network = null;

    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624249.setOnClickListener(null);
    view2131624249 = null;
    view2131624250.setOnClickListener(null);
    view2131624250 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;

    this.target = null;
  }
}
