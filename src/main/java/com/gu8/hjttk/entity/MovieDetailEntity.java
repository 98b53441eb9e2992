/*
 * Reply of the movie detail call: status and msg, plus a data object holding a list of video info
 * entries and a list of numbered playable entries. Every value is kept as the reply sends it and
 * is read through getters; nothing here converts or checks it. The flags are mostly strings
 * compared by callers. collect is the one int flag.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 电影详情 (api/movie_detail). A movie is one video_info entry and one videoNum_list entry.
 */
public class MovieDetailEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoInfoBean> video_info;
        private List<VideoNumListBean> videoNum_list;

        /**
         * A missing or empty list has to be checked before reading the first entry, since this
         * getter returns the list as it was filled.
         */
        public List<VideoInfoBean> getVideo_info() {
            return video_info;
        }

        public List<VideoNumListBean> getVideoNum_list() {
            return videoNum_list;
        }

        public static class VideoInfoBean {
            private String id;
            private String name;
            private String pic_h;
            private String url;
            /**
             * Counts and scores come as strings and have to be parsed before any arithmetic.
             */
            private String readcount;
            private String score;
            private String broadcast;
            private String des;
            /**
             * 1 when the user has collected it.
             */
            private int collect;
            /**
             * "1" means it cannot be downloaded.
             */
            private String downloadable;
            private String panIsShow;
            private String panUrl;
            private String panPwd;
            private String video_length;
            private String adsDstatus;
            private String adsVideoUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic_h() {
                return pic_h;
            }

            public String getUrl() {
                return url;
            }

            public String getReadcount() {
                return readcount;
            }

            public String getScore() {
                return score;
            }

            public String getBroadcast() {
                return broadcast;
            }

            public String getDes() {
                return des;
            }

            /**
             * Returns an int, unlike the string flags next to it, so compare it with 1 rather than
             * "1". An absent value leaves the default 0.
             */
            public int getCollect() {
                return collect;
            }

            /**
             * A String, so a null from a missing key must be handled before equals is called on
             * it.
             */
            public String getDownloadable() {
                return downloadable;
            }

            /**
             * Another string flag; this class does not check that panUrl and panPwd are present
             * when it is set.
             */
            public String getPanIsShow() {
                return panIsShow;
            }

            public String getPanUrl() {
                return panUrl;
            }

            public String getPanPwd() {
                return panPwd;
            }

            public String getVideo_length() {
                return video_length;
            }

            public String getAdsDstatus() {
                return adsDstatus;
            }

            public String getAdsVideoUrl() {
                return adsVideoUrl;
            }
        }

        public static class VideoNumListBean {
            private String url_name;
            private String video_num;

            public String getUrl_name() {
                return url_name;
            }

            public String getVideo_num() {
                return video_num;
            }
        }
    }
}
