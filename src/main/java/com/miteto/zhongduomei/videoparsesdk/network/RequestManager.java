/*
 * Holds the one Volley queue the SDK sends through, created from the context stored by
 * ParseUrl2.init, so init must run before the first getInstance call. Requests are tagged when
 * queued, and cancelAll drops every queued request carrying a given tag.
 */
package com.miteto.zhongduomei.videoparsesdk.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseUrl2;

public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();
    private static RequestQueue requestQueue;
    private String currentTag;

    public static RequestManager getInstance() {
        return RequestManagerHolder.INSTANCE;
    }

    private RequestManager() {
        if (ParseUrl2.getAppContext() == null) {
            throw new NullPointerException(" variable appContext of Context is null at Parse Class, please Applocation oncreate() add ParseUrl.init(Context appContext).");
        }
        // The queue is static but assigned only here, so it exists only once the instance has been
        // built.
        requestQueue = Volley.newRequestQueue(ParseUrl2.getAppContext());
    }

    RequestManager(byte marker) {
        this();
    }

    /**
     * Cancels every queued request that carries this tag.
     */
    public static void cancelAll(Object tag) {
        if (RequestManagerHolder.INSTANCE.requestQueue != null) {
            RequestManagerHolder.INSTANCE.requestQueue.cancelAll(tag);
        }
    }

    public final <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to the class's simple name, so untagged requests can
        // still be cancelled as a group.
        this.currentTag = TextUtils.isEmpty(tag) ? TAG : tag;
        request.setTag(this.currentTag);
        RequestManagerHolder.INSTANCE.requestQueue.add(request);
    }
}
