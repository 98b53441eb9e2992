/*
 * Thread that runs one DownLoadInfos download through a DownloadService and reports on it by
 * broadcasting a "download" intent. The listener keeps a bytes-per-second reading in speedStr for
 * getSpeed. It adds the infos as "loading" on each progress update and as "success" on completion,
 * and any exception is sent as "error".
 */
package com.gu8.hjttk.download.breakdownload;

import android.content.Intent;
import android.os.Environment;

import com.gu8.hjttk.utils.ToastUtils;

import org.xutils.x;

public class DownloadTask extends Thread {
    private long lastTimeStamp;
    private long lastTotalRxBytes;
    private String speedStr;
    /**
     * Read in run, so setFilePath has to be called before start.
     */
    private String filePath=Environment.getExternalStorageDirectory().getPath();
    private DownLoadInfos downLoadInfos;
    private DownloadService downloadService;

    public DownloadTask(DownLoadInfos downLoadInfos){
        this.downLoadInfos=downLoadInfos;
        speedStr="0K/S";
    }

    /**
     * Null until run has created the service.
     */
    public DownloadService getDownloadService() {
        return downloadService;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSpeed(){
        return speedStr;
    }

    @Override
    public void run() {
        ToastUtils.showToast(x.app(),downLoadInfos.getName()+"开始下载");
        // One intent is reused for every broadcast, so extras put earlier stay on it: a success
        // broadcast still carries the last "loading" extra.
        final Intent intent=new Intent("download");
        downLoadInfos.setState(DownloadState.Loading);//设置下载中的tag
        LoadInfo loadInfo = new LoadInfo(3, downLoadInfos.getUrl(), filePath);
        try {
            downloadService=new DownloadService(loadInfo,downLoadInfos);
            downloadService.download(new DownloadListener() {
                @Override
                public void download(DownLoadInfos infos) {
                    long nowTotalRxBytes = infos.getCurrent();
                    long nowTimeStamp = System.currentTimeMillis();
                    // Bytes per second from the byte delta over the millisecond delta. 512000
                    // bytes in 500 ms gives 1024000, shown as 1000K/S. lastTimeStamp starts at 0,
                    // so the first reading is near zero. Two readings in the same millisecond
                    // count as 1 ms apart.
                    final long speed=(nowTotalRxBytes - lastTotalRxBytes)*1000/Math.max(1, nowTimeStamp - lastTimeStamp);
                    if (speed!=0L){
                        // Integer division, so anything under 1024 bytes per second shows as 0K/S.
                        speedStr=(speed/1024)+"K/S";
                    }else{
                        speedStr="0K/S";
                    }
                    lastTimeStamp = nowTimeStamp;
                    lastTotalRxBytes = nowTotalRxBytes;

                    intent.putExtra("loading",infos);
                    x.app().sendBroadcast(intent);
                }

                @Override
                public void success(DownLoadInfos infos) {
                    intent.putExtra("success",infos);
                    x.app().sendBroadcast(intent);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("error",downLoadInfos);
            x.app().sendBroadcast(intent);
        }

    }
}
