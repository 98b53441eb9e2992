/*
 * Callbacks for upload progress, success with its file, an error message, and completion.
 */
package com.gu8.hjttk.download;

import java.io.File;

public interface UploadCallBack {
    void loading(long current, long total, boolean done, String fileName);

    void onSuccess(String result, File file);

    void onError(String msg);

    void onFinish();
}
