/*
 * Binds and clears the one view field of a StarVideoHolder. The constructor looks up video_img as
 * a RoundImageView and stores it on the target, and unbind nulls that field and drops the target.
 */
package com.gu8.hjttk.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.RoundImageView;

public class StarVideoHolder_ViewBinding<T extends StarVideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StarVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoImg = null;

    this.target = null;
  }
}
