/*
 * Looks up TixianHistoryActivity's toolbar title, back icon, list view and total text by id and
 * stores them in the activity. No click listeners are attached here, so unbind only sets the four
 * fields to null and may run once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

/**
 * Binds TixianHistoryActivity's toolbar, record list and total.
 */
public class TixianHistoryActivity_ViewBinding<T extends TixianHistoryActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public TixianHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Stored as a plain field with no listener. Any back handling has to be attached by the
    // activity itself.
    target.icon_tool_bar_back = Utils.findRequiredViewAsType(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    // Throws if the layout lacks lv_tixian or it is not a ListView.
    target.lv_tixian = Utils.findRequiredViewAsType(source, R.id.lv_tixian, "field 'lv_tixian'", ListView.class);
    target.tv_tixian_total = Utils.findRequiredViewAsType(source, R.id.tv_tixian_total, "field 'tv_tixian_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.lv_tixian = null;
    target.tv_tixian_total = null;

    // Set to null last, so the check above only trips after a full unbind.
    this.target = null;
  }
}
