/*
 * Connects InviteActivity's @BindView fields and @OnClick methods to views under a given root. The
 * constructor looks up each required view, casts it and stores it on the target. It wraps the
 * three clickable views in debouncing listeners that call the matching target method. It keeps the
 * target and those views so that unbind can clear every field and detach the listeners, and unbind
 * may succeed only once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  /**
   * The three click-bound views are held only so unbind can remove their listeners.
   */
  private View view2131624206;

  private View view2131624207;

  private View view2131624211;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, using the quoted field
    // description in the message.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.icon_tool_bar_back = Utils.findRequiredViewAsType(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    target.tv_invite_manager = Utils.findRequiredViewAsType(source, R.id.tv_download_manager, "field 'tv_invite_manager'", TextView.class);
    target.lv_invite = Utils.findRequiredViewAsType(source, R.id.lv_invite, "field 'lv_invite'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tv_tixian' and method 'tv_tixian'");
    target.tv_tixian = Utils.castView(view, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
    view2131624206 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two
    // withdraw dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tixian(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixian_history, "field 'tv_tixian_history' and method 'tv_tixian_history'");
    target.tv_tixian_history = Utils.castView(view, R.id.tv_tixian_history, "field 'tv_tixian_history'", TextView.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tixian_history(p0);
      }
    });
    target.tv_yaoqingma = Utils.findRequiredViewAsType(source, R.id.tv_yaoqingma, "field 'tv_yaoqingma'", TextView.class);
    target.tv_invite_total = Utils.findRequiredViewAsType(source, R.id.tv_invite_total, "field 'tv_invite_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tv_invite_friend' and method 'tv_invite_friend'");
    target.tv_invite_friend = Utils.castView(view, R.id.tv_invite_friend, "field 'tv_invite_friend'", TextView.class);
    view2131624211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_invite_friend(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.tv_invite_manager = null;
    target.lv_invite = null;
    target.tv_tixian = null;
    target.tv_tixian_history = null;
    target.tv_yaoqingma = null;
    target.tv_invite_total = null;
    target.tv_invite_friend = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // already cleared.
    view2131624206.setOnClickListener(null);
    view2131624206 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;
    view2131624211.setOnClickListener(null);
    view2131624211 = null;

    this.target = null;
  }
}
