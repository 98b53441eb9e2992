/*
 * Holds a star's detail reply: data pairs one star_detail profile (avatar, names, birth,
 * constellation, intro) with starVideo_list, the works linked to that star. Each work carries a
 * v_type code that tells which kind of video it is, plus two separate ids, id and video_id.
 * Getters return values as sent, and a missing key reads as null.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 明星详情 (api/star_detail).
 */
public class StarDetailEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a single object, not a list, unlike starVideo_list beside it.
         */
        private StarDetailBean star_detail;
        private List<StarVideoListBean> starVideo_list;

        public StarDetailBean getStar_detail() {
            return star_detail;
        }

        public List<StarVideoListBean> getStarVideo_list() {
            return starVideo_list;
        }

        public static class StarDetailBean {
            private String avater;
            private String name;
            private String english_name;
            /**
             * birth is kept as the string sent, with no date parsing.
             */
            private String birth;
            private String constellation;
            private String intro;

            public String getAvater() {
                return avater;
            }

            public String getName() {
                return name;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public String getBirth() {
                return birth;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getIntro() {
                return intro;
            }
        }

        public static class StarVideoListBean {
            /**
             * "0" TV, "1" movie, "2" variety.
             */
            private String v_type;
            /**
             * id and video_id are separate fields, and nothing here says which one a given v_type
             * needs, so the two must not be assumed equal.
             */
            private String id;
            private String video_id;
            private String name;
            private String pic_h;

            public String getV_type() {
                return v_type;
            }

            public String getId() {
                return id;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getName() {
                return name;
            }

            public String getPic_h() {
                return pic_h;
            }
        }
    }
}
