/*
 * Connects a HomeFragment instance to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by resource id in source, casts it to the field's type and
 * stores it on the target. Three image views also get click listeners that call the target's
 * method of the same name. unbind reverses this: it clears the target's view fields, removes those
 * three listeners and drops the target, so it must run once after binding, and a second call
 * throws.
 */
package com.gu8.hjttk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.ObservableScrollView;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Fragment whose view fields are filled here; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Keeps the clickable view so unbind can remove its listener without another lookup; the next
   * two fields serve the same purpose for the other clickable views.
   */
  private View view2131624348;

  private View view2131624349;

  private View view2131624350;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup is required: if source lacks one of these ids, or the view found has another
    // type, Butterknife throws instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.ll_yingcang = Utils.findRequiredViewAsType(source, R.id.ll_yingcang, "field 'll_yingcang'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.iv_paiqi_table, "field 'iv_paiqi_table' and method 'iv_paiqi_table'");
    target.iv_paiqi_table = Utils.castView(view, R.id.iv_paiqi_table, "field 'iv_paiqi_table'", ImageView.class);
    view2131624348 = view;
    // The debouncing listener ignores further clicks until the first has been processed, so a fast
    // double tap reaches the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_paiqi_table(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moive, "field 'iv_moive' and method 'iv_moive'");
    target.iv_moive = Utils.castView(view, R.id.iv_moive, "field 'iv_moive'", ImageView.class);
    view2131624349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_moive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_variety, "field 'iv_variety' and method 'iv_variety'");
    target.iv_variety = Utils.castView(view, R.id.iv_variety, "field 'iv_variety'", ImageView.class);
    view2131624350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_variety(p0);
      }
    });
    target.iv_home_ad = Utils.findRequiredViewAsType(source, R.id.iv_home_ad, "field 'iv_home_ad'", ImageView.class);
    target.hlv_theme = Utils.findRequiredViewAsType(source, R.id.hlv_theme, "field 'hlv_theme'", HorizontalListView.class);
    target.vp_roll = Utils.findRequiredViewAsType(source, R.id.vp_roll, "field 'vp_roll'", RollPagerView.class);
    target.grid_home = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'grid_home'", MyGridView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.appbar = null;
    target.scrollView = null;
    target.ll_yingcang = null;
    target.iv_paiqi_table = null;
    target.iv_moive = null;
    target.iv_variety = null;
    target.iv_home_ad = null;
    target.hlv_theme = null;
    target.vp_roll = null;
    target.grid_home = null;
    target.load_view = null;
    target.swiperefresh = null;

    // Removing the listeners stops their anonymous classes, which capture target, from keeping the
    // fragment reachable through the views.
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
    view2131624349.setOnClickListener(null);
    view2131624349 = null;
    view2131624350.setOnClickListener(null);
    view2131624350 = null;

    this.target = null;
  }
}
