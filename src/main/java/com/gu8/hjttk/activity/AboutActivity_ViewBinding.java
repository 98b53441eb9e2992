/*
 * Connects AboutActivity's three view fields to views under a source view and sends back-icon
 * clicks to the activity's icon_tool_bar_back method; unbind undoes this. Each lookup throws if
 * its id is missing or the view has the wrong type, and the description string names the field in
 * the error. The clicked view is kept in iconToolBarBackView so unbind can detach its listener.
 * Clearing target last makes a second unbind throw.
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

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View iconToolBarBackView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    iconToolBarBackView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has run
    // again, so finish is not triggered twice in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.tv_version = null;

    iconToolBarBackView.setOnClickListener(null);
    iconToolBarBackView = null;

    this.target = null;
  }
}
