// Stand-in for the video-parse SDK's EpisodeListTypeToken: the Gson type of data.episodeList. No caller
// reads the entries, so they stay as Gson parsed them.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class EpisodeListTypeToken extends TypeToken<List<Object>> {
    EpisodeListTypeToken(ParseResponseListener listener) {
    }
}
