/*
 * Callbacks the movie presenter uses to deliver a page or signal that loading ended.
 */
package com.gu8.hjttk.mvp.Movie.view;

import com.gu8.hjttk.entity.MovieEntity;

public interface MovieView {
    void loadMore(MovieEntity entity);
    void refresh(MovieEntity entity);
    void onCompleted();
}
