/*
 * Response model extending BaseEntity in which data is itself a list of DataItem records of String
 * fields, with no wrapping object.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class LikeDataEntity extends BaseEntity {
    public ArrayList<DataItem> data;

    public class DataItem {
        public String url;
        public String name;
        public String id;
        public String pic_h;
        public String updateTip;
        public String video_id;
        public String score;
    }
}
