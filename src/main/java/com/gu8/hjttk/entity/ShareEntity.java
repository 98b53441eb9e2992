/*
 * Carries the share content reply: data holds a title, a link, a description and an icon as plain
 * strings, which the getters return unchanged and which are null when the reply leaves them out.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * 分享内容 (api/share).
 */
public class ShareEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String desc;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }
    }
}
