/*
 * Runs the upload through the model, parses the JSON reply with Gson into an UpIconEntity and
 * hands it to the view. The constructor creates the presenter's own model and Gson instance, and
 * each call to present subscribes to a new request for the given file.
 */
package com.gu8.hjttk.mvp.iconup;

import com.google.gson.Gson;
import com.gu8.hjttk.entity.UpIconEntity;
import com.gu8.hjttk.retrofit.Transform;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

public class IconUpPresenter {
   private IconContract.IconUpView  iconUpView;
   private IconContract.IconUpModel iconUpModel;
   private Gson                     gson;

   public IconUpPresenter(IconContract.IconUpView iconUpView) {
      this.iconUpView = iconUpView;
      iconUpModel = new IconUpModelImp();
      gson = new Gson();
   }

   public void present(File fileIcon) {
      iconUpModel.upIcon(fileIcon)
                 .map(new Function<String, UpIconEntity>() {
                    @Override
                    public UpIconEntity apply(String s) throws Exception {
                       return gson.fromJson(s, UpIconEntity.class);
                    }
                 })
                 .compose(Transform.<UpIconEntity>applyIOM())
                 .subscribe(new Consumer<UpIconEntity>() {
                               @Override
                               public void accept(UpIconEntity upIconEntity) throws Exception {
                                  iconUpView.showIcon(upIconEntity);
                               }
                            },
                            new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                  iconUpView.upOnCompleted();
                               }
                            });
   }
}
