package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

/**
 * 首页轮播 (api/index pos=1). Item is static because HomeFragment builds the ad item itself.
 */
public class HomeBannerEntity extends BaseEntity {
    public ResultData data;

    public class ResultData {
        public ArrayList<Item> banner_list;
    }

    public static class Item {
        /**
         * "0" nothing, "1" a project list (link is its id), "2" a video, "3" an ad (link opens in the
         * browser).
         */
        public String type;
        public String link;
        public String name;
        public String url;
        public String id;
        public String video_id;
        public String picture;
        public String updateTip;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
