// Stand-in for DanmakuFlameMaster's DanmakuContext: the factory and flags a parser builds items with.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
