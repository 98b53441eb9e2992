// Stand-in for the video-parse SDK's ResponseCode: the reply codes the SDK names.
package com.miteto.zhongduomei.videoparsesdk.network.bean;

public enum ResponseCode {
    SUCCESS(0),
    SERVER_EXCEPTION(9999);

    public final int value;

    ResponseCode(int value) {
        this.value = value;
    }
}
