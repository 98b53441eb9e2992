/*
 * Response model extending BaseEntity whose data is a list of ResultItem entries of String fields
 * plus a boolean isSelected.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class SearchResultEntity extends BaseEntity {
    public ArrayList<ResultItem> data;

    public class ResultItem {
        public String name;
        public String id;
        public String pic_h;
        public String updateTip;
        public String video_id;
        public String v_type;
        public String score;
        public String url;
        /**
         * Starts false until something sets it.
         */
        public boolean isSelected;
    }
}
