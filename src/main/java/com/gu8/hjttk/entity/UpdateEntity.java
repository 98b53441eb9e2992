/*
 * Holds the version check reply: data carries string flags for invite, release state and update
 * type, plus the update text and the update url. The flags are strings, so checks against codes
 * such as "1" or "2" are string comparisons, and an absent flag reads as null, which matches no
 * code.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * 版本信息 (api/get_versionNum).
 */
public class UpdateEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "1" opens the invite feature.
         */
        private String is_invite;
        /**
         * "0" while in review (pass 0), otherwise released (pass 1).
         */
        private String is_realease;
        /**
         * "1" optional update, "2" forced update.
         */
        private String update_type;
        /**
         * update_info and update_url are passed through as sent; nothing here checks them.
         */
        private String update_info;
        private String update_url;

        public String getIs_invite() {
            return is_invite;
        }

        public String getIs_realease() {
            return is_realease;
        }

        public String getUpdate_type() {
            return update_type;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public String getUpdate_url() {
            return update_url;
        }
    }
}
