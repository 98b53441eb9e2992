/*
 * Pairs a view that receives one parsed star detail with a model that returns the raw response
 * text for a given star.
 */
package com.gu8.hjttk.mvp.stardetail;

import com.gu8.hjttk.entity.StarDetailEntity;

import io.reactivex.Observable;

public class StarDetailContract {
    public interface StarDetailView {
        void showStarDetail(StarDetailEntity starDetailEntity);
    }

    public interface StarDetailModel {
        Observable<String> getStarDetail(String starId, String starName);
    }
}
