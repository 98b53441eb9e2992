/*
 * Response model extending BaseEntity whose data carries comments_list; each comment holds only
 * String fields, including counts such as like_num and comments_total, so callers must parse
 * numbers themselves.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class CommentEntity extends BaseEntity {
    public ResultData data;

    public class ResultData {
        public ArrayList<CommentsItem> comments_list;
    }

    public class CommentsItem {
        public String id;
        /**
         * 用户昵称
         */
        public String username;
        /**
         * 用户头像
         */
        public String avater;

        /**
         * Times, flags and ids below are kept as raw strings, with no parsing or validation in
         * this class.
         */
        public String ctime;
        public String mtime;
        public String dstatus;
        public String from_uid;
        public String content;
        public String video_id;
        public String appid;
        public String ip;
        public String area;
        public String like_num;
        public String is_liked;
        public String comments_total;
    }
}
