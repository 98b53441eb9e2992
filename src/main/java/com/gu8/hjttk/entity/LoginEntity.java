/*
 * Reply of third-party sign-in: status and msg, plus the user's id, name, phone and avatar.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Third-party sign-in (api/login). status "1" is signed in, "2" means the phone must be bound.
 */
public class LoginEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String username;
        private String phone;
        /**
         * Spelled avatar here, while BangdingEntity and InviteListEntity use avater; each field
         * must match the key in its own reply.
         */
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
