/*
 * Looks up FindPwdActivity's form views in the inflated source view by id and stores them in the
 * activity's fields. It also wires the send-code button, the submit button and the toolbar back
 * icon to the activity's methods of the same names. The constructor must run after the layout
 * exists, because each lookup is required. unbind() undoes both steps and may run only once per
 * binding.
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

/**
 * Binds FindPwdActivity's form and the send-code, submit and back clicks.
 */
public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the activity so unbind can detach their
   * listeners after the activity's own fields have been set to null.
   */
  private View view_btn_send_sms;

  private View view_btn_register;

  private View view_icon_tool_bar_back;

  @UiThread
  public FindPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // EditText. The quoted text names the field in that error.
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.et_yanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'et_yanzhengma'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // The view is fetched once and then cast, because the same object is both stored in the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btn_send_sms' and method 'btn_send_sms'");
    target.btn_send_sms = Utils.castView(view, R.id.btn_send_sms, "field 'btn_send_sms'", Button.class);
    view_btn_send_sms = view;
    // A debounced listener, so a quick double tap does not send two code requests. It captures the
    // final target, which is why the parameter is declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_send_sms(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view_icon_tool_bar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // This button is bound under the register name, but on this screen its click goes to
    // target.btn_register, the form's submit action.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'btn_register'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view_btn_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_register(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_number = null;
    target.et_yanzhengma = null;
    target.et_pwd = null;
    target.btn_send_sms = null;
    target.toolbar_title = null;
    target.icon_tool_bar_back = null;
    target.pb = null;
    target.btn_register = null;

    // The listeners are removed so the views stop holding the anonymous classes, which reference
    // the activity.
    view_btn_send_sms.setOnClickListener(null);
    view_btn_send_sms = null;
    view_btn_register.setOnClickListener(null);
    view_btn_register = null;
    view_icon_tool_bar_back.setOnClickListener(null);
    view_icon_tool_bar_back = null;

    // Cleared last, so the null check above only trips after a complete unbind.
    this.target = null;
  }
}
