/*
 * Database row for one watched item, stored through xUtils annotations. Each public field maps to
 * a column, plain getters and setters give access to it, and the empty constructor lets the
 * database layer build rows while reading.
 */
package com.gu8.hjttk.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 观看历史. One row per (id, v_type); id is the episode's danmu id and may repeat across v_types, so
 * the row key is the generated historyId. The watch date is stored in the column "time", which
 * HistoryActivity orders by.
 */
@Table(name = "HistorySeeEntity")
public class HistorySeeEntity {
    /**
     * autoGen means the database assigns the key on insert, so a new row keeps 0 here and code
     * should not set it by hand.
     */
    @Column(name = "historyId", isId = true, autoGen = true)
    public int historyId;
    @Column(name = "id")
    public String id;
    @Column(name = "name")
    public String name;
    @Column(name = "videoName")
    public String videoName;
    /**
     * 上次播放到的位置 (ms)
     */
    @Column(name = "current")
    public long current;
    /**
     * The Java field is date but the column is time, so queries and orderBy must use the column
     * name.
     */
    @Column(name = "time")
    public long date;
    @Column(name = "dramaNum")
    public int dramaNum;
    @Column(name = "url")
    public String url;
    /**
     * The table has no unique constraint on id together with v_type; the one-row-per-pair rule is
     * kept only by the code that saves rows.
     */
    @Column(name = "v_type")
    public String v_type;
    @Column(name = "video_id")
    public String video_id;

    /**
     * The database layer needs this no-argument constructor to create a row before it fills the
     * columns.
     */
    public HistorySeeEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDramaNum() {
        return dramaNum;
    }

    public void setDramaNum(int dramaNum) {
        this.dramaNum = dramaNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getV_type() {
        return v_type;
    }

    public void setV_type(String v_type) {
        this.v_type = v_type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
