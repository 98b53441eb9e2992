/*
 * Response model extending BaseEntity whose data pairs a SearchInfo of filter strings with a
 * category_detail list.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class ClassifySearchInfo extends BaseEntity {
    public ResultData data;

    public class SearchInfo {
        public String year;
        public String type;
        public String category;
        public String isCompleted;
    }

    public class ResultData {
        public SearchInfo searchInfo;
        /**
         * Reuses the item type of ClassifyDetailEntity, so a change to that class changes this
         * list's shape too.
         */
        public ArrayList<ClassifyDetailEntity.CategorydetailItem> category_detail;
    }
}
