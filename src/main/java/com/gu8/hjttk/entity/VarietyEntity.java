/*
 * Holds one page of the variety list. Unlike the movie and TV lists, data is itself the list, and
 * each entry carries an id, a title, a poster, a score and an update note as strings. getData()
 * must therefore be null-checked before iterating, and a null list and an empty list are different
 * cases.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 综艺列表 (api/zy_list). data is an array, null past the last page.
 */
public class VarietyEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String pic_h;
        private String score;
        private String updateTip;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic_h() {
            return pic_h;
        }

        public String getScore() {
            return score;
        }

        public String getUpdateTip() {
            return updateTip;
        }
    }
}
