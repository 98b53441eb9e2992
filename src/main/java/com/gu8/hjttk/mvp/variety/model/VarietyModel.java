/*
 * Supplies the raw response text for one page of the variety list.
 */
package com.gu8.hjttk.mvp.variety.model;

import io.reactivex.Observable;

public interface VarietyModel {
    Observable<String> getVarietyListData(int page);
}
