package com.gu8.hjttk.download.breakdownload;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One file download: its url (the id column), name, state (DownloadState) and the bytes done out of
 * the total. Serializable so it can ride in the "download" broadcasts.
 */
@Table(name = "DownLoadInfos")
public class DownLoadInfos implements Serializable {
    @Column(name = "url", isId = true)
    public String url;
    @Column(name = "name")
    public String name;
    @Column(name = "state")
    public int state;
    @Column(name = "current")
    public long current;
    /**
     * -1 while the server has not told the size.
     */
    @Column(name = "total")
    public long total;

    public DownLoadInfos() {
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
