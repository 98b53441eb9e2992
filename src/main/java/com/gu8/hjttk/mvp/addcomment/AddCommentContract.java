/*
 * Pairs the comment view's result callback with the model call that sends a comment's text for a
 * given star id.
 */
package com.gu8.hjttk.mvp.addcomment;

import com.gu8.hjttk.entity.AddCommentEntity;

import io.reactivex.Observable;

public  class AddCommentContract {
    public interface  AddCommentView{
        void showResult(AddCommentEntity result);
    }

    public interface AddCommentModel{
        Observable<String> getData(String content,String starId);
    }

}
