/*
 * Receives progress and completion updates for a DownLoadInfos download.
 */
package com.gu8.hjttk.download.breakdownload;

public interface DownloadListener {
    void download(DownLoadInfos infos);
    void success(DownLoadInfos infos);
}
