package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Reply of api/like_starComments: msg is "点赞成功" on a like, anything else on an unlike.
 */
public class ZanEntity extends BaseEntity {
}
