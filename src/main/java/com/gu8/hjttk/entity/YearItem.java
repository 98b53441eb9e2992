package com.gu8.hjttk.entity;

/**
 * One year chip of ClassifyDetailEntity. ClassifyDetailActivity puts "全部" in front.
 */
public class YearItem {
    public String year;

    public YearItem() {
    }

    public YearItem(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }
}
