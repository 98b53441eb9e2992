// Stand-in for the video-parse SDK's ResponseParcel: the code and msg of a parse-server reply.
package com.miteto.zhongduomei.videoparsesdk.network.bean;

public class ResponseParcel {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
