/*
 * Pairs a model that fetches the raw like response for a comment with a view that shows the parsed
 * entity.
 */
package com.gu8.hjttk.mvp.commentzan;

import com.gu8.hjttk.entity.ZanEntity;

import io.reactivex.Observable;

public class CommentZanContract {

   public interface CommentZanModel {
      Observable<String> getLike(String comments_id);

   }

   public interface CommentZanView {
      void showLike(ZanEntity data);

   }
}
