/*
 * Sets an activity's status bar to one colour and applies a fitsSystemWindows choice to the root
 * of its content view. init has to run after setContentView, because it looks up the first child
 * of android.R.id.content. Before that there is no child, so only the window colour is set. The
 * colour needs Lollipop or later, while the insets step runs on every version.
 */
package com.gu8.hjttk.view.immersive;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity and lets its content keep clear of it.
 */
public class SystemBarCompact {
    private final Activity activity;
    private final boolean fitsSystemWindows;
    private final int color;

    public SystemBarCompact(Activity activity, boolean fitsSystemWindows, int color) {
        this.activity = activity;
        this.fitsSystemWindows = fitsSystemWindows;
        this.color = color;
    }

    /**
     * Applies the colour; called once the content view is set (onResume).
     */
    public void init() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag has to be cleared and the draws-bar-backgrounds flag set, or
            // setStatusBarColor shows no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            // Insets are requested again so that a root whose fitsSystemWindows changed after its
            // first layout gets its padding recomputed.
            ViewCompat.requestApplyInsets(root);
        }
    }
}
