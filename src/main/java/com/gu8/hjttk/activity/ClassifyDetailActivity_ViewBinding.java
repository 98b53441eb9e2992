/*
 * Connects ClassifyDetailActivity's fields to views found under a root view, and sends clicks on
 * seven of those views to the activity's handlers. The constructor needs the layout to be already
 * inflated, because each lookup requires its view and fails if the id is absent or the view has
 * the wrong type. Every clicked view is also kept in a private field so that unbind can later
 * detach its listener. unbind clears every bound field, detaches all seven listeners and drops the
 * target, so a second call throws.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;
import com.gu8.hjttk.view.HorizontalListView;
import com.gu8.hjttk.view.LoadView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ClassifyDetailActivity_ViewBinding<T extends ClassifyDetailActivity> implements Unbinder {
  /**
   * Activity that receives the views. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view only so that unbind can remove its listener;
   * nothing else reads these fields.
   */
  private View view2131624576;

  private View view2131624112;

  private View view2131624113;

  private View view2131624114;

  private View view2131624120;

  private View view2131624121;

  private View view2131624122;

  @UiThread
  public ClassifyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the activity field,
    // stored, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
    target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
    view2131624576 = view;
    // The debouncing listener suppresses rapid repeat clicks before it forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icon_tool_bar_back(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_classify_detail_search = Utils.findRequiredViewAsType(source, R.id.iv_classify_detail_search, "field 'iv_classify_detail_search'", ImageView.class);
    target.gv_classify_detail = Utils.findRequiredViewAsType(source, R.id.gv_classify_detail, "field 'gv_classify_detail'", PullToRefreshGridView.class);
    // Hot, newest and score all call typeClick, so that handler has to use the View it receives to
    // tell the three apart.
    view = Utils.findRequiredView(source, R.id.tv_classify_detail_hot, "field 'tv_classify_detail_hot' and method 'typeClick'");
    target.tv_classify_detail_hot = Utils.castView(view, R.id.tv_classify_detail_hot, "field 'tv_classify_detail_hot'", TextView.class);
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify_detail_newest, "field 'tv_classify_detail_newest' and method 'typeClick'");
    target.tv_classify_detail_newest = Utils.castView(view, R.id.tv_classify_detail_newest, "field 'tv_classify_detail_newest'", TextView.class);
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify_detail_score, "field 'tv_classify_detail_score' and method 'typeClick'");
    target.tv_classify_detail_score = Utils.castView(view, R.id.tv_classify_detail_score, "field 'tv_classify_detail_score'", TextView.class);
    view2131624114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick(p0);
      }
    });
    // All, updating and completed share isComplete in the same way, each passing its own view.
    view = Utils.findRequiredView(source, R.id.tv_classify_detail_all, "field 'tv_classify_detail_all' and method 'isComplete'");
    target.tv_classify_detail_all = Utils.castView(view, R.id.tv_classify_detail_all, "field 'tv_classify_detail_all'", TextView.class);
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isComplete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify_detail_updateing, "field 'tv_classify_detail_updateing' and method 'isComplete'");
    target.tv_classify_detail_updateing = Utils.castView(view, R.id.tv_classify_detail_updateing, "field 'tv_classify_detail_updateing'", TextView.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isComplete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify_detail_completed, "field 'tv_classify_detail_completed' and method 'isComplete'");
    target.tv_classify_detail_completed = Utils.castView(view, R.id.tv_classify_detail_completed, "field 'tv_classify_detail_completed'", TextView.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isComplete(p0);
      }
    });
    // Views without a click handler are found and cast in a single call and are not kept in a
    // private field.
    target.category_list = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'category_list'", HorizontalListView.class);
    target.date_list = Utils.findRequiredViewAsType(source, R.id.date_list, "field 'date_list'", HorizontalListView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LoadView.class);
    target.tv_all_date = Utils.findRequiredViewAsType(source, R.id.tv_all_date, "field 'tv_all_date'", TextView.class);
    target.tv_all_category = Utils.findRequiredViewAsType(source, R.id.tv_all_category, "field 'tv_all_category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so a second call throws here instead of calling
    // setOnClickListener on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_tool_bar_back = null;
    target.toolbar_title = null;
    target.iv_classify_detail_search = null;
    target.gv_classify_detail = null;
    target.tv_classify_detail_hot = null;
    target.tv_classify_detail_newest = null;
    target.tv_classify_detail_score = null;
    target.tv_classify_detail_all = null;
    target.tv_classify_detail_updateing = null;
    target.tv_classify_detail_completed = null;
    target.category_list = null;
    target.date_list = null;
    target.load_view = null;
    target.tv_all_date = null;
    target.tv_all_category = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener captured
    // the target and would otherwise keep calling into the detached activity.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;

    // Cleared last, so the guard above trips only once everything has been released.
    this.target = null;
  }
}
