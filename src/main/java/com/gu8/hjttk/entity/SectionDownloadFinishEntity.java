/*
 * xUtils table row, keyed by the name column, that records an item's selection flag, number,
 * picture, total size, video_id, id and path. Unlike the other download records alongside it, it
 * does not implement Parcelable, so it cannot be put into an Intent or Bundle as a Parcelable.
 * Setters return this so calls can be chained.
 */
package com.gu8.hjttk.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地缓存的文件Entity 等
 */
@Table(name = "SectionDownloadFinishEntity")
public class SectionDownloadFinishEntity {
    /**
     * 具体是那一部，那一集（url）
     */
    @Column(name = "name", isId = true)
    public String name;
    /**
     * 是否被选中
     */
    @Column(name = "isSelected")
    public boolean isSelected;
    /**
     * 序列号
     */
    @Column(name = "number")
    public String number;
    /**
     * 图片
     */
    @Column(name = "picUrl")
    public String picUrl;
    /**
     * 总大小
     */
    @Column(name = "totalSize")
    public long totalSize;
    /**
     * 视频ID
     */
    @Column(name = "video_id")
    public String video_id;
    /**
     * #EXT-X-KEY:METHOD=AES-128,URI="path"
     */
    @Column(name = "id")
    public String id;
    /**
     * 播放加密的地址
     */
    @Column(name = "path")
    public String path;

    public String getName() {
        return name;
    }

    /**
     * Because name is the id column, its value identifies the row when the entity is stored.
     */
    public SectionDownloadFinishEntity setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public SectionDownloadFinishEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public SectionDownloadFinishEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public SectionDownloadFinishEntity setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    /**
     * Returns a long here, whereas M3u8DownloadEntity and LocalM3u8Entity keep totalSize as a
     * String, so moving values between them needs a conversion.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public SectionDownloadFinishEntity setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public String getVideo_id() {
        return video_id;
    }

    public SectionDownloadFinishEntity setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * Sets the id column's value, which is an ordinary column; the table's key is name.
     */
    public SectionDownloadFinishEntity setId(String id) {
        this.id = id;
        return this;
    }

    public String getPath() {
        return path;
    }

    public SectionDownloadFinishEntity setPath(String path) {
        this.path = path;
        return this;
    }

}
