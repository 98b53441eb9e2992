/*
 * Runs one movie list request for each call to present. It asks the model for the raw response,
 * parses it with Gson into a MovieEntity, applies the Transform.applyIOM composition and hands the
 * entity to the view. The isLoadMore flag chooses between the view's loadMore and refresh
 * callbacks. Both the error path and normal completion end with view.onCompleted, so the view
 * hears that loading stopped either way.
 */
package com.gu8.hjttk.mvp.Movie.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.MovieEntity;
import com.gu8.hjttk.mvp.Movie.model.MovieModel;
import com.gu8.hjttk.mvp.Movie.model.MovieModelImp;
import com.gu8.hjttk.mvp.Movie.view.MovieView;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MoviePresenter {

    /**
     * Log lines from this class appear under the VarietyPresenter tag.
     */
    private static final String TAG ="VarietyPresenter" ;
    private MovieView         view;
    private MovieModel        model;
    /**
     * One Gson instance is reused for every response this presenter parses.
     */
    private Gson gson;

    public MoviePresenter(MovieView view) {
        this.view = view;
        model = new MovieModelImp();
        gson = new Gson();
    }


    /**
     * isLoadMore is final because the anonymous success consumer captures it. Each call subscribes
     * anew and sends its own request, and the returned Disposable is not kept, so an in-flight
     * request cannot be cancelled through this presenter.
     */
    public void present(String type,String cat_id,String year,final int page, final boolean isLoadMore){
        model.getMovieListData(type,cat_id,year,page)
                .map(new Function<String, MovieEntity>() {
                    @Override
                    public MovieEntity apply(String s) throws Exception {
                        // A malformed body makes fromJson throw, and RxJava sends that exception
                        // to the error consumer instead of the success consumer.
                        return gson.fromJson(s,MovieEntity.class);
                    }
                })
                .compose(Transform.<MovieEntity>applyIOM())
                .subscribe(
                        new Consumer<MovieEntity>() {
                            @Override
                            public void accept(MovieEntity movieEntity) throws Exception {
                                if (isLoadMore){
                                    view.loadMore(movieEntity);
                                }else{
                                    view.refresh(movieEntity);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The failure is only logged by its message. The view then gets
                                // onCompleted and no error callback, so it cannot tell a failure
                                // from a normal finish.
                                Log.d(TAG, "call: "+throwable.getMessage());
                                view.onCompleted();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                view.onCompleted();
                            }
                        }
                );
    }


}
