/*
 * Binds FristStartActivity's recycler_pager field to its view in the layout, throwing if the id is
 * missing or the view has another type; unbind clears the field, and a second call throws because
 * target is then null.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class FristStartActivity_ViewBinding<T extends FristStartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FristStartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler_pager = Utils.findRequiredViewAsType(source, R.id.recycler_pager, "field 'recycler_pager'", RecyclerViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_pager = null;

    this.target = null;
  }
}
