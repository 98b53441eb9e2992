// Stand-in for the video-parse SDK's ParseExecutor: sends a parse request and reports to the callback.
package com.miteto.zhongduomei.videoparsesdk.core.parse;

import android.content.Context;

import java.util.Map;

public interface ParseExecutor {
    void execute(Context context, String url, Map<String, String> params, ParseResultCallback callback);

    void cancel();
}
