// Stand-in for the video-parse SDK's ParseUrl: the static facade the app calls; it hands each parse to
// the ParseUrl2 singleton, which reports to the listener.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import android.content.Context;

public class ParseUrl {
    public static void parseUrl(Context context, String url, String quality, IOnParseUrlListener listener) {
        ParseUrl2.getInstance().parseUrl(context, url, quality, listener);
    }
}
