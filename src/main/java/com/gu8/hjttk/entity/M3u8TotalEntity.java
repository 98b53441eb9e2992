/*
 * Database row for a downloaded show, stored through xUtils column annotations with name as the
 * key. Per-episode data is packed into single text columns, so reading back one episode means
 * splitting those strings. The setters return the row, so a row can be built in one chained
 * expression. The selection flag lives only in memory, for the edit screen.
 */
package com.gu8.hjttk.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 下载完成的视频, one row per show name (the id column). Episodes are appended by
 * DownLoadUtils.saveM3u8: number as "第1集第2集", videoUrl as the segment paths one after another,
 * url, totalSize and urlNumber joined with "和".
 */
@Table(name = "M3u8TotalEntity")
public class M3u8TotalEntity {
    /**
     * This is the id column, so saving another download for the same show name hits this row
     * instead of adding a new one; that is why episodes are joined into it.
     */
    @Column(name = "name", isId = true)
    public String name;
    @Column(name = "video_id")
    public String video_id;
    /**
     * The episode labels run together with no separator, so splitting them relies on the 集 that
     * ends each label.
     */
    @Column(name = "number")
    public String number;
    @Column(name = "videoUrl")
    public String videoUrl;
    @Column(name = "picUrl")
    public String picUrl;
    @Column(name = "url")
    public String url;
    /**
     * Example: two episodes of sizes 100 and 200 give "100和200". Splitting on 和 gives the values
     * back in saving order.
     */
    @Column(name = "totalSize")
    public String totalSize;
    @Column(name = "v_type")
    public String v_type;
    /**
     * Joined with 和 like url and totalSize, one part per episode.
     */
    @Column(name = "urlNumber")
    public String urlNumber;
    @Column(name = "video_length")
    public String video_length;
    /**
     * 编辑时的选中状态, not stored.
     */
    public boolean isSelected;

    /**
     * The database layer uses this no-argument constructor when it reads rows back.
     */
    public M3u8TotalEntity() {
    }

    public String getName() {
        return name;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public M3u8TotalEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getVideo_id() {
        return video_id;
    }

    public M3u8TotalEntity setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public M3u8TotalEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public M3u8TotalEntity setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public M3u8TotalEntity setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public M3u8TotalEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public M3u8TotalEntity setTotalSize(String totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public String getV_type() {
        return v_type;
    }

    public M3u8TotalEntity setV_type(String v_type) {
        this.v_type = v_type;
        return this;
    }

    public String getUrlNumber() {
        return urlNumber;
    }

    public M3u8TotalEntity setUrlNumber(String urlNumber) {
        this.urlNumber = urlNumber;
        return this;
    }

    public String getVideo_length() {
        return video_length;
    }

    public M3u8TotalEntity setVideo_length(String video_length) {
        this.video_length = video_length;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only the in-memory flag; the field has no column, so the value is lost when the row
     * is read again.
     */
    public M3u8TotalEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }
}
