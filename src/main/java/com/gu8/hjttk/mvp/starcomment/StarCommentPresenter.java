/*
 * Loads one page of a star's comments, parses the JSON reply with Gson and routes it to the view
 * by page number: the first page replaces the list, and any later page is appended. Each call to
 * present subscribes to its own request, and page is final so the subscriber can read it when the
 * reply arrives.
 */
package com.gu8.hjttk.mvp.starcomment;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.StarCommentEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class StarCommentPresenter {
   private StarCommentContract.StarCommentView  starCommentView;
   private StarCommentContract.StarCommentModel starCommentModel;
   private Gson                                 gson;

   public StarCommentPresenter(StarCommentContract.StarCommentView starCommentView) {
      this.starCommentView = starCommentView;
      starCommentModel = new StarCommentModelImp();
      gson = new Gson();
   }

   public void present(String starId, String orderRule, final String page) {
      starCommentModel.getStarCommentsData(starId, orderRule, page)
                      .map(new Function<String, StarCommentEntity>() {
                         @Override
                         public StarCommentEntity apply(String s) throws Exception {
                            // The raw reply is logged before parsing, so a response that Gson
                            // rejects still appears in the log.
                            Log.e("devtag", "call: " + s);
                            return gson.fromJson(s, StarCommentEntity.class);
                         }
                      })
                      .compose(Transform.<StarCommentEntity>applyIOM())
                      .subscribe(new Consumer<StarCommentEntity>() {
                         @Override
                         public void accept(StarCommentEntity starCommentEntity) throws Exception {
                            // Only the exact string "1" selects showCommentList. For example, "2",
                            // "01" or a null page all go to loadMoreCommentList.
                            if ("1".equals(page)) {
                               starCommentView.showCommentList(starCommentEntity);
                            } else {
                               starCommentView.loadMoreCommentList(starCommentEntity);
                            }
                         }
                      }, new Consumer<Throwable>() {
                         @Override
                         public void accept(Throwable throwable) throws Exception {
                            // A failed request or parse reaches neither view method.
                         }
                      });

   }
}
