// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play clock, in ms, the items are timed against.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
