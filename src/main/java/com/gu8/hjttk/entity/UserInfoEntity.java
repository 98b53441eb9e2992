/*
 * Plain holder of user fields, all public Strings, with no behaviour.
 */
package com.gu8.hjttk.entity;

public class UserInfoEntity {
    public String uid;
    public String memberLevel;
    public String phone;
    public String username;
    public String avatar;

}
