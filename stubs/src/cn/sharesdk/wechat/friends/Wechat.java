// Stand-in for ShareSDK's Wechat platform, signing in as its local stand-in user.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "wx_local_user", "微信用户", "");
    }
}
