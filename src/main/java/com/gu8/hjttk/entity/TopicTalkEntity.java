/*
 * Models a response whose data carries only a comments_id string.
 */
package com.gu8.hjttk.entity;

import com.gu8.hjttk.base.BaseEntity;

public class TopicTalkEntity extends BaseEntity {

  public Data data;
  public class Data{
    public String comments_id;
  }

}
