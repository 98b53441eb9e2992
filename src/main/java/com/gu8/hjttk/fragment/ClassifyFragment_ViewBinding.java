/*
 * The constructor looks up each id in source and writes the view into the matching field of the
 * target. unbind nulls those same fields so the fragment's views can be freed. A binding supports
 * one unbind; a second call throws.
 */
package com.gu8.hjttk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

/**
 * Binds ClassifyFragment's three tab buttons, their indicators and the child fragment container.
 */
public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a Button,
    // so the layout must keep these ids and types.
    target.btnMovie = Utils.findRequiredViewAsType(source, R.id.btn_movie, "field 'btnMovie'", Button.class);
    target.btnTv = Utils.findRequiredViewAsType(source, R.id.btn_tv, "field 'btnTv'", Button.class);
    target.btnVariety = Utils.findRequiredViewAsType(source, R.id.btn_variety, "field 'btnVariety'", Button.class);
    // The three indicators are fetched as plain Views, so any view type works for them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.secondFragmentParent = Utils.findRequiredViewAsType(source, R.id.second_fragment_parent, "field 'secondFragmentParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnMovie = null;
    target.btnTv = null;
    target.btnVariety = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.secondFragmentParent = null;

    this.target = null;
  }
}
