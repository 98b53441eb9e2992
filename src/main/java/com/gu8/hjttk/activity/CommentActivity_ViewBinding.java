/*
 * Connects CommentActivity's back icon, title and comment box to views under a root view, and
 * sends clicks on the back icon and the submit text to the activity. The submit view has no field
 * in the activity, but it is still kept here so that unbind can detach its listener. unbind clears
 * the three fields and both listeners, then drops the target, so a second call throws.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View view2131624576;

  private View view2131624237;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // Only a method is bound here, so the view is not cast, and the failure description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "method 'tv_submit_comment'");
    view2131624237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit_comment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_tool_bar_back = null;
    target.toolbar_title = null;
    target.et_comment = null;

    // Listener removal uses the stored views, because the activity fields are already null at this
    // point.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624237.setOnClickListener(null);
    view2131624237 = null;

    this.target = null;
  }
}
