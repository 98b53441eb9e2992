package com.gu8.hjttk.entity;

import java.util.List;

/**
 * One community post: author name, avatar path and its pictures.
 */
public class Products {
    private String name;
    private String imgUrl;
    private List<Prodcut> productImages;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<Prodcut> getProductImages() {
        return productImages;
    }
}
