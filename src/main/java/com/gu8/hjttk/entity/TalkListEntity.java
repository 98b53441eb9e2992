/*
 * Models a response whose data holds a count string and a list of TalkContent records, every field
 * kept as a String.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class TalkListEntity extends BaseEntity {

    public Data data;

    /**
     * Data and TalkContent are non-static inner classes, so each instance belongs to an enclosing
     * TalkListEntity.
     */
    public class Data {
        public String c_count;
        public ArrayList<TalkContent>comments_list;
    }
    public class TalkContent{
        public String area;
        public String avater;
        public String content;
        public String count;
        public String ctime;
        public String from_uid;
        public String id;
        public String ip;
        public String topics_id;
        public String username;
    }

}
