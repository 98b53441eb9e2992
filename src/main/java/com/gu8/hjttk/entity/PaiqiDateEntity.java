/*
 * Response model extending BaseEntity whose data carries two string lists, riqi and week.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.ArrayList;

public class PaiqiDateEntity extends BaseEntity {
    public ResultData data;


    public class ResultData {
        public ArrayList<String> riqi;
        public ArrayList<String> week;
    }
}
