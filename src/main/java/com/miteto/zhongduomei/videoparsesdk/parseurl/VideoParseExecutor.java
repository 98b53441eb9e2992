/*
 * Runs the two stages of a parse. execute queues a signed ParseRequest whose reply goes to a
 * ParseResponseListener and whose errors go to a ParseErrorListener. For CUSTOM results that
 * listener calls videoSecondParse, which starts a source-specific ParseTask and keeps it in task.
 * cancel stops that task and every queued request tagged with TAG.
 */
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import android.content.Context;

import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseExecutor;
import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseResultCallback;
import com.miteto.zhongduomei.videoparsesdk.network.ParseRequest;
import com.miteto.zhongduomei.videoparsesdk.network.RequestManager;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.VideoThirdModleUpdate;
import com.miteto.zhongduomei.videoparsesdk.parseurl.parser.LeTvParser;
import com.miteto.zhongduomei.videoparsesdk.parseurl.parser.QqParser;
import com.miteto.zhongduomei.videoparsesdk.parseurl.parser.YoukuParser;

import java.util.Map;

public class VideoParseExecutor implements ParseExecutor {
    static final String TAG = VideoParseExecutor.class.getSimpleName();
    ParseTask task;

    public VideoParseExecutor() {
    }

    // Starts the source-specific parser for a CUSTOM parse result
    static void videoSecondParse(VideoParseExecutor executor, Context context, VideoThirdModleUpdate update,
            ParseEntityModle parseEntityModle, ParseResultCallback callback) {
        // The source is upper-cased before matching, so "qq" also reaches QqParser; the three
        // non-ASCII names are compared as written.
        switch (update.getSource().toUpperCase()) {
            case "QQ":
                executor.task = new QqParser(context, update, parseEntityModle, callback);
                // The task is kept on the executor so cancel can stop it; a later second parse
                // replaces it, leaving only the newest task cancellable.
                executor.task.start();
                break;
            case "乐视网":
                executor.task = new LeTvParser(context, update, parseEntityModle, callback);
                executor.task.start();
                break;
            case "搜狐":
                if (callback != null) {
                    // This source has no parser, so it fails with code 1025 and requestId -1, and
                    // only when a callback was supplied. Unknown sources fail the same way with
                    // 1026.
                    callback.onParseFailure("Parse error !", 1025, -1, null);
                }
                break;
            case "优酷网":
                executor.task = new YoukuParser(context, update, parseEntityModle, callback);
                executor.task.start();
                break;
            default:
                if (callback != null) {
                    callback.onParseFailure("ErrorCode ：1026", 1026, -1, null);
                }
                break;
        }
    }

    @Override
    public final void execute(Context context, String url, Map<String, String> params, ParseResultCallback parseResultCallback) {
        ParseResponseListener parseResponseListener = new ParseResponseListener(this, context, context, parseResultCallback);
        ParseErrorListener parseErrorListener = new ParseErrorListener(this, context, parseResultCallback);
        ParseRequest request = new ParseRequest(context, url, params, parseResponseListener, parseErrorListener);
        // The shared TAG is what lets cancel find this request later.
        RequestManager.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public final void cancel() {
        if (this.task != null) {
            this.task.cancel();
        }
        // TAG is static, so this cancels queued requests from every VideoParseExecutor, not only
        // this one.
        RequestManager.cancelAll(TAG);
    }
}
