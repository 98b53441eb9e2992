// Stand-in for ShareSDK: hands out one Platform per name (QQ and Wechat are the ones the app uses).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new HashMap<>();

    public static void initSDK(Context context) {
        // Nothing to set up: the stand-in needs no app key and reaches no server.
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = QQ.NAME.equals(name) ? new QQ() : Wechat.NAME.equals(name) ? new Wechat() : null;
            if (platform != null) {
                sPlatforms.put(name, platform);
            }
        }
        return platform;
    }
}
