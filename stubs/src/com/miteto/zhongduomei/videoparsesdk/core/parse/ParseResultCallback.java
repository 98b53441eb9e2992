// Stand-in for the video-parse SDK's ParseResultCallback: the outcome of one parse.
package com.miteto.zhongduomei.videoparsesdk.core.parse;

import java.util.List;

public interface ParseResultCallback {
    void onParseSuccess(List<?> responses, int requestId);

    void onParseFailure(String message, int resultCode, int requestId, Exception exception);
}
