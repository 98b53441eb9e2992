/*
 * Response model extending BaseEntity whose data carries one topics_id string.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

public class SendTopicEntity extends BaseEntity {
    public Data data;

    public class Data {
        public String topics_id;
    }
}
