// Stand-in for the video-parse SDK's ParseController: starts a parse of one address and cancels it.
package com.miteto.zhongduomei.videoparsesdk.core.parse;

import android.content.Context;

import java.util.Map;

public interface ParseController {
    void parse(Context context, String url, Map<String, String> params);

    void cancel();
}
