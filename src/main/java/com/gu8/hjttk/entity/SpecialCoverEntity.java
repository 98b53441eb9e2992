package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 首页专题 (api/index pos=3). Here special_list is an array of covers.
 */
public class SpecialCoverEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SpecialListBean> special_list;

        public List<SpecialListBean> getSpecial_list() {
            return special_list;
        }

        public static class SpecialListBean {
            /**
             * The special's id, opened by SpecialActivity.
             */
            private String id;
            private String img;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
