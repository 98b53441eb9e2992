package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Reply of Api.getDanmuStatus: status and msg only.
 */
public class DanmuBackEntity extends BaseEntity {
}
