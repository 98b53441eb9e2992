// Stand-in for the video-parse SDK's QqParser, the second-stage parser for source "QQ" (see SiteParser).
package com.miteto.zhongduomei.videoparsesdk.parseurl.parser;

import android.content.Context;

import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseResultCallback;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.VideoThirdModleUpdate;

public class QqParser extends SiteParser {
    public QqParser(Context context, VideoThirdModleUpdate update, ParseEntityModle parseEntityModle,
            ParseResultCallback callback) {
        super(context, update, parseEntityModle, callback);
    }
}
