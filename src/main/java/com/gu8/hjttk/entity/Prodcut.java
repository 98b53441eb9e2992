package com.gu8.hjttk.entity;

/**
 * One picture of a Products entry; imgUrl is a path on the community image host.
 */
public class Prodcut {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
