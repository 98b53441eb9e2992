// Stand-in for the video-parse SDK's ParseListener: the result side of a parse (ParseUrl2).
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import java.util.List;

public interface ParseListener {
    <T> void onLoadSuccess(List<T> responses, int requestId);

    void onLoadFailure(String message, int resultCode, int requestId, Exception exception);
}
