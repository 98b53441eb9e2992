/*
 * Parcelable record describing a video item by name, path, ids, picture url, type, length, total
 * size and url, plus a selection flag, so it can be passed between Android components. The Parcel
 * constructor and writeToParcel must walk the fields in the same order, and each setter returns
 * this so calls can be chained.
 */
package com.gu8.hjttk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalM3u8Entity implements Parcelable {

    private String name;
    private String path;
    private String number;
    private String video_id;
    private String picUrl;
    private String v_type;
    private String urlNumber;
    private String video_length;
    private String totalSize;
    /**
     * isSelected travels through the Parcel as one byte, 1 or 0, placed ahead of url and
     * totalSize.
     */
    private boolean isSelected;
    private String url;

    /**
     * Reads in the exact order writeToParcel writes: eight strings, the selection byte, then url
     * and totalSize; reading totalSize before url would swap the two values without any error.
     */
    protected LocalM3u8Entity(Parcel in) {
        name = in.readString();
        path = in.readString();
        number = in.readString();
        video_id = in.readString();
        picUrl = in.readString();
        v_type = in.readString();
        urlNumber = in.readString();
        video_length = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written in writeToParcel.
        isSelected = in.readByte() != 0;
        url = in.readString();
        totalSize = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
     * an array of null slots.
     */
    public static final Creator<LocalM3u8Entity> CREATOR = new Creator<LocalM3u8Entity>() {
        @Override
        public LocalM3u8Entity createFromParcel(Parcel in) {
            return new LocalM3u8Entity(in);
        }

        @Override
        public LocalM3u8Entity[] newArray(int size) {
            return new LocalM3u8Entity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors.
        return 0;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public LocalM3u8Entity setTotalSize(String totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public LocalM3u8Entity setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public LocalM3u8Entity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public String getName() {
        return name;
    }

    public LocalM3u8Entity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public LocalM3u8Entity setPath(String path) {
        this.path = path;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public LocalM3u8Entity setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getVideo_id() {
        return video_id;
    }

    public LocalM3u8Entity setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public LocalM3u8Entity setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public String getV_type() {
        return v_type;
    }

    public LocalM3u8Entity setV_type(String v_type) {
        this.v_type = v_type;
        return this;
    }

    public String getUrlNumber() {
        return urlNumber;
    }

    public LocalM3u8Entity setUrlNumber(String urlNumber) {
        this.urlNumber = urlNumber;
        return this;
    }

    public String getVideo_length() {
        return video_length;
    }

    public LocalM3u8Entity setVideo_length(String video_length) {
        this.video_length = video_length;
        return this;
    }

    /**
     * No-arg constructor leaves every String null and isSelected false, so callers fill fields
     * through the chained setters.
     */
    public LocalM3u8Entity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(number);
        dest.writeString(video_id);
        dest.writeString(picUrl);
        dest.writeString(v_type);
        dest.writeString(urlNumber);
        dest.writeString(video_length);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(url);
        dest.writeString(totalSize);
    }
}
