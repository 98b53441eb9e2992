/*
 * Response model extending BaseEntity whose data holds a numeric feedback_id.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

public class SuggestEntity extends BaseEntity {
    /**
     * {"status":2,"statusCode":"M000000","errorinfo":"","data":{"feedback_id":14}}
     *
     */
    public ResultData data;

    public class ResultData {
        /**
         * An int field, so it reads as 0 until set.
         */
        public int feedback_id;
    }
}
