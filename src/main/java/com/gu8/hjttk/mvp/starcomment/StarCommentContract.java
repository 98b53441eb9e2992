/*
 * Declares the star comment list contract: the model fetches one sorted page as raw text, and the
 * view either replaces its list or appends to it.
 */
package com.gu8.hjttk.mvp.starcomment;

import com.gu8.hjttk.entity.StarCommentEntity;

import io.reactivex.Observable;

public class StarCommentContract {
   public interface StarCommentModel {
      Observable<String> getStarCommentsData(String starId, String orderRule, String page);
   }

   public interface StarCommentView {
      void showCommentList(StarCommentEntity data);

      void loadMoreCommentList(StarCommentEntity data);
   }

}
