/*
 * Pairs a view that gets each list page through loadMore or refresh and then onCompleted with a
 * model returning raw text for one filtered page.
 */
package com.gu8.hjttk.mvp.tv;

import com.gu8.hjttk.entity.TVEntity;

import io.reactivex.Observable;

public class TVContract {
    public interface TVView {
        void loadMore(TVEntity tvEntity);

        void refresh(TVEntity tvEntity);

        void onCompleted();
    }

    public interface TVModel {
        Observable<String> getTVListData(String type, String category, String year, int isComplete, int page);
    }
}
