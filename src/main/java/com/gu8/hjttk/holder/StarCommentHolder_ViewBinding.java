/*
 * Fills a StarCommentHolder's six view fields from one row view when constructed, and clears them
 * in unbind. unbind reads target once and throws if it is already null. It then nulls every field
 * and finally the target itself, so a second call always fails.
 */
package com.gu8.hjttk.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one star comment row; findRequiredViewAsType throws if an id is absent or of another type.
 */
public class StarCommentHolder_ViewBinding<T extends StarCommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StarCommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // comment_icon must be a CircleImageView from the circleimageview library in the row layout; a
    // plain ImageView would fail the type check.
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'commentIcon'", CircleImageView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentFrom = Utils.findRequiredViewAsType(source, R.id.comment_from, "field 'commentFrom'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    // zan_img must be a TextView, or a subclass of one, in the row layout, otherwise this lookup
    // throws.
    target.zanImg = Utils.findRequiredViewAsType(source, R.id.zan_img, "field 'zanImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentIcon = null;
    target.phoneNum = null;
    target.commentContent = null;
    target.commentFrom = null;
    target.commentTime = null;
    target.zanImg = null;

    this.target = null;
  }
}
