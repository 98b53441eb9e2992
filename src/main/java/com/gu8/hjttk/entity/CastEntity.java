/*
 * Reply of the cast list: status and msg, plus one entry per star with id, name and thumbnail as
 * strings.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 演员阵容 (api/star_lineup).
 */
public class CastEntity extends BaseEntity {
    /**
     * Entries keep the order in which the reply lists them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The star id, handed to StarDetailActivity as "starId".
         */
        private String id;
        private String name;
        private String thumb_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb_img() {
            return thumb_img;
        }
    }
}
