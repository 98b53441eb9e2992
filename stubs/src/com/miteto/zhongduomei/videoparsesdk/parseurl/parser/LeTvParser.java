// Stand-in for the video-parse SDK's LeTvParser, the second-stage parser for source "乐视网" (see SiteParser).
package com.miteto.zhongduomei.videoparsesdk.parseurl.parser;

import android.content.Context;

import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseResultCallback;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.VideoThirdModleUpdate;

public class LeTvParser extends SiteParser {
    public LeTvParser(Context context, VideoThirdModleUpdate update, ParseEntityModle parseEntityModle,
            ParseResultCallback callback) {
        super(context, update, parseEntityModle, callback);
    }
}
