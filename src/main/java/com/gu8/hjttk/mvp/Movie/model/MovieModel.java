/*
 * Declares the single call that fetches one page of movie list data as a raw string stream.
 */
package com.gu8.hjttk.mvp.Movie.model;

import io.reactivex.Observable;

public interface MovieModel {
    Observable<String> getMovieListData(String type, String cat_id, String year, int page);
}
