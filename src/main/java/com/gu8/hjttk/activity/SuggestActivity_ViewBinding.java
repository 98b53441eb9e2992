/*
 * Connects a SuggestActivity's views to its fields and click methods, and undoes that in unbind.
 * The constructor finds each view by id in source, stores it in the target's field, and routes
 * clicks on the back icon and the submit text to the target through debouncing listeners. Those
 * two clickable views are also kept here so unbind can detach their listeners. unbind works once:
 * it ends by clearing target, so a second call throws.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class SuggestActivity_ViewBinding<T extends SuggestActivity> implements Unbinder {
  protected T target;

  private View viewIconToolBarBack;

  private View viewTvSubmitSuggest;

  @UiThread
  public SuggestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    // Kept so unbind can remove this view's click listener later.
    viewIconToolBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_suggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'et_suggest'", EditText.class);
    target.et_connect_way = Utils.findRequiredViewAsType(source, R.id.et_connect_way, "field 'et_connect_way'", EditText.class);
    // The submit view is looked up only for its click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.tv_submit_suggest, "method 'tv_submit_suggest'");
    viewTvSubmitSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit_suggest(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_tool_bar_back = null;
    target.toolbar_title = null;
    target.et_suggest = null;
    target.et_connect_way = null;

    viewIconToolBarBack.setOnClickListener(null);
    viewIconToolBarBack = null;
    viewTvSubmitSuggest.setOnClickListener(null);
    viewTvSubmitSuggest = null;

    this.target = null;
  }
}
