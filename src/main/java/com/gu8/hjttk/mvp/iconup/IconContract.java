/*
 * Declares the upload contract: the model posts an image file and emits the raw response text, and
 * the view receives the parsed UpIconEntity.
 */
package com.gu8.hjttk.mvp.iconup;

import android.support.annotation.NonNull;

import com.gu8.hjttk.entity.UpIconEntity;

import io.reactivex.Observable;

import java.io.File;

public class IconContract {

   public interface IconUpModel {
      Observable<String> upIcon(@NonNull File fileIcon);
   }

   public interface IconUpView {
      void upOnCompleted();
      void showIcon(UpIconEntity upIconEntity);
   }
}
