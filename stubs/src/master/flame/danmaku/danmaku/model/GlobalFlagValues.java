// Stand-in for DanmakuFlameMaster's GlobalFlagValues: the flag set a context shares with its items.
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
}
