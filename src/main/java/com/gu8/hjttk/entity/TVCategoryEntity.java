/*
 * Holds the filter options for the TV list: data carries a category list and a year list. YearBean
 * has only a getter, so years come only from a parsed reply, while CategoryBean entries can also
 * be built in code.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 电视剧分类和年份 (api/category_detail with no filters). TvFragment builds its own CategoryBean
 * list when pass is 1, so CategoryBean has setters.
 */
public class TVCategoryEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryBean> category;
        private List<YearBean> year;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<YearBean> getYear() {
            return year;
        }

        public static class CategoryBean {
            /**
             * When building entries by hand, set both cat_id and name, because a field left unset
             * reads back as null.
             */
            private String cat_id;
            private String name;

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class YearBean {
            private String year;

            public String getYear() {
                return year;
            }
        }
    }
}
