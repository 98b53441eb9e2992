/*
 * Response model extending BaseEntity whose data carries two strings, qq and key.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

public class QQEntity extends BaseEntity {
    public ResultData data;

    public class ResultData {
        public String qq;
        public String key;
    }
}
