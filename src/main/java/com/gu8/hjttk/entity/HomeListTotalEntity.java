/*
 * Response model extending BaseEntity: data.special_list holds three lists, hot, news and
 * tvFollow, and all three share the Special_listItem shape of String fields.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class HomeListTotalEntity extends BaseEntity {
    public ResultData data;

    public class Special_listItem {
        public String video_id;
        public String actor;
        public String score;
        public String des;
        public String url;
        public String pic_h;
        public String id;
        public String updateTip;
        public String videoName;
        public String sType;
    }


    public class ResultData {
        public SpecialData special_list;
    }



    /**
     * An absent list leaves its field null, as none of the three has an initializer.
     */
    public class SpecialData {
        public ArrayList<Special_listItem> hot;
        public ArrayList<Special_listItem> news;
        public ArrayList<Special_listItem> tvFollow;
    }
}
