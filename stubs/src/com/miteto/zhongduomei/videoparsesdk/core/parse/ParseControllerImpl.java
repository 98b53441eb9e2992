// Stand-in for the video-parse SDK's ParseControllerImpl: shows progress, has the executor parse,
// then hides progress and hands the result or the failure to the view.
package com.miteto.zhongduomei.videoparsesdk.core.parse;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ParseControllerImpl implements ParseController {
    private final ParseUrlView view;
    private final ParseExecutor executor;

    public ParseControllerImpl(ParseUrlView view, ParseExecutor executor) {
        this.view = view;
        this.executor = executor;
    }

    @Override
    public void parse(Context context, String url, Map<String, String> params) {
        view.showProgress();
        executor.execute(context, url, params, new ParseResultCallback() {
            @Override
            public void onParseSuccess(List<?> responses, int requestId) {
                view.hideProgress();
                view.onLoadSuccess(responses, requestId);
            }

            @Override
            public void onParseFailure(String message, int resultCode, int requestId, Exception exception) {
                view.hideProgress();
                view.onLoadFailure(message, resultCode, requestId, exception);
            }
        });
    }

    @Override
    public void cancel() {
        executor.cancel();
    }
}
