/*
 * Sends a comment through AddCommentModelImp, parses the reply into an AddCommentEntity with Gson
 * and, after the Transform.applyIOM composition, passes it to the view's showResult. Only success
 * reaches the view.
 */
package com.gu8.hjttk.mvp.addcomment;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.AddCommentEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public class AddCommentPresenter {
    private AddCommentContract.AddCommentView addCommentView;
    private AddCommentContract.AddCommentModel addCommentModel;
    /**
     * One Gson instance is reused for every reply this presenter parses.
     */
    private Gson gson ;
    public AddCommentPresenter(AddCommentContract.AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
        addCommentModel = new AddCommentModelImp();
        gson = new Gson();
    }
    /**
     * Each call subscribes anew and sends its own request, and nothing tracks an earlier one, so
     * two calls send the comment twice.
     */
    public void present(@NotNull String content, String starId){
        addCommentModel.getData(content,starId).map(new Function<String, AddCommentEntity>() {
            @Override
            public AddCommentEntity apply(String s) throws Exception {
                // Gson returns null for an empty body, and RxJava 2's map turns a null result into
                // an error. That error, like a parse exception, goes to the consumer below.
                return gson.fromJson(s,AddCommentEntity.class);
            }
        }).compose(Transform.<AddCommentEntity>applyIOM())
                .subscribe(new Consumer<AddCommentEntity>() {
                    @Override
                    public void accept(AddCommentEntity addCommentEntity) throws Exception {
                        addCommentView.showResult(addCommentEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request or parse ends here, with no view callback.
                    }
                });

    }
}
