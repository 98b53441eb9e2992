/*
 * Binds PlayActivity's local_video_player field to its ListGSYVideoPlayer view; unbind nulls that
 * field.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.local_video_player = Utils.findRequiredViewAsType(source, R.id.local_video_player, "field 'local_video_player'", ListGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.local_video_player = null;

    this.target = null;
  }
}
