package com.gu8.hjttk.base;

/**
 * Common reply fields: status "1" is success, msg is the server's message.
 */
public class BaseEntity {
    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
