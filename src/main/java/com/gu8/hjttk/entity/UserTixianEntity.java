package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

/**
 * Reply of api/my_profit op=addWithdrawInfo: status and msg only.
 */
public class UserTixianEntity extends BaseEntity {
}
