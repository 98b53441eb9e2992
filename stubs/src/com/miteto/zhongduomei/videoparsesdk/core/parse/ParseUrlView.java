// Stand-in for the video-parse SDK's ParseUrlView: the side that asks for parses (ParseUrl2) and is
// shown their progress and results.
package com.miteto.zhongduomei.videoparsesdk.core.parse;

import android.content.Context;

import com.miteto.zhongduomei.videoparsesdk.parseurl.IOnParseUrlListener;

import java.util.List;

public interface ParseUrlView {
    void showProgress();

    void hideProgress();

    void parseUrl(Context context, String url, String quality, IOnParseUrlListener listener);

    <T> void onLoadSuccess(List<T> responses, int requestId);

    void onLoadFailure(String message, int resultCode, int requestId, Exception exception);

    void release();
}
