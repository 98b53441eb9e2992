/*
 * Binds a SearchFragment to its layout: it fills seven view fields from source and wires clicks on
 * the tv_cancel and tv_clear views to the target methods with those names. unbind nulls the
 * fields, detaches both listeners and clears target, and calling it again throws.
 */
package com.gu8.hjttk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.MyGridView;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * The tv_cancel view, kept so unbind can remove its listener.
   */
  private View view2131624362;

  /**
   * The tv_clear view, kept for the same reason.
   */
  private View view2131624369;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // A missing tv_cancel id, or a view that is not a TextView, makes Butterknife throw here
    // rather than bind a null.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'tv_cancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131624362 = view;
    // The debouncing wrapper keeps a rapid second tap from starting a second search through
    // tv_cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancel(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gv_hot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gv_hot'", MyGridView.class);
    target.gv_lastest = Utils.findRequiredViewAsType(source, R.id.gv_lastest, "field 'gv_lastest'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'tv_clear'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    view2131624369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_clear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of reaching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_search = null;
    target.et_search = null;
    target.tv_cancel = null;
    target.toolbar = null;
    target.gv_hot = null;
    target.gv_lastest = null;
    target.tv_clear = null;

    // Listeners are detached before the references are dropped, since they capture target.
    view2131624362.setOnClickListener(null);
    view2131624362 = null;
    view2131624369.setOnClickListener(null);
    view2131624369 = null;

    this.target = null;
  }
}
