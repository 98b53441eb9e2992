package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Reply of api/star_comments: status and msg only.
 */
public class AddCommentEntity extends BaseEntity {
}
