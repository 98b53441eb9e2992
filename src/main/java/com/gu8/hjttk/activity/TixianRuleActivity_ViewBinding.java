/*
 * Looks up TixianRuleActivity's toolbar title and back icon by id and stores them in the activity.
 * unbind sets both fields to null and may run only once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

/**
 * Binds TixianRuleActivity's toolbar title and back icon.
 */
public class TixianRuleActivity_ViewBinding<T extends TixianRuleActivity> implements Unbinder {
  /**
   * Null after unbind; that null is what marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public TixianRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Bound without a click listener, so unbind has no listener to remove.
    target.icon_tool_bar_back = Utils.findRequiredViewAsType(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;

    // Set to null so a later unbind call fails the check above.
    this.target = null;
  }
}
