/*
 * Fetches one movie's details through the model, parses the JSON with Gson into a
 * MovieDetailEntity and shows it on the view. The view's onCompleted is called when the stream
 * ends, whether it finished normally or with an error, so the view gets one end signal in either
 * case.
 */
package com.gu8.hjttk.mvp.moviedetail;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.MovieDetailEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MovieDetailPresenter {
   private MovieDetailContract.MovieDetailView  movieDetailView;
   private MovieDetailContract.MovieDetailModel movieDetailModel;
   private Gson                                 gson;

   public MovieDetailPresenter(MovieDetailContract.MovieDetailView movieDetailView) {
      this.movieDetailView = movieDetailView;
      movieDetailModel = new MovieDetailModelImp();
      gson = new Gson();
   }

   public void present(String video_id) {
      movieDetailModel
              .getMovieDetailData(video_id)
              .map(new Function<String, MovieDetailEntity>() {
                 @Override
                 public MovieDetailEntity apply(String s) throws Exception {
                    return gson.fromJson(s, MovieDetailEntity.class);
                 }
              })
              .compose(Transform.<MovieDetailEntity>applyIOM())
              .subscribe(new Consumer<MovieDetailEntity>() {
                            @Override
                            public void accept(MovieDetailEntity movieDetailEntity) throws Exception {
                               movieDetailView.showMovieDetail(movieDetailEntity);
                            }
                         },
                         new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                               movieDetailView.onCompleted();
                            }
                         },
                         new Action() {
                            @Override
                            public void run() throws Exception {
                               movieDetailView.onCompleted();
                            }
                         });
   }
}
