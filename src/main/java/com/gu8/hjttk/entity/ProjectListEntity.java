/*
 * Response model extending BaseEntity whose data holds a special_name string and the
 * special_detail list of Item records made entirely of String fields.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class ProjectListEntity extends BaseEntity {
    public ResultData data;

    public class ResultData {
        public String special_name;
        public ArrayList<Item> special_detail;
    }

    public class Item {
        public String id;
        public String video_id;
        public String videoName;
        public String updateTip;
        public String url;
        public String pic_h;
    }
}
