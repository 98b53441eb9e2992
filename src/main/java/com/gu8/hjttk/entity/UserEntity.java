/*
 * Wraps a UserInfoEntity as the data field of a BaseEntity response.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

public class UserEntity extends BaseEntity {
    public UserInfoEntity data;

}
