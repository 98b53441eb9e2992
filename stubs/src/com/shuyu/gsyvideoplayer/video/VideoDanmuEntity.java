// Stand-in for the fork's VideoDanmuEntity: the api/video_danmu reply (Gson), read by MyDanmuParser.
package com.shuyu.gsyvideoplayer.video;

import java.util.List;

public class VideoDanmuEntity {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String time;
        private String position;
        private String color;
        private String font;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getPosition() {
            return position;
        }

        public String getColor() {
            return color;
        }

        public String getFont() {
            return font;
        }
    }
}
