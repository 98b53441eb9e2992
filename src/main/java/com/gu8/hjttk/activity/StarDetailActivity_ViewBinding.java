/*
 * ButterKnife binding for StarDetailActivity. The constructor looks up each annotated view in the
 * given root by its id and stores it, cast to the field's declared type, in the activity's fields.
 * unbind clears those fields and the stored target, so the binding is single-use: a second unbind
 * throws. The field-to-id pairs must match the @BindView annotations in StarDetailActivity.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class StarDetailActivity_ViewBinding<T extends StarDetailActivity> implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public StarDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from
    // source or the view is of another type, so a layout missing any of these ids fails at bind
    // time.
    target.starImg = Utils.findRequiredViewAsType(source, R.id.star_img, "field 'starImg'", ImageView.class);
    target.nameCn = Utils.findRequiredViewAsType(source, R.id.name_cn, "field 'nameCn'", TextView.class);
    target.dataAndConstellation = Utils.findRequiredViewAsType(source, R.id.data_and_constellation, "field 'dataAndConstellation'", TextView.class);
    target.nameOther = Utils.findRequiredViewAsType(source, R.id.name_other, "field 'nameOther'", TextView.class);
    target.starvideoRecycler = Utils.findRequiredViewAsType(source, R.id.starvideo_list, "field 'starvideoRecycler'", RecyclerView.class);
    target.personalProfile = Utils.findRequiredViewAsType(source, R.id.personal_profile, "field 'personalProfile'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
    target.funsTalkBtn = Utils.findRequiredViewAsType(source, R.id.funs_talk_btn, "field 'funsTalkBtn'", TextView.class);
    target.sortByHeat = Utils.findRequiredViewAsType(source, R.id.sort_by_heat, "field 'sortByHeat'", TextView.class);
    target.starCommentRecycler = Utils.findRequiredViewAsType(source, R.id.star_comment_recycler, "field 'starCommentRecycler'", RecyclerView.class);
    target.commentContentEdit = Utils.findRequiredViewAsType(source, R.id.comment_content_edit, "field 'commentContentEdit'", EditText.class);
    target.commentContentSend = Utils.findRequiredViewAsType(source, R.id.comment_content_send, "field 'commentContentSend'", Button.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the activity object outlive its views without keeping them
    // reachable through these fields.
    target.starImg = null;
    target.nameCn = null;
    target.dataAndConstellation = null;
    target.nameOther = null;
    target.starvideoRecycler = null;
    target.personalProfile = null;
    target.ivProfile = null;
    target.rlProfile = null;
    target.funsTalkBtn = null;
    target.sortByHeat = null;
    target.starCommentRecycler = null;
    target.commentContentEdit = null;
    target.commentContentSend = null;
    target.loadMore = null;

    this.target = null;
  }
}
