/*
 * Record that is both an xUtils table row keyed by url and a Parcelable, holding name, video_id, a
 * picture string and pause and selection flags. Setters return this for chaining, and
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.gu8.hjttk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SectionDowanloadEntity")
public class SectionDowanloadEntity implements Parcelable {
    /**
     * 下载的url
     */
    @Column(name = "url", isId = true)
    public String url;
    /**
     * 名字
     */
    @Column(name = "name")
    public String name;
    /**
     * id
     */
    @Column(name = "video_id")
    public String video_id;
    /**
     * 图片
     */
    @Column(name = "picUrl")
    public String picUrl;
    /**
     * 是否暂停
     */
    @Column(name = "isPause")
    public boolean isPause;
    /**
     * 是否选中
     */
    @Column(name = "isSelected")
    public boolean isSelected;
    /**
     * No-arg constructor leaves the strings null and both flags false.
     */
    public SectionDowanloadEntity() {
    }

    public String getUrl() {
        return url;
    }

    /**
     * url is the id column, so it identifies this row when the entity is stored.
     */
    public SectionDowanloadEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getName() {
        return name;
    }

    public SectionDowanloadEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getVideo_id() {
        return video_id;
    }

    public SectionDowanloadEntity setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public SectionDowanloadEntity setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Only changes the flag; nothing in this class pauses or resumes a transfer.
     */
    public SectionDowanloadEntity setPause(boolean pause) {
        isPause = pause;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public SectionDowanloadEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }



    @Override
    public int describeContents() {
        // Zero marks the Parcel as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(video_id);
        dest.writeString(picUrl);
        dest.writeByte((byte) (isPause ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Reads in writeToParcel's order; any byte other than zero becomes true.
     */
    protected SectionDowanloadEntity(Parcel in) {
        url = in.readString();
        name = in.readString();
        video_id = in.readString();
        picUrl = in.readString();
        isPause = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    /**
     * Static CREATOR that Android requires to rebuild this type from a Parcel; newArray returns
     * null-filled arrays.
     */
    public static final Creator<SectionDowanloadEntity> CREATOR = new Creator<SectionDowanloadEntity>() {
        @Override
        public SectionDowanloadEntity createFromParcel(Parcel in) {
            return new SectionDowanloadEntity(in);
        }

        @Override
        public SectionDowanloadEntity[] newArray(int size) {
            return new SectionDowanloadEntity[size];
        }
    };
}
