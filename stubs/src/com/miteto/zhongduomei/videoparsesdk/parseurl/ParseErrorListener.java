// Stand-in for the video-parse SDK's ParseErrorListener: a failed parse request (network error, HTTP
// error or a reply that is not JSON) is reported to the callback as a failure with result code 10,
// like a refused parse, requestId -1 and the VolleyError.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import android.content.Context;

import com.android.volley.VolleyError;
import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseResultCallback;
import com.miteto.zhongduomei.videoparsesdk.network.VolleyErrorListener;

final class ParseErrorListener extends VolleyErrorListener {
    private final ParseResultCallback callback;

    ParseErrorListener(VideoParseExecutor executor, Context context, ParseResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError volleyError) {
        if (callback != null) {
            callback.onParseFailure(volleyError.getMessage(), 10, -1, volleyError);
        }
    }
}
