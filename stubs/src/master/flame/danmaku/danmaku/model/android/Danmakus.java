// Stand-in for DanmakuFlameMaster's Danmakus: keeps the items it is given so they can be read back.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public boolean addItem(BaseDanmaku item) {
        return items.add(item);
    }

    public int size() {
        return items.size();
    }

    public List<BaseDanmaku> getCollection() {
        return items;
    }
}
