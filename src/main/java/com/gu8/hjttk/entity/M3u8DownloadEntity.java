/*
 * Download task record that is both an xUtils database row, in table M3u8DownloadEntity keyed by
 * the downloadUrl column, and a Parcelable for passing between Android components. It keeps
 * progress counters (current, total, currentSize, downloadtotal), a numeric state, the list of
 * download URLs, a String map in needreferer and display data such as name, picture and length.
 * writeToParcel and the Parcel constructor must handle fields in the same order, and setters
 * return this for chaining.
 */
package com.gu8.hjttk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name is fixed by this annotation rather than taken from the class name.
 */
@Table(name = "M3u8DownloadEntity")
public class M3u8DownloadEntity implements Parcelable {
    /**
     * 视频清晰度
     */
    @Column(name = "qingxi")
    public String qingxi;
    /**
     * 缓存文件夹的 下载完成之后的 加密key地址
     */
    @Column(name = "url")
    public String url;
    /**
     * 下載的URLS 的 集合
     */
    @Column(name = "downloadUrls")
    public ArrayList<String> downloadUrls;
    /**
     * 数据的Id
     */
    @Column(name = "downloadUrl", isId = true)
    public String downloadUrl;
    /**
     * 名称
     */
    @Column(name = "name")
    public String name;
    /**
     * 缓存文件路径
     */
    @Column(name = "path")
    public String path;
    /**
     * 当前下载量
     */
    @Column(name = "current")
    public int current;
    /**
     * 总数量
     */
    @Column(name = "total")
    public int total;
    /**
     * Stored as a long, unlike totalSize below, which is a String; this class does no conversion
     * between the two.
     */
    @Column(name = "currentSize")
    public long currentSize;
    /**
     * 总大小
     */
    @Column(name = "totalSize")
    public String totalSize;
    /**
     * 当前下载状态
     */
    @Column(name = "state")
    public int state;
    /**
     * 下载总大小
     */
    @Column(name = "downloadtotal")
    public long downloadtotal;
    /**
     * 下载tsu的序列号
     */
    @Column(name = "number")
    public String number;
    /**
     * 本地存储状态
     */
    @Column(name = "isSelected")
    public boolean isSelected;
    /**
     * 存储网络图片
     */
    @Column(name = "picUrl")
    public String picUrl;
    /**
     * 存储视屏ID
     */
    @Column(name = "video_id")
    public String video_id;
    /**
     * 任务验证信息
     */
    @Column(name = "needreferer")
    public Map<String, String> needreferer;
    /**
     * LoginAndVip  Normal
     */
    @Column(name = "v_type")
    public String v_type;
    /**
     * 视频来源
     */
    @Column(name = "origin")
    public String origin;
    /**
     * 视频时长
     */
    @Column(name = "video_length")
    public String video_length;

    /**
     * Plain accessor pair; origin is the last String written to the Parcel, just before the map.
     */
    public String getOrigin() {
        return origin;
    }

    public M3u8DownloadEntity setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it show up in this entity.
     */
    public Map<String, String> getNeedreferer() {
        return needreferer;
    }

    /**
     * Keeps the caller's map by reference rather than copying it.
     */
    public M3u8DownloadEntity setNeedreferer(Map<String, String> needreferer) {
        this.needreferer = needreferer;
        return this;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(downloadtotal);
        dest.writeString(qingxi);
        dest.writeString(url);
        // writeStringList stores a null list as a marker that createStringArrayList reads back as
        // null.
        dest.writeStringList(downloadUrls);
        dest.writeString(downloadUrl);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(current);
        dest.writeInt(total);
        dest.writeLong(currentSize);
        dest.writeString(totalSize);
        dest.writeInt(state);
        dest.writeString(number);
        // The boolean goes in as a single byte of 1 or 0.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(picUrl);
        dest.writeString(video_id);
        dest.writeString(v_type);
        dest.writeString(video_length);
        dest.writeString(origin);
        // A null map is written as a marker, and readHashMap turns it back into null.
        dest.writeMap(needreferer);
    }

    /**
     * Any change of order or type here without the same change in writeToParcel shifts every later
     * read, for example reading the int current where a String was written.
     */
    protected M3u8DownloadEntity(Parcel in) {
        downloadtotal = in.readLong();
        qingxi = in.readString();
        url = in.readString();
        // Builds a new ArrayList, so the receiver never shares the sender's list object.
        downloadUrls = in.createStringArrayList();
        downloadUrl = in.readString();
        name = in.readString();
        path = in.readString();
        current = in.readInt();
        total = in.readInt();
        currentSize = in.readLong();
        totalSize = in.readString();
        state = in.readInt();
        number = in.readString();
        // Non-zero means true, matching the 1 or 0 written.
        isSelected = in.readByte() != 0;
        picUrl = in.readString();
        video_id = in.readString();
        v_type = in.readString();
        video_length = in.readString();
        origin = in.readString();
        // String's class loader suffices because the map holds only String keys and values, which
        // Parcel handles without custom classes.
        needreferer = in.readHashMap(String.class.getClassLoader());
    }

    /**
     * Static CREATOR that Android requires to rebuild this type from a Parcel; newArray returns an
     * array of null entries.
     */
    public static final Creator<M3u8DownloadEntity> CREATOR = new Creator<M3u8DownloadEntity>() {
        @Override
        public M3u8DownloadEntity createFromParcel(Parcel in) {
            return new M3u8DownloadEntity(in);
        }

        @Override
        public M3u8DownloadEntity[] newArray(int size) {
            return new M3u8DownloadEntity[size];
        }
    };

    /**
     * Returns the list itself, so callers adding URLs modify this entity directly.
     */
    public ArrayList<String> getDownloadUrls() {
        return downloadUrls;
    }

    public M3u8DownloadEntity setDownloadUrls(ArrayList<String> downloadUrls) {
        this.downloadUrls = downloadUrls;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * downloadUrl is the table's id column, so it is the value that identifies the row when the
     * entity is stored.
     */
    public M3u8DownloadEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getQingxi() {
        return qingxi;
    }

    public M3u8DownloadEntity setQingxi(String qingxi) {
        this.qingxi = qingxi;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public M3u8DownloadEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getName() {
        return name;
    }

    public M3u8DownloadEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public M3u8DownloadEntity setPath(String path) {
        this.path = path;
        return this;
    }

    public int getCurrent() {
        return current;
    }

    public M3u8DownloadEntity setCurrent(int current) {
        this.current = current;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public M3u8DownloadEntity setTotal(int total) {
        this.total = total;
        return this;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public M3u8DownloadEntity setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
        return this;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public M3u8DownloadEntity setTotalSize(String totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public int getState() {
        return state;
    }

    /**
     * The setter accepts any int; the meaning of each state number is defined by the code that
     * sets and reads it.
     */
    public M3u8DownloadEntity setState(int state) {
        this.state = state;
        return this;
    }

    public long getDownloadtotal() {
        return downloadtotal;
    }

    public M3u8DownloadEntity setDownloadtotal(long downloadtotal) {
        this.downloadtotal = downloadtotal;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public M3u8DownloadEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public M3u8DownloadEntity setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public M3u8DownloadEntity setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public String getVideo_id() {
        return video_id;
    }

    public M3u8DownloadEntity setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public String getV_type() {
        return v_type;
    }

    public M3u8DownloadEntity setV_type(String v_type) {
        this.v_type = v_type;
        return this;
    }

    public String getVideo_length() {
        return video_length;
    }

    public M3u8DownloadEntity setVideo_length(String video_length) {
        this.video_length = video_length;
        return this;
    }

    /**
     * No-arg constructor leaves numbers at zero, flags false and references null, with everything
     * set afterwards through fields or setters.
     */
    public M3u8DownloadEntity() {
    }
}
