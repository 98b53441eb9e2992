/*
 * Wires the login screen's views into a LoginActivity. The constructor looks up each view under
 * the given root, stores the views the activity keeps in its fields, and attaches click listeners
 * that forward to the activity's same-named handler methods. The six private view fields hold the
 * clickable views so that unbind can detach their listeners. unbind must come after the
 * constructor and may run only once: it clears the activity's fields, detaches every listener and
 * drops the target, and a second call throws.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.LoadView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity that receives the bound views; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these six fields holds one clickable view only so unbind can remove its listener; all
   * are set in the constructor and nulled in unbind.
   */
  private View view2131624576;

  private View view2131624218;

  private View view2131624219;

  private View view2131624220;

  private View view2131624221;

  private View view2131624222;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes the description string if the
    // id is absent, so a layout missing any of these views fails at bind time rather than later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'btn_login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    // tv_register, tv_forget_pwd and the two social-login views are bound for clicks only, and the
    // activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'tv_register'");
    view2131624219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_register(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'tv_forget_pwd'");
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_forget_pwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'iv_login_wx'");
    view2131624221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_login_wx(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'iv_login_qq'");
    view2131624222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_login_qq(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets this check reject a second unbind before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_tool_bar_back = null;
    target.toolbar_title = null;
    target.et_number = null;
    target.et_pwd = null;
    target.btn_login = null;
    target.pb = null;
    target.load_view = null;

    // Removing each listener releases the anonymous class that captured target, so these views no
    // longer keep the activity reachable.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    view2131624222.setOnClickListener(null);
    view2131624222 = null;

    // Clearing target last marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
