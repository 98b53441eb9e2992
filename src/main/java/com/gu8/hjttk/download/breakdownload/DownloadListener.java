package com.gu8.hjttk.download.breakdownload;

/**
 * DownloadTask broadcasts progress from download and completion from success.
 */
public interface DownloadListener {
    void download(DownLoadInfos DownLoadInfos);
    void success(DownLoadInfos DownLoadInfos);
}
