/*
 * Holds one page of filtered TV results: data wraps category_detail, whose entries carry two ids
 * (id and video_id), a title, a url, a poster, a score and an update note, all as strings. Getters
 * return the stored values unchanged, so any missing key reads as null.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 电视剧列表 (api/category_detail with filters). category_detail is null past the last page.
 */
public class TVEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryDetailBean> category_detail;

        public List<CategoryDetailBean> getCategory_detail() {
            return category_detail;
        }

        public static class CategoryDetailBean {
            /**
             * The two ids are kept apart, and nothing here ties one to the other, so neither can
             * stand in for the other.
             */
            private String id;
            private String video_id;
            private String name;
            private String url;
            private String pic_h;
            private String score;
            private String updateTip;

            public String getId() {
                return id;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getPic_h() {
                return pic_h;
            }

            public String getScore() {
                return score;
            }

            public String getUpdateTip() {
                return updateTip;
            }
        }
    }
}
