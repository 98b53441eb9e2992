// Stand-in for the video-parse SDK's RequestManagerHolder: holds the RequestManager singleton.
package com.miteto.zhongduomei.videoparsesdk.network;

final class RequestManagerHolder {
    static final RequestManager INSTANCE = new RequestManager((byte) 0);
}
