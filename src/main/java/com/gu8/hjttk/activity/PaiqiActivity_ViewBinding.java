/*
 * Binds PaiqiActivity's four view fields from the source view and routes clicks on the back icon
 * to the activity's icon_tool_bar_back method. unbind reverses this by nulling the fields and
 * removing the click listener.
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
import com.gu8.hjttk.view.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PaiqiActivity_ViewBinding<T extends PaiqiActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back icon view so unbind can detach its click listener.
   */
  private View view2131624576;

  @UiThread
  public PaiqiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives within the same frame as
    // an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.list_paiqi = Utils.findRequiredViewAsType(source, R.id.list_paiqi, "field 'list_paiqi'", PullToRefreshListView.class);
    target.hList_paiqi = Utils.findRequiredViewAsType(source, R.id.hList_paiqi, "field 'hList_paiqi'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.list_paiqi = null;
    target.hList_paiqi = null;

    view2131624576.setOnClickListener(null);
    view2131624576 = null;

    this.target = null;
  }
}
