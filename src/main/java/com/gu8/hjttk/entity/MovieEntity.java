/*
 * Holds one page of the movie list reply: data wraps category_detail, whose entries each carry an
 * id, a name, a poster, an actor and a score, all as strings. Every getter returns its field as
 * stored, with no defaults, so category_detail must be checked for null before it is iterated.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 电影列表 (api/movie_list). category_detail is null past the last page.
 */
public class MovieEntity extends BaseEntity {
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
            private String id;
            private String name;
            private String pic_h;
            private String actor;
            /**
             * The score is kept as a string, so any numeric use needs parsing first.
             */
            private String score;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic_h() {
                return pic_h;
            }

            public String getActor() {
                return actor;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
