package com.gu8.hjttk.entity;

/**
 * One category chip of ClassifyDetailEntity. ClassifyDetailActivity puts ("0","全部") in front.
 */
public class CategoryItem {
    public String cat_id;
    public String name;

    public CategoryItem() {
    }

    public CategoryItem(String cat_id, String name) {
        this.cat_id = cat_id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
