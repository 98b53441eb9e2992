/*
 * Receives either a result or an error message, followed by onFinish.
 */
package com.gu8.hjttk.iml;

public interface CallBackListener<T>{
     boolean onSuccess(T t);
     void onError(String error);
     void onFinish();
}
