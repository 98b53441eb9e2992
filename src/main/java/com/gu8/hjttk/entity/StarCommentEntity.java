/*
 * Models one page of star comments: data wraps comments_list, and each entry holds an author, an
 * avatar, the text, an area, a time and the like state. Only is_liked and like_num have setters,
 * so a screen can change the like state of a row in place after a like or unlike without fetching
 * the page again.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 明星评论 (api/starComments_list). data is null past the last page.
 */
public class StarCommentEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentsListBean> comments_list;

        public List<CommentsListBean> getComments_list() {
            return comments_list;
        }

        public static class CommentsListBean {
            private String id;
            private String avater;
            private String username;
            /**
             * URL-encoded.
             */
            private String content;
            private String area;
            /**
             * ctime is kept as the string sent; nothing here parses it as a date.
             */
            private String ctime;
            /**
             * 0 when the user has not liked it.
             */
            private int is_liked;
            /**
             * Kept as a string, so changing the count means parsing it, adjusting it and writing
             * the new text back through setLike_num.
             */
            private String like_num;

            public String getId() {
                return id;
            }

            public String getAvater() {
                return avater;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getArea() {
                return area;
            }

            public String getCtime() {
                return ctime;
            }

            public int getIs_liked() {
                return is_liked;
            }

            public void setIs_liked(int is_liked) {
                this.is_liked = is_liked;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }
        }
    }
}
