/*
 * Reply of the phone-binding call: status and msg from BaseEntity, plus one data object with the
 * user's id, name, phone and avatar, all kept as strings.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * 绑定手机号 (api/reg). The avatar key is spelled avater here.
 */
public class BangdingEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String username;
        private String phone;
        /**
         * Unlike LoginEntity's avatar field, this field has to keep this spelling to match its
         * reply key.
         */
        private String avater;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvater() {
            return avater;
        }
    }
}
