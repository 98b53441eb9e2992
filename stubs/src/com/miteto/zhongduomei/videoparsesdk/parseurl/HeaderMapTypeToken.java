// Stand-in for the video-parse SDK's HeaderMapTypeToken: the Gson type of the header map inside m3u8.header.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class HeaderMapTypeToken extends TypeToken<Map<String, String>> {
    HeaderMapTypeToken(ParseResponseListener listener) {
    }
}
