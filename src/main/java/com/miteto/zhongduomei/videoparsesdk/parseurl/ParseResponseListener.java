/*
 * Handles the parse endpoint's reply. On success it builds one ParseEntityModle from the m3u8 and
 * episodeList parts of data, turning the m3u8 header string into a map. A non-CUSTOM m3u8 result
 * goes to the callback at once as a one-element list. A CUSTOM result holds a Base64 JSON payload
 * that is handed to VideoParseExecutor.videoSecondParse, which reports to the callback itself. A
 * failed reply reports the server message with code 10.
 */
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseResultCallback;
import com.miteto.zhongduomei.videoparsesdk.network.VolleyResponseListener;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.M3U8Model;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.VideoThirdModleUpdate;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ParseResponseListener extends VolleyResponseListener {
    final VideoParseExecutor executor;
    final Context context;
    final ParseResultCallback callback;
    final int requestId;

    @Override
    public final void onResult(boolean isSuccess, String codeMsg, JsonObject result) {
        if (isSuccess) {
            M3U8Model m3U8Model;
            ParseEntityModle parseEntityModle = new ParseEntityModle();
            // m3U8Model stays null when data has no m3u8, and then neither onParseSuccess nor a
            // second parse runs.
            if (result.has("m3u8")) {
                m3U8Model = new Gson().fromJson(result.get("m3u8").getAsJsonObject(), new M3u8ModelTypeToken(this).getType());
                parseEntityModle.setM3U8Model(m3U8Model);
            } else {
                m3U8Model = null;
            }
            if (m3U8Model != null && !TextUtils.isEmpty(m3U8Model.getHeader())) {
                // The header field holds a JSON object string; it becomes extra request headers
                // only when it decodes to a non-empty map.
                Map map = new Gson().fromJson(m3U8Model.getHeader(), new HeaderMapTypeToken(this).getType());
                if (!(map == null || map.isEmpty())) {
                    m3U8Model.setExtraHeader(map);
                }
            }
            if (result.has("episodeList")) {
                parseEntityModle.setEpisodeModleList(new Gson().fromJson(result.get("episodeList").getAsJsonArray(), new EpisodeListTypeToken(this).getType()));
            }
            if (m3U8Model != null) {
                String parserType = m3U8Model.getParserType();
                switch (parserType) {
                    case "CUSTOM": {
                        // Flag 0 is Base64.DEFAULT; for CUSTOM results the url field carries an
                        // encoded JSON description of the third-party video rather than a playable
                        // address.
                        byte[] decode = Base64.decode(m3U8Model.getUrl(), 0);
                        try {
                            VideoThirdModleUpdate videoThirdModleUpdate = new Gson().fromJson(new String(decode, "UTF-8"), VideoThirdModleUpdate.class);
                            switch (videoThirdModleUpdate.getSource().toUpperCase()) {
                                case "QQ":
                                case "乐视网":
                                case "搜狐":
                                case "优酷网":
                                    break;
                                default:
                                    // unknown source after UTF-8 decoding: decode the payload as GBK instead
                                    videoThirdModleUpdate = new Gson().fromJson(new String(decode, "GBK"), VideoThirdModleUpdate.class);
                                    break;
                            }
                            // Returning here keeps the callback from also getting the unfinished
                            // entity below; the second-stage parser reports the result.
                            VideoParseExecutor.videoSecondParse(this.executor, this.context, videoThirdModleUpdate,
                                    parseEntityModle, this.callback);
                            return;
                        } catch (UnsupportedEncodingException e) {
                            // An unsupported charset name ends the handling with no callback.
                            e.printStackTrace();
                            return;
                        }
                    }
                    case "DIRECT":
                        break;
                    default:
                        break;
                }
                List list = new ArrayList();
                list.add(parseEntityModle);
                this.callback.onParseSuccess(list, this.requestId);
            }
        } else {
            // 10 is the result code for any reply whose code is not 0; codeMsg is the server's msg
            // text.
            this.callback.onParseFailure(codeMsg, 10, this.requestId, null);
        }
    }

    /**
     * The first context goes to the superclass, and the second is kept for the second-stage
     * parser. requestId is always -1.
     */
    ParseResponseListener(VideoParseExecutor executor, Context context, Context parserContext, ParseResultCallback parseResultCallback) {
        super(context);
        this.executor = executor;
        this.context = parserContext;
        this.callback = parseResultCallback;
        this.requestId = -1;
    }
}
