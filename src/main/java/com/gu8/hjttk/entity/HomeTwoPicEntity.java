/*
 * Response model extending BaseEntity whose data holds img_list and special_list, both lists of
 * the same Item that pairs an image string with a url.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class HomeTwoPicEntity extends BaseEntity {
    public ResultData data;


    public class ResultData {
        public ArrayList<Item> img_list;
        public ArrayList<Item> special_list;
    }

    public class Item {
        public String img;
        public String url;
    }
}
