/*
 * The constructor writes the finished-downloads ListView into the fragment's field, and unbind
 * nulls that field so the view can be freed with the fragment. The constructor throws if
 * list_download_finish is missing or is not a ListView, and unbind throws if it is called twice.
 */
package com.gu8.hjttk.fragment.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

/**
 * Binds the finished-downloads list.
 */
public class DownLoadFinishFragment_ViewBinding<T extends DownLoadFinishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownLoadFinishFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list_download_finish = Utils.findRequiredViewAsType(source, R.id.list_download_finish, "field 'list_download_finish'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_download_finish = null;

    this.target = null;
  }
}
