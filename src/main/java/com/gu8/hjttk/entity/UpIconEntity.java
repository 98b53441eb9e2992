/*
 * Carries the avatar upload reply; data holds the url of the uploaded picture as a string, or null
 * when it is absent.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * 头像上传 (upload.php tp=app/upic).
 */
public class UpIconEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
