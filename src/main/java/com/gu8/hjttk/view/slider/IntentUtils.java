package com.gu8.hjttk.view.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens for callers that may hold any kind of Context.
 */
public class IntentUtils {
    private static final IntentUtils instance = new IntentUtils();

    private IntentUtils() {
    }

    public static IntentUtils getInstance() {
        return instance;
    }

    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // an application context has no task to put the screen in
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivityforResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
