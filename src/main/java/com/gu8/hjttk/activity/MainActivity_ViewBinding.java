/*
 * Wires MainActivity's bottom bar: the constructor finds the bar and the five tab TextViews under
 * the given root and stores them in the activity's fields. It also attaches to each tab a listener
 * that forwards to the activity's same-named handler. The five private view fields hold the tabs
 * so that unbind can detach their listeners. unbind may run only once after construction, and it
 * clears the fields, listeners and target.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131624225;

  private View view2131624226;

  private View view2131624227;

  private View view2131624228;

  private View view2131624229;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The bottom bar is bound as a field only and gets no click handler.
    target.ll_main_bottom = Utils.findRequiredViewAsType(source, R.id.ll_main_bottom, "field 'll_main_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'tv_home'");
    target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
    view2131624225 = view;
    // Each tab's listener calls the matching MainActivity method, which updates the shared tab
    // index; debouncing keeps a fast double tap to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_home(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tv_classify' and method 'tv_classify'");
    target.tv_classify = Utils.castView(view, R.id.tv_classify, "field 'tv_classify'", TextView.class);
    view2131624226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_classify(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'tv_community' and method 'tv_community'");
    target.tv_community = Utils.castView(view, R.id.tv_community, "field 'tv_community'", TextView.class);
    view2131624227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_community(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'tv_search'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self, "field 'tv_self' and method 'tv_self'");
    target.tv_self = Utils.castView(view, R.id.tv_self, "field 'tv_self'", TextView.class);
    view2131624229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_self(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_main_bottom = null;
    target.tv_home = null;
    target.tv_classify = null;
    target.tv_community = null;
    target.tv_search = null;
    target.tv_self = null;

    // Removing each listener releases the anonymous class that holds target, so the tab views stop
    // keeping the activity reachable.
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
    view2131624227.setOnClickListener(null);
    view2131624227 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624229.setOnClickListener(null);
    view2131624229 = null;

    this.target = null;
  }
}
