/*
 * Response model extending BaseEntity whose data holds a name, an image string and the
 * special_detail list of specialItem records.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class SpecialDetailEntity extends BaseEntity {
    public ResultData data;

    public class ResultData {
        public String special_name;
        public String special_img;
        public ArrayList<specialItem> special_detail;
    }

    /**
     * Every field is a String, including score and ctime, so any numeric or time handling happens
     * in the caller.
     */
    public class specialItem {
        public String videoName;
        public String video_id;
        public String url;
        public String pic_h;
        public String updateTip;
        public String dstatus;
        public String actor;
        public String score;
        public String ctime;
        public String recommend_info;
    }
}
