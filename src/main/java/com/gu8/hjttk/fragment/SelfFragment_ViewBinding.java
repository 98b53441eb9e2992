/*
 * Connects SelfFragment's bound fields and click handlers to the views inside a given root view,
 * and undoes that connection on unbind. The constructor looks up each view by id and stores it in
 * the matching target field. Clickable views also get a DebouncingOnClickListener that forwards to
 * the fragment method of the same name. Each clickable view is kept in a private field so unbind
 * can later detach its listener. unbind may run only once per binding; a second call throws.
 */
package com.gu8.hjttk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.RoundImageView;

public class SelfFragment_ViewBinding<T extends SelfFragment> implements Unbinder {
  /**
   * Held until unbind so that clearing the fields and listeners knows which fragment to touch; a
   * null value afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these private View fields holds one clickable view, kept only so that unbind can
   * remove its listener.
   */
  private View view2131624094;

  private View view2131624377;

  private View view2131624373;

  private View view2131624376;

  private View view2131624379;

  private View view2131624374;

  private View view2131624380;

  private View view2131624381;

  @UiThread
  public SelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so a
    // layout that lacks one of these ids fails here instead of leaving a null field.
    target.my_scroll_view = Utils.findRequiredViewAsType(source, R.id.my_scroll_view, "field 'my_scroll_view'", ScrollView.class);
    View view;
    // iv_user is both a field and a click target, so the view is looked up once, cast into the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'iv_user'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", RoundImageView.class);
    view2131624094 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start the
    // target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_user(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.tv_tixian_id = Utils.findRequiredViewAsType(source, R.id.tv_tixian_id, "field 'tv_tixian_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rl_invite' and method 'rl_invite'");
    target.rl_invite = Utils.castView(view, R.id.rl_invite, "field 'rl_invite'", RelativeLayout.class);
    view2131624377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_invite(p0);
      }
    });
    // Rows that have no field are looked up only so their click handler can be attached.
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'rl_setting'");
    view2131624376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_setting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggest, "method 'rl_suggest'");
    view2131624379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_suggest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'rl_collect'");
    view2131624373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_collect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'rl_history'");
    view2131624374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_history(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'rl_qq'");
    view2131624380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_qq(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tequan, "method 'rl_tequan'");
    view2131624381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_tequan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This null check makes unbind single-use, because target is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.my_scroll_view = null;
    target.iv_user = null;
    target.tv_user_name = null;
    target.rl_download = null;
    target.tv_tixian_id = null;
    target.rl_invite = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer hold a reference to the fragment.
    view2131624094.setOnClickListener(null);
    view2131624094 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
    view2131624376.setOnClickListener(null);
    view2131624376 = null;
    view2131624379.setOnClickListener(null);
    view2131624379 = null;
    view2131624373.setOnClickListener(null);
    view2131624373 = null;
    view2131624374.setOnClickListener(null);
    view2131624374 = null;
    view2131624380.setOnClickListener(null);
    view2131624380 = null;
    view2131624381.setOnClickListener(null);
    view2131624381 = null;

    this.target = null;
  }
}
