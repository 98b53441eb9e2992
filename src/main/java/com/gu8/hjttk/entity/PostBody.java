/*
 * Two-field title and content holder; the only constructor requires both values.
 */
package com.gu8.hjttk.entity;

public class PostBody {
    public String title;
    public String content;

    public PostBody(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
