package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Reply of Api.getAD: status and msg only.
 */
public class ADEntity extends BaseEntity {
}
