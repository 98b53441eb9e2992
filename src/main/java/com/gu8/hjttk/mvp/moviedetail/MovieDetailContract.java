/*
 * Declares the movie detail contract: the model fetches raw text for a video id, and the view
 * shows the parsed entity and is told when loading ends.
 */
package com.gu8.hjttk.mvp.moviedetail;

import com.gu8.hjttk.entity.MovieDetailEntity;

import io.reactivex.Observable;

public class MovieDetailContract {

   public interface MovieDetailView {
      void showMovieDetail(MovieDetailEntity data);

      void onCompleted();
   }

   public interface MovieDetailModel {
      Observable<String> getMovieDetailData(String video_id);

   }
}
