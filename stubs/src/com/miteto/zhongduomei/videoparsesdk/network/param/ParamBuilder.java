// Stand-in for the video-parse SDK's ParamBuilder: the form of a parse request.
package com.miteto.zhongduomei.videoparsesdk.network.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamBuilder {
    public static Map<String, String> build(String url, String quality) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", url);
        params.put("quality", quality);
        return params;
    }
}
