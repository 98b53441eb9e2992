// Stand-in for ShareSDK's QQ platform, signing in as its local stand-in user.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, "qq_local_user", "QQ用户", "");
    }
}
