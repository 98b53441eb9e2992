/*
 * Binds a TopicActivity layout to the activity's view fields and click handlers, and undoes both
 * in unbind. The constructor finds each view by id inside the given source view and casts the ones
 * the activity keeps as fields. It keeps every clickable view in a private field so unbind can
 * later detach its listener. Each click passes through a DebouncingOnClickListener, which calls
 * the matching activity method with the clicked view. unbind works once after construction; a
 * second call throws because target is already null by then.
 */
package com.gu8.hjttk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gu8.hjttk.R;

public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * This field and the seven like it below each keep one clickable view, and only unbind reads
     * them to remove its listener.
     */
    private View view2131624576;

    private View view2131624279;

    private View view2131624280;

    private View view2131624281;

    private View view2131624282;

    private View view2131624283;

    private View view2131624284;

    private View view2131624285;

    @UiThread
    public TopicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the message names both
        // the field and the handler that need this view.
        view = Utils.findRequiredView(source, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back' and method 'icon_tool_bar_back'");
        // castView checks that the found view really is an ImageView before it is stored in the
        // activity.
        target.icon_tool_bar_back = Utils.castView(view, R.id.icon_tool_bar_back, "field 'icon_tool_bar_back'", ImageView.class);
        view2131624576 = view;
        // The debouncing listener drops clicks that follow one another too quickly, so the handler
        // is not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.icon_tool_bar_back(p0);
            }
        });
        // These two views get no click listener, so unbind only has to clear their fields.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_topic, "field 'btn_topic' and method 'btn_topic'");
        target.btn_topic = Utils.castView(view, R.id.btn_topic, "field 'btn_topic'", Button.class);
        view2131624279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_topic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gallery, "field 'btn_gallery' and method 'btn_gallery'");
        target.btn_gallery = Utils.castView(view, R.id.btn_gallery, "field 'btn_gallery'", Button.class);
        view2131624280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_gallery(p0);
            }
        });
        // From here on the views are wired for clicks only; the activity keeps no field for them,
        // so unbind only detaches their listeners.
        view = Utils.findRequiredView(source, R.id.btn_camera, "method 'btn_camera'");
        view2131624281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_camera(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_topic_focus, "method 'btn_topic_focus'");
        view2131624282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_topic_focus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_topic_zan, "method 'btn_topic_zan'");
        view2131624283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_topic_zan(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_topic_talk, "method 'btn_topic_talk'");
        view2131624284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_topic_talk(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_talk_list, "method 'btn_talk_list'");
        view2131624285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_talk_list(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the first one set target to null at the end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The activity's view fields are cleared so it holds no views after unbinding.
        target.icon_tool_bar_back = null;
        target.toolbar_title = null;
        target.gv = null;
        target.btn_topic = null;
        target.btn_gallery = null;

        // Each listener is removed before its reference is dropped, so the views can no longer
        // call into the activity.
        view2131624576.setOnClickListener(null);
        view2131624576 = null;
        view2131624279.setOnClickListener(null);
        view2131624279 = null;
        view2131624280.setOnClickListener(null);
        view2131624280 = null;
        view2131624281.setOnClickListener(null);
        view2131624281 = null;
        view2131624282.setOnClickListener(null);
        view2131624282 = null;
        view2131624283.setOnClickListener(null);
        view2131624283 = null;
        view2131624284.setOnClickListener(null);
        view2131624284 = null;
        view2131624285.setOnClickListener(null);
        view2131624285 = null;

        // Cleared last, after all views are released, so any later unbind fails at the check
        // above.
        this.target = null;
    }
}
