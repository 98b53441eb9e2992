// Stand-in for DanmakuFlameMaster's BaseDanmaku: one danmaku item as a parser fills it.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public GlobalFlagValues flags;
    public int textColor;
    public float textSize;
    public int index;
    public CharSequence text;
    private long time;
    private DanmakuTimer timer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** The moment in ms of the video at which the item shows. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }
}
