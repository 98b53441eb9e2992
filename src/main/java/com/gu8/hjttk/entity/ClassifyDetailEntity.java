/*
 * Data-only response model extending BaseEntity: data groups category, year and category_detail
 * lists, and each detail item is a flat set of public String fields.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class ClassifyDetailEntity extends BaseEntity {
    public ResultData data;


    public class ResultData {
        public ArrayList<CategoryItem> category;
        public ArrayList<YearItem> year;
        public ArrayList<CategorydetailItem> category_detail;
    }

    /**
     * Inner, non-static class, so Java code can only create it through an instance of the outer
     * class.
     */
    public class CategorydetailItem {
        public String name;
        public String readcount;
        public String id;
        public String pic_h;
        public String updateTip;
        public String video_id;
        public String url;
    }
}
