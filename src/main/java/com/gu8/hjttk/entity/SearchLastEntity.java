package com.gu8.hjttk.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 最近搜索. name is the id column, so each search word is one row; time orders them newest first.
 */
@Table(name = "SearchLastEntity")
public class SearchLastEntity {
    @Column(name = "name", isId = true)
    public String name;
    @Column(name = "time")
    public long time;

    public SearchLastEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
