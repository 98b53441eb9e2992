package com.gu8.hjttk.mvp.commentzan;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.ZanEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class CommentZanPresenter {
   private CommentZanContract.CommentZanView  commentZanView;
   private CommentZanContract.CommentZanModel commentZanModel;
   private Gson gson;

   public CommentZanPresenter(CommentZanContract.CommentZanView commentZanView) {
      this.commentZanView = commentZanView;
      commentZanModel = new CommentZanModelImp();
      gson = new Gson();
   }

   /**
    * Sends the like request for one comment and passes the parsed entity to the view. The error
    * consumer does nothing, so the view gets no call when the request or parsing fails.
    */
   public void present(String comments_id) {
      commentZanModel.getLike(comments_id)
                     .map(new Function<String, ZanEntity>() {
                        @Override
                        public ZanEntity apply(String s) throws Exception {
                           // RxJava 2 allows no null items, so a null parse result ends the stream
                           // with an error instead of reaching the view.
                           return gson.fromJson(s, ZanEntity.class);
                        }
                     })
                     .compose(Transform.<ZanEntity>applyIOM())
                     .subscribe(new Consumer<ZanEntity>() {
                        @Override
                        public void accept(ZanEntity zanEntity) throws Exception {
                           commentZanView.showLike(zanEntity);
                        }
                     }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                     });

   }
}
