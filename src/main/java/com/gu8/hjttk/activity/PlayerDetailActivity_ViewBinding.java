/*
 * Connects PlayerDetailActivity's views and click handlers to the views of an inflated layout. The
 * constructor looks up each required view by resource id inside source and stores it in the
 * matching field of target. For six of the views it also installs a click listener that forwards
 * to a method on target. unbind reverses this: it nulls every field it filled, detaches the six
 * listeners and drops target, so the binding is built once and unbound at most once.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.FlowRadioGroup;
import com.gu8.hjttk.view.MyGridView;

/**
 * The type parameter lets the same binding serve PlayerDetailActivity or a subclass of it, and
 * every field and method it touches on target must be visible from this package.
 */
public class PlayerDetailActivity_ViewBinding<T extends PlayerDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * Each of the six private View fields keeps a view that got a click listener, so unbind can
   * remove that listener after target's own field is nulled; ll_play_collect and ll_play_share
   * have no field on target at all.
   */
  private View videoReturnView;

  private View ivVideoDescView;

  private View floatButtonView;

  private View tvCommentView;

  private View llPlayCollectView;

  private View llPlayShareView;

  /**
   * Must run on the UI thread. Any lookup whose id is missing from source, or whose view is of
   * another class, throws an IllegalStateException here, so the layout and these fields must stay
   * in step; the quoted strings only feed those error messages.
   */
  @UiThread
  public PlayerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // this view is needed twice: typed for the field, and untyped for the listener and for
    // videoReturnView.
    view = Utils.findRequiredView(source, R.id.video_return, "field 'video_return' and method 'video_return'");
    target.video_return = Utils.castView(view, R.id.video_return, "field 'video_return'", ImageView.class);
    videoReturnView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a fast
    // double tap calls video_return once; the listener captures target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_return(p0);
      }
    });
    // Field-only bindings: no listener is set and nothing is kept in this class, so unbind only
    // has to null the field on target.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.fl_controller = Utils.findRequiredViewAsType(source, R.id.fl_controller, "field 'fl_controller'", FrameLayout.class);
    target.ll_player_content = Utils.findRequiredViewAsType(source, R.id.ll_player_content, "field 'll_player_content'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", FlowRadioGroup.class);
    target.vp_videoList = Utils.findRequiredViewAsType(source, R.id.vp_videoList, "field 'vp_videoList'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_video_desc, "field 'iv_video_desc' and method 'iv_video_desc'");
    target.iv_video_desc = Utils.castView(view, R.id.iv_video_desc, "field 'iv_video_desc'", ImageView.class);
    ivVideoDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_video_desc(p0);
      }
    });
    target.tv_video_desc = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'tv_video_desc'", TextView.class);
    target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
    target.tv_video_nums = Utils.findRequiredViewAsType(source, R.id.tv_video_nums, "field 'tv_video_nums'", TextView.class);
    target.tv_detail_score = Utils.findRequiredViewAsType(source, R.id.tv_detail_score, "field 'tv_detail_score'", TextView.class);
    target.tv_video_update = Utils.findRequiredViewAsType(source, R.id.tv_video_update, "field 'tv_video_update'", TextView.class);
    target.tv_updateTip = Utils.findRequiredViewAsType(source, R.id.tv_updateTip, "field 'tv_updateTip'", TextView.class);
    target.tv_comment_select = Utils.findRequiredViewAsType(source, R.id.tv_comment_select, "field 'tv_comment_select'", TextView.class);
    target.tv_play_collect = Utils.findRequiredViewAsType(source, R.id.tv_play_collect, "field 'tv_play_collect'", TextView.class);
    target.tv_play_share = Utils.findRequiredViewAsType(source, R.id.tv_play_share, "field 'tv_play_share'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.float_button, "field 'float_button' and method 'toComment'");
    target.float_button = Utils.castView(view, R.id.float_button, "field 'float_button'", ImageView.class);
    floatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment(p0);
      }
    });
    // Clicks on tv_comment go to the method rl_comment, not to the RelativeLayout field of the
    // same name that is bound further down.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'rl_comment'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_comment(p0);
      }
    });
    target.tv_play_download = Utils.findRequiredViewAsType(source, R.id.tv_play_download, "field 'tv_play_download'", TextView.class);
    target.recyclerCast = Utils.findRequiredViewAsType(source, R.id.recycler_cast, "field 'recyclerCast'", RecyclerView.class);
    target.rl_choice_jishu = Utils.findRequiredViewAsType(source, R.id.rl_choice_jishu, "field 'rl_choice_jishu'", RelativeLayout.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.ll_zhenrong = Utils.findRequiredViewAsType(source, R.id.ll_zhenrong, "field 'll_zhenrong'", LinearLayout.class);
    target.ll_play_download = Utils.findRequiredViewAsType(source, R.id.ll_play_download, "field 'll_play_download'", LinearLayout.class);
    target.tv_line_yingcang = Utils.findRequiredViewAsType(source, R.id.tv_line_yingcang, "field 'tv_line_yingcang'", TextView.class);
    target.rl_yunpan = Utils.findRequiredViewAsType(source, R.id.rl_yunpan, "field 'rl_yunpan'", RelativeLayout.class);
    target.rl_xuanji = Utils.findRequiredViewAsType(source, R.id.rl_xuanji, "field 'rl_xuanji'", RelativeLayout.class);
    target.tv_yunpan = Utils.findRequiredViewAsType(source, R.id.tv_yunpan, "field 'tv_yunpan'", TextView.class);
    target.tv_yunpan_url = Utils.findRequiredViewAsType(source, R.id.tv_yunpan_url, "field 'tv_yunpan_url'", TextView.class);
    target.tv_yunpan_pwd = Utils.findRequiredViewAsType(source, R.id.tv_yunpan_pwd, "field 'tv_yunpan_pwd'", TextView.class);
    target.tv_copy_yunpan_pwd = Utils.findRequiredViewAsType(source, R.id.tv_copy_yunpan_pwd, "field 'tv_copy_yunpan_pwd'", TextView.class);
    target.tv_xuanji = Utils.findRequiredViewAsType(source, R.id.tv_xuanji, "field 'tv_xuanji'", TextView.class);
    target.iv_play_collect = Utils.findRequiredViewAsType(source, R.id.iv_play_collect, "field 'iv_play_collect'", ImageView.class);
    target.iv_play_download = Utils.findRequiredViewAsType(source, R.id.iv_play_download, "field 'iv_play_download'", ImageView.class);
    target.iv_middle_ad = Utils.findRequiredViewAsType(source, R.id.iv_middle_ad, "field 'iv_middle_ad'", ImageView.class);
    target.iv_top_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_ad, "field 'iv_top_ad'", ImageView.class);
    target.gv_video_comment = Utils.findRequiredViewAsType(source, R.id.gv_video_comment, "field 'gv_video_comment'", MyGridView.class);
    // Bound only for its click handler toShoucang; target has no field for this view, so
    // llPlayCollectView is the only reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.ll_play_collect, "method 'toShoucang'");
    llPlayCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShoucang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_share, "method 'toShare'");
    llPlayShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super. A second call throws, because target is already
   * null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same set of fields the constructor filled, so the activity stops holding views
    // once the layout is gone; a field added to the constructor needs a matching line here.
    target.video_return = null;
    target.scrollView = null;
    target.fl_controller = null;
    target.ll_player_content = null;
    target.rg = null;
    target.vp_videoList = null;
    target.iv_video_desc = null;
    target.tv_video_desc = null;
    target.tv_video_name = null;
    target.tv_video_nums = null;
    target.tv_detail_score = null;
    target.tv_video_update = null;
    target.tv_updateTip = null;
    target.tv_comment_select = null;
    target.tv_play_collect = null;
    target.tv_play_share = null;
    target.ll_bottom = null;
    target.float_button = null;
    target.tv_comment = null;
    target.tv_play_download = null;
    target.recyclerCast = null;
    target.rl_choice_jishu = null;
    target.rl_comment = null;
    target.ll_zhenrong = null;
    target.ll_play_download = null;
    target.tv_line_yingcang = null;
    target.rl_yunpan = null;
    target.rl_xuanji = null;
    target.tv_yunpan = null;
    target.tv_yunpan_url = null;
    target.tv_yunpan_pwd = null;
    target.tv_copy_yunpan_pwd = null;
    target.tv_xuanji = null;
    target.iv_play_collect = null;
    target.iv_play_download = null;
    target.iv_middle_ad = null;
    target.iv_top_ad = null;
    target.gv_video_comment = null;

    // Listeners are detached before the references are dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from its views.
    videoReturnView.setOnClickListener(null);
    videoReturnView = null;
    ivVideoDescView.setOnClickListener(null);
    ivVideoDescView = null;
    floatButtonView.setOnClickListener(null);
    floatButtonView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    llPlayCollectView.setOnClickListener(null);
    llPlayCollectView = null;
    llPlayShareView.setOnClickListener(null);
    llPlayShareView = null;

    // Cleared last, so a repeated call fails the check at the top instead of reaching the null
    // fields.
    this.target = null;
  }
}
