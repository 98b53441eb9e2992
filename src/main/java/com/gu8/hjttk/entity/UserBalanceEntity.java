/*
 * Holds the earnings summary reply: data carries the total as a double, a rules image path, a user
 * status code and a message.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * 我的收益 (api/my_profit op=sumTotal).
 */
public class UserBalanceEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * As a double, it reads 0.0 when the key is missing, and it can show binary rounding
         * unless it is formatted to fixed decimals.
         */
        private double sumTotal;
        private String ruleImg;
        /**
         * "2" means withdrawing is forbidden, with the reason in msg.
         */
        private String userStatus;
        private String msg;

        public double getSumTotal() {
            return sumTotal;
        }

        public String getRuleImg() {
            return ruleImg;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getMsg() {
            return msg;
        }
    }
}
