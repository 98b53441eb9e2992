package com.gu8.hjttk.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Button animations of the login screens: hide shrinks a view to its centre and leaves it
 * INVISIBLE (keeping its place), show grows it back; the start methods open the next screen
 * with a fade.
 */
public class CircularAnimUtil {
    private static final long DURATION = 618;

    public static void hide(final View view) {
        view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    public static void show(View view) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public static void startActivity(Activity activity, Class<?> cls, View triggerView, int colorRes) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, View triggerView, int colorRes) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
