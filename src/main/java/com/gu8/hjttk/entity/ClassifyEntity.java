/*
 * Response model extending BaseEntity whose data holds a list of category items, each with name,
 * cat_id, icon and url strings.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class ClassifyEntity extends BaseEntity {
    public ResultData data;


    public class ResultData {
        public ArrayList<Item> video_category;
    }

    public class Item {
        public String name;
        public String cat_id;
        public String icon;
        public String url;
    }
}
