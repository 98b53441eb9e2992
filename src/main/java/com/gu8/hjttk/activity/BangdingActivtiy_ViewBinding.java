/*
 * ButterKnife binding for BangdingActivtiy. The constructor finds each required view in the source
 * and assigns it to the matching activity field. For the two buttons, it attaches debouncing click
 * listeners that forward to the activity's handler methods. unbind() clears those fields and
 * listeners. A second call throws IllegalStateException because the target is already null.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class BangdingActivtiy_ViewBinding<T extends BangdingActivtiy> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept so unbind() can remove their click listeners.
   */
  private View sendSmsView;

  private View confirmView;

  @UiThread
  public BangdingActivtiy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with this id. It does not
    // leave a null field.
    target.icon_tool_bar_back = Utils.findRequiredViewAsType(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_bangding_number = Utils.findRequiredViewAsType(source, R.id.et_bangding_number, "field 'et_bangding_number'", EditText.class);
    target.et_bangding_yanzhengma = Utils.findRequiredViewAsType(source, R.id.et_bangding_yanzhengma, "field 'et_bangding_yanzhengma'", EditText.class);
    target.et_bangding_yaoqingma = Utils.findRequiredViewAsType(source, R.id.et_bangding_yaoqingma, "field 'et_bangding_yaoqingma'", EditText.class);
    // The lookup's description names both the field and the click method, because this one view
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_bangding_send_sms, "field 'btn_bangding_send_sms' and method 'btn_bangding_send_sms'");
    target.btn_bangding_send_sms = Utils.castView(view, R.id.btn_bangding_send_sms, "field 'btn_bangding_send_sms'", Button.class);
    sendSmsView = view;
    // The debouncing listener drops a second click that comes in right after the first, before the
    // handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_bangding_send_sms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bangding_confirm, "field 'btn_bangding_confirm' and method 'btn_bangding_confirm'");
    target.btn_bangding_confirm = Utils.castView(view, R.id.btn_bangding_confirm, "field 'btn_bangding_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_bangding_confirm(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.rl_bangding_invite = Utils.findRequiredViewAsType(source, R.id.rl_bangding_invite, "field 'rl_bangding_invite'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_tool_bar_back = null;
    target.toolbar_title = null;
    target.et_bangding_number = null;
    target.et_bangding_yanzhengma = null;
    target.et_bangding_yaoqingma = null;
    target.btn_bangding_send_sms = null;
    target.btn_bangding_confirm = null;
    target.pb = null;
    target.rl_bangding_invite = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
