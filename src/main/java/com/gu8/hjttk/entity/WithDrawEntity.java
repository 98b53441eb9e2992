/*
 * Holds the withdrawal history reply: data is itself the list, and each record carries a cash
 * amount, a time and a status code as strings returned as sent, so sums or sorting need parsing
 * first.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

import java.util.List;

/**
 * 提现记录 (api/my_profit op=withdrawRecord).
 */
public class WithDrawEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cash;
        private String ctime;
        private String dstatus;

        public String getCash() {
            return cash;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDstatus() {
            return dstatus;
        }
    }
}
