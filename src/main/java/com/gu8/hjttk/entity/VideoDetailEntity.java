/*
 * Holds a TV series detail reply: data carries a video_info list describing the series and a
 * videoNum_list of episodes. It follows the variety detail model, but here video_info has no name
 * or poster and there is no source status. The episode entries also carry o_id instead of id, plus
 * a poster of their own. Code that moves between the two models must map these differences field
 * by field.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 电视剧详情 (api/video_detail).
 */
public class VideoDetailEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a list even though its fields describe one series, so null or empty must be
         * handled before taking an entry.
         */
        private List<VideoInfoBean> video_info;
        private List<VideoNumListBean> videoNum_list;

        public List<VideoInfoBean> getVideo_info() {
            return video_info;
        }

        public List<VideoNumListBean> getVideoNum_list() {
            return videoNum_list;
        }

        public static class VideoInfoBean {
            private String id;
            private String readcount;
            private String score;
            private String broadcast;
            private String updateTip;
            private String des;
            /**
             * 1 when the user has collected it.
             */
            private int collect;
            /**
             * "1" means it cannot be downloaded.
             */
            private String downloadable;
            /**
             * panIsShow, panUrl and panPwd are independent strings, and nothing here checks that
             * they come together.
             */
            private String panIsShow;
            private String panUrl;
            private String panPwd;
            /**
             * video_length is a string as sent, so any time arithmetic needs parsing.
             */
            private String video_length;
            private String guideLink;
            private String adsDstatus;
            /**
             * adsDstatus and adsVideoUrl are raw strings passed through unchanged.
             */
            private String adsVideoUrl;

            public String getId() {
                return id;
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

            public String getUpdateTip() {
                return updateTip;
            }

            public String getDes() {
                return des;
            }

            public int getCollect() {
                return collect;
            }

            public String getDownloadable() {
                return downloadable;
            }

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

            public String getGuideLink() {
                return guideLink;
            }

            public String getAdsDstatus() {
                return adsDstatus;
            }

            public String getAdsVideoUrl() {
                return adsVideoUrl;
            }
        }

        public static class VideoNumListBean {
            private String url;
            private String url_name;
            /**
             * This is the episode's own poster; the variety episode model has no such field.
             */
            private String pic_h;
            /**
             * "0" goes through the parse SDK, "1" is played or fetched as it is.
             */
            private String origin;
            /**
             * The episode's danmu id.
             */
            private String o_id;
            /**
             * The episode number, a numeric string.
             */
            private String video_num;

            public String getUrl() {
                return url;
            }

            public String getUrl_name() {
                return url_name;
            }

            public String getPic_h() {
                return pic_h;
            }

            public String getOrigin() {
                return origin;
            }

            /**
             * This fills the role that id has in the variety episode model, under a different key.
             */
            public String getO_id() {
                return o_id;
            }

            public String getVideo_num() {
                // Returns the numeric string unparsed; Integer.parseInt on it throws if the server
                // sends anything other than digits.
                return video_num;
            }
        }
    }
}
