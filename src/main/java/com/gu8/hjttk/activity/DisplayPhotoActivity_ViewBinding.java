/*
 * Connects DisplayPhotoActivity's view fields to views under the given root by id, and sends
 * clicks on the delete, back and confirm buttons to the activity's handler methods. Each lookup is
 * required, so the constructor fails when an id is missing from the inflated layout. unbind clears
 * the fields and the three listeners, and throws if it is called a second time.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.zoom.ViewPagerFixed;

public class DisplayPhotoActivity_ViewBinding<T extends DisplayPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the three kept views lets unbind remove the listener that the constructor set on it.
   */
  private View viewBtnDel;

  private View viewBtnBack;

  private View viewBtnConfirm;

  @UiThread
  public DisplayPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'btn_del'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", Button.class);
    viewBtnDel = view;
    // The bound handlers take no View, so the click argument is not passed on; the debouncing
    // wrapper lets a rapid double tap reach btn_del only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_del();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'btn_back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    target.vp_zoom = Utils.findRequiredViewAsType(source, R.id.vp_zoom, "field 'vp_zoom'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can only be cleared once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.btn_del = null;
    target.btn_back = null;
    target.btn_confirm = null;
    target.vp_zoom = null;

    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
