// Stand-in for the video-parse SDK's second-stage site parsers (QqParser, LeTvParser, YoukuParser).
// Those read the named site's own pages, which this build cannot reach, so a started parse reports
// the SDK's failure for a known but unparsed source (1025) on the main thread, unless cancelled first.
package com.miteto.zhongduomei.videoparsesdk.parseurl.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseResultCallback;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseTask;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.VideoThirdModleUpdate;

abstract class SiteParser extends ParseTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report;

    SiteParser(Context context, final VideoThirdModleUpdate update, ParseEntityModle parseEntityModle,
            final ParseResultCallback callback) {
        report = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onParseFailure("Parse error ! " + update.getSource(), 1025, -1, null);
                }
            }
        };
    }

    @Override
    public void start() {
        handler.post(report);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(report);
    }
}
