/*
 * Binds and clears the two required views of a VarietyFragment. The constructor finds each view by
 * ID, checks its type and assigns it to the fragment's field. unbind sets those fields and its own
 * target to null.
 */
package com.gu8.hjttk.fragment.classifydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class VarietyFragment_ViewBinding<T extends VarietyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VarietyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gvClassifyDetail = Utils.findRequiredViewAsType(source, R.id.gv_classify_detail, "field 'gvClassifyDetail'", PullToRefreshGridView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvClassifyDetail = null;
    target.loadView = null;

    this.target = null;
  }
}
