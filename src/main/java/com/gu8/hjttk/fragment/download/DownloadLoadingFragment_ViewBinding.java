/*
 * The constructor writes the in-progress downloads ListView into the fragment's field, and unbind
 * nulls that field so the view can be freed with the fragment. The constructor throws if
 * list_download_loading is missing or is not a ListView, and unbind throws on a second call.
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
 * Binds the in-progress downloads list.
 */
public class DownloadLoadingFragment_ViewBinding<T extends DownloadLoadingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadLoadingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list_download_loading = Utils.findRequiredViewAsType(source, R.id.list_download_loading, "field 'list_download_loading'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_download_loading = null;

    this.target = null;
  }
}
