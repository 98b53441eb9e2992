// Stand-in for the video-parse SDK's ParseUrlHolder: holds the ParseUrl2 singleton.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

final class ParseUrlHolder {
    static final ParseUrl2 INSTANCE = new ParseUrl2((byte) 0);
}
