/*
 * Standalone status and message pair that, unlike the other response models, does not extend
 * BaseEntity.
 */
package com.gu8.hjttk.entity;

public class SmsEntity {

    /**
     * {"status":1,"msg":"发送密码成功."}
     *
     * status不等于1的时候 返回的是错误原因
     */

    public String status;
    public String msg;
}
