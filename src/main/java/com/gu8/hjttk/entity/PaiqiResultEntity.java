/*
 * Response model extending BaseEntity where data is directly a list of DataItems, each a flat set
 * of String fields including score and total_num.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class PaiqiResultEntity extends BaseEntity {
    public ArrayList<DataItems> data;

    public class DataItems {
        public String url;
        public String name;
        public String pic_h;
        public String updateTip;
        public String id;
        public String score;
        public String video_id;
        public String total_num;
    }
}
