/*
 * Adapts Volley's error callback: every network or parse error is replaced by one fixed message
 * and passed to onError, which does nothing here and is meant to be overridden.
 */
package com.miteto.zhongduomei.videoparsesdk.network;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

public class VolleyErrorListener implements Response.ErrorListener { // com.android.volley.Response.ErrorListener
    private static final String TAG = VolleyErrorListener.class.getSimpleName();
    private WeakReference<Context> contextRef;
    private Handler handler = null;
    private String errorMessage = "";
    private int errorCode = 0;

    public void onError(VolleyError volleyError) {
    }

    public VolleyErrorListener(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public VolleyErrorListener(Context context, byte marker) {
        this.contextRef = new WeakReference<>(context);
        this.handler = null;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The original VolleyError, with its status and cause, is dropped; overrides of onError
        // only ever see this fixed message.
        onError(new VolleyError("Server is exception, Please try again later !"));
    }
}
