/*
 * Pairs the cast view's display callback with the model call that fetches the cast lineup for one
 * video and type.
 */
package com.gu8.hjttk.mvp.cast;

import com.gu8.hjttk.entity.CastEntity;

import io.reactivex.Observable;

public class CastContract {
    public interface CastView{
        void showCast(CastEntity entity);
    }
    public interface CastModel{
        Observable<String> getCastData(String videoId,String v_type);
    }
}
