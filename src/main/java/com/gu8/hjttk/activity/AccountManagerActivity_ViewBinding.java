/*
 * Connects AccountManagerActivity's eight view fields to views under a source view. It routes
 * clicks on the back icon, the avatar row and the exit button to the activity's methods of the
 * same names; unbind undoes this. Each lookup throws if its id is missing or the view has the
 * wrong type, and the description string names the field or method in the error. The three clicked
 * views are kept in private fields because unbind must detach their listeners. Clearing target
 * last makes a second unbind throw.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.LoadView;
import com.gu8.hjttk.view.RoundImageView;

public class AccountManagerActivity_ViewBinding<T extends AccountManagerActivity> implements Unbinder {
  protected T target;

  private View iconToolBarBackView;

  private View rlUserImageView;

  private View btnExitView;

  @UiThread
  public AccountManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    iconToolBarBackView = view;
    // The debounced listener ignores a repeat click that arrives before the main thread runs
    // again, so finish or the popup is not triggered twice in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_image, "field 'rlUserImage' and method 'rl_user_image'");
    target.rlUserImage = Utils.castView(view, R.id.rl_user_image, "field 'rlUserImage'", RelativeLayout.class);
    rlUserImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_user_image(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // rlNickName gets no listener here; its click handler is set in the activity's initView.
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nick_name, "field 'rlNickName'", RelativeLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    // btn_exit has no field, so this view is looked up only to attach the listener, and it is kept
    // only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'btn_exit'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.ivUser = null;
    target.rlUserImage = null;
    target.tvNickname = null;
    target.rlNickName = null;
    target.tv_phone = null;
    target.load_view = null;

    iconToolBarBackView.setOnClickListener(null);
    iconToolBarBackView = null;
    rlUserImageView.setOnClickListener(null);
    rlUserImageView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;

    this.target = null;
  }
}
