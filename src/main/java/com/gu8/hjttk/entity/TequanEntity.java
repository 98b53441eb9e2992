/*
 * Carries the privilege code check reply; data holds only memberLevel, a string returned as sent,
 * or null when it is absent.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * 特权码 (api/check_code).
 */
public class TequanEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String memberLevel;

        public String getMemberLevel() {
            return memberLevel;
        }
    }
}
