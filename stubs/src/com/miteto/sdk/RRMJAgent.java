// Stand-in for the com.miteto analytics SDK's RRMJAgent: init keeps the context, app id and channel;
// events are written to the log while LOG_ON is set. Nothing is sent anywhere.
package com.miteto.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class RRMJAgent {
    private static final String TAG = "RRMJAgent";
    public static boolean LOG_ON;
    private static String sAppId;
    private static String sChannel;

    public static void init(Context context, String appId, String channel) {
        ContextHolder.mContext = context.getApplicationContext();
        sAppId = appId;
        sChannel = channel;
    }

    /** Crash reports are only logged as asked for: the stand-in sends none. */
    public static void setReportUncaughtExceptions(boolean report) {
        if (LOG_ON) {
            Log.d(TAG, "report uncaught exceptions: " + report);
        }
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        if (LOG_ON) {
            Log.d(TAG, sAppId + "/" + sChannel + " " + eventId + " " + label + " " + params);
        }
    }
}
