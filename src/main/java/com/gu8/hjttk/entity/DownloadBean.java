package com.gu8.hjttk.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One file download kept by DownLoadUtils. url is the id column; state is 0 while loading and 2
 * when done.
 */
@Table(name = "DownloadBean")
public class DownloadBean {
    @Column(name = "url", isId = true)
    public String url;
    @Column(name = "state")
    public int state;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "DownloadBean{url='" + url + "', state=" + state + "}";
    }
}
