// Stand-in for the video-parse SDK's M3u8ModelTypeToken: the Gson type of data.m3u8 in a parse reply.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import com.google.gson.reflect.TypeToken;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.M3U8Model;

final class M3u8ModelTypeToken extends TypeToken<M3U8Model> {
    M3u8ModelTypeToken(ParseResponseListener listener) {
    }
}
