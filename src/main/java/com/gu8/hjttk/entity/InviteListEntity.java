/*
 * Reply that lists invited friends: status and msg, plus one entry per friend with avatar, phone,
 * sign-up time and price, all as strings.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 邀请的好友 (api/my_profit op=recommendUserList).
 */
public class InviteListEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Spelled avater to match the reply key, as in BangdingEntity.
         */
        private String avater;
        private String phone;
        private String reg_time;
        /**
         * A string as sent, so any sum or comparison needs parsing first.
         */
        private String price;

        public String getAvater() {
            return avater;
        }

        public String getPhone() {
            return phone;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getPrice() {
            return price;
        }
    }
}
