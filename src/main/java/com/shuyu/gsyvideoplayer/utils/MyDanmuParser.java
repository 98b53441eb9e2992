/*
 * Turns a list of comment records into DanmakuFlameMaster danmaku items. setData stores the list
 * in a static field that every instance shares, so it has to be set before the library calls
 * parse. parse hands that list to parseData, which maps each record's position, colour and font
 * codes to library values, converts its time and appends the item to one Danmakus collection that
 * the parser keeps and returns.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.graphics.Color;

import com.shuyu.gsyvideoplayer.video.VideoDanmuEntity;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class MyDanmuParser extends BaseDanmakuParser {

    /**
     * Static, so a list set through any instance is the one every parser reads; when it is null,
     * parse returns the collection unchanged.
     */
    public static List<VideoDanmuEntity.DataBean> videoDanmuEntities = new ArrayList<>();

    /**
     * Kept across calls: each parse appends to it instead of rebuilding it, so parsing the same
     * list twice holds every record twice.
     */
    private Danmakus mDanmakus = new Danmakus();

    @Override
    public Danmakus parse() {
        if (videoDanmuEntities != null) {
            parseData(videoDanmuEntities);
        } else {
            return mDanmakus;
        }
        return mDanmakus;
    }

    private void parseData(List<VideoDanmuEntity.DataBean> datas) {
        // A null or empty list adds nothing, and parse still returns the existing collection.
        if (datas == null || datas.size()<=0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Any exception from one record, such as a null code in a switch or a time that is not
            // a number, drops only that record and the loop goes on.
            try {
                VideoDanmuEntity.DataBean danmu = datas.get(i);
                // A position code other than "1", "2" or "3" leaves the type at 0, and that value
                // goes to the factory unchanged.
                int danmu_type = 0;
                switch (danmu.getPosition()) {//弹幕显示位置（3：底部，2：顶部，1：滚动）
                    case DanmuUtils.DanmuPosition_gd:
                        danmu_type = BaseDanmaku.TYPE_SCROLL_RL;
                        break;
                    case DanmuUtils.DanmuPosition_bottom:
                        danmu_type = BaseDanmaku.TYPE_FIX_BOTTOM;
                        break;
                    case DanmuUtils.DanmuPosition_top:
                        danmu_type = BaseDanmaku.TYPE_FIX_TOP;
                        break;
                }
                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(danmu_type, mContext);
                // Flags come from the shared context; the next step reads the time as seconds in
                // text and turns it into milliseconds, so "1.5" gives 1500.
                danmaku.flags = mContext.mGlobalFlagValues;
                //释放时间
                danmaku.setTime((long) (Float.parseFloat(danmu.getTime()) * 1000));
                // An unknown colour code leaves 0, which as an Android ARGB int is fully
                // transparent.
                int danmu_color = 0;
                switch (danmu.getColor()) {//颜色(红色:red;黄色:yellow;绿色:green;白色：white)
                    case DanmuUtils.DanmuColor_green:
                        danmu_color = Color.GREEN;
                        break;
                    case DanmuUtils.DanmuColor_red:
                        danmu_color = Color.RED;
                        break;
                    case DanmuUtils.DanmuColor_yellow:
                        danmu_color = Color.YELLOW;
                        break;
                    case DanmuUtils.DanmuColor_white:
                        danmu_color = Color.WHITE;
                        break;
                }
                danmaku.textColor = danmu_color;

                // The size is scaled by display density less 0.6: at density 3.0, "small" gives
                // (3.0 - 0.6) * 20 = 48, and an unknown font leaves 0, so text size 0.
                float danmu_size = 0;
                switch (danmu.getFont()) {
                    case DanmuUtils.DanmuSize_small:
                        danmu_size = 20;
                        break;
                    case DanmuUtils.DanmuSize_big:
                        danmu_size = 25;
                        break;
                }
                //字体大小
                danmaku.textSize = (mDispDensity - 0.6f) * danmu_size;
                danmaku.index = 0;
                danmaku.setTimer(mTimer);
                danmaku.text = danmu.getContent();
                // Only records that reach this line without an exception are added.
                mDanmakus.addItem(danmaku);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Writes the static field through this, so it replaces the list for all parser instances; call
     * it before the library parses.
     */
    public void setData(List<VideoDanmuEntity.DataBean> videoDanmuEntities) {
        this.videoDanmuEntities = videoDanmuEntities;
    }
}
