package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Reply of api/modify_userinfo: status and msg only.
 */
public class ChangeNameEntity extends BaseEntity {
}
