/*
 * Finds the two cast views by id in the row's root view and stores them in the holder's fields,
 * and clears them again on unbind. The constructor must run on the UI thread and fails if a view
 * is missing or has the wrong type.
 */
package com.gu8.hjttk.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CastViewHolder_ViewBinding<T extends CastViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CastViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error message.
    target.castIcon = Utils.findRequiredViewAsType(source, R.id.cast_icon, "field 'castIcon'", CircleImageView.class);
    target.castName = Utils.findRequiredViewAsType(source, R.id.cast_name, "field 'castName'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.castIcon = null;
    target.castName = null;

    this.target = null;
  }
}
