/*
 * Binds the four views SpecialActivity uses for ButterKnife. The constructor looks each one up by
 * id in source, throwing if it is missing, and stores it in the target's fields cast to its type.
 * unbind clears those fields and the target, and a second call throws because the target is
 * already null.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class SpecialActivity_ViewBinding<T extends SpecialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_special_title = Utils.findRequiredViewAsType(source, R.id.iv_special_title, "field 'iv_special_title'", ImageView.class);
    target.tv_special_title = Utils.findRequiredViewAsType(source, R.id.tv_special_title, "field 'tv_special_title'", TextView.class);
    target.lv_special = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lv_special'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_special_title = null;
    target.tv_special_title = null;
    target.lv_special = null;
    target.scrollView = null;

    this.target = null;
  }
}
