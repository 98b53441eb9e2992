/*
 * Reply model for ad details: the common status and msg, plus a list of ad entries with a show
 * flag, link, image and name, each read through a getter.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 广告详情 (api.php ac=ad op=adment, one position per request).
 */
public class ADDetaileEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The fields are private and have no setters, so they are filled by reflection from keys of
     * the same name.
     */
    public static class DataBean {
        /**
         * "1" means the ad is shown.
         */
        private String dstatus;
        private String link;
        private String image;
        private String name;

        public String getDstatus() {
            return dstatus;
        }

        public String getLink() {
            return link;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
