/*
 * Looks up SplashActivity's three views by id and stores them in the activity. It wires no clicks,
 * so unbind only sets the fields to null.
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
 * Binds SplashActivity's bottom picture and the splash ad picture and countdown text.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  /**
   * Null after unbind; unbind() uses that to detect a repeated call.
   */
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another view type; the quoted text names the
    // field.
    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    target.iv_shanping_ad = Utils.findRequiredViewAsType(source, R.id.iv_shanping_ad, "field 'iv_shanping_ad'", ImageView.class);
    target.tv_shanping_ad = Utils.findRequiredViewAsType(source, R.id.tv_shanping_ad, "field 'tv_shanping_ad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bottom = null;
    target.iv_shanping_ad = null;
    target.tv_shanping_ad = null;

    // Set to null so a second unbind is rejected by the check above.
    this.target = null;
  }
}
