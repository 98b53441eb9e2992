package com.gu8.hjttk.mvp.variety.view;

import com.gu8.hjttk.entity.VarietyEntity;

/**
 * Receives one page per request through loadMore or refresh, then onCompleted after success or
 * failure.
 */
public interface VarietyView {
    void loadMore(VarietyEntity entity);

    void refresh(VarietyEntity entity);

    void onCompleted();
}
