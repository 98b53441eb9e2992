// Stand-in for the video-parse SDK's IOnParseUrlListener: what the app is told about one parse.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;

import java.util.List;

public interface IOnParseUrlListener {
    void onLoadSuccess(List<ParseEntityModle> list, int requestId);

    void onLoadFailure(String message, int resultCode, int requestId, Exception exception);

    void onShowProgress();

    void onHideProgress();
}
