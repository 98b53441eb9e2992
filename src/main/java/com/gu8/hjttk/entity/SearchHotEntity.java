/*
 * Response model extending BaseEntity: a hot string, also exposed through a getter and setter, and
 * a data list of id and words items.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class SearchHotEntity extends BaseEntity {
    public String hot;
    public ArrayList<SearchHotItem> data;

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public class SearchHotItem {
        public String id;
        public String words;
    }
}
