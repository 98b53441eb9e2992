// Stand-in for the video-parse SDK's M3U8Model: data.m3u8 of a parse reply (Gson). url is the playable
// address ("a|b|c" for several segments; Base64 JSON for CUSTOM), header a JSON string of request
// headers, which the SDK turns into extraHeader.
package com.miteto.zhongduomei.videoparsesdk.parseurl.bean;

import java.util.Map;

public class M3U8Model {
    private String url;
    private String parserType;
    private String header;
    private transient Map<String, String> extraHeader;

    public String getUrl() {
        return url;
    }

    public String getParserType() {
        return parserType;
    }

    public String getHeader() {
        return header;
    }

    public Map<String, String> getExtraHeader() {
        return extraHeader;
    }

    public void setExtraHeader(Map<String, String> extraHeader) {
        this.extraHeader = extraHeader;
    }
}
