/*
 * Reply of the movie filter options. Under one data object it holds the category list, with an id
 * and a display name for each, and the year list, each year given as a string. All values are read
 * through getters.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 电影分类和年份 (api/movie_list with searchInfo=1). Gson fills the lists as ArrayLists.
 */
public class CategoryEntity extends BaseEntity {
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
            private String cat_id;
            private String name;

            public String getCat_id() {
                return cat_id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * The year has its own class because each year arrives as an object with a year key, not
         * as a bare string.
         */
        public static class YearBean {
            private String year;

            public String getYear() {
                return year;
            }
        }
    }
}
