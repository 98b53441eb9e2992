/*
 * Receives xUtils progress and result callbacks for one M3u8DownloadEntity, an episode split into
 * several segment files, and keeps its progress fields and database row current. onLoading turns
 * the size of the file in progress into episode-wide current and total sizes, and onSuccess adds
 * each finished file's length to downloadtotal. onFinished then either records where to resume or,
 * once the counted files reach total, moves the episode from the downloading table to the stored
 * one and broadcasts "download". ConfigUtils.isDownload is raised in onStarted and lowered by
 * error, cancel and finish.
 */
package com.gu8.hjttk.download.breakdownload;

import android.content.Intent;
import android.os.Environment;

import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable {
    private M3u8DownloadEntity m3u8DownloadEntity;
    /**
     * Segments counted as done; onLoading resets it to the entity's current, and onSuccess adds
     * one.
     */
    private int downloadNumber=0;

    public DownloadCallback(M3u8DownloadEntity m3u8DownloadEntity){
        this.m3u8DownloadEntity=m3u8DownloadEntity;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    private Callback.Cancelable cancelable;
    public void setData(M3u8DownloadEntity m3u8DownloadEntity){
        this.m3u8DownloadEntity=m3u8DownloadEntity;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        ConfigUtils.isDownload=true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (isDownloading){
            downloadNumber=m3u8DownloadEntity.getCurrent();
            m3u8DownloadEntity.setState(DownloadState.Loading);
             if (m3u8DownloadEntity.getDownloadUrls().size()>1){
                 if (m3u8DownloadEntity.getCurrent()==0){
                     m3u8DownloadEntity.setCurrentSize(current);
                     // For the first file, the total is estimated as file count times this file's
                     // size: 10 files with a 2,000,000-byte first file gives "20000000".
                     m3u8DownloadEntity.setTotalSize("" + m3u8DownloadEntity.getDownloadUrls().size() * total);
                 }else {
                     m3u8DownloadEntity.setCurrentSize(m3u8DownloadEntity.getDownloadtotal() + current);
                     // Later files add the bytes already saved to the remaining file count times
                     // this file's size. With 6,000,000 saved, total 10, current 3 and a
                     // 2,000,000-byte file: 6,000,000 + 7 × 2,000,000 = 20,000,000.
                     m3u8DownloadEntity.setTotalSize("" + (m3u8DownloadEntity.getDownloadtotal() + (m3u8DownloadEntity.getTotal() - m3u8DownloadEntity.getCurrent()) * total));
                 }
             }else { //如果当前下载的文件数量为1
                 m3u8DownloadEntity.setCurrentSize(current);
                 m3u8DownloadEntity.setTotalSize(""+total);
             }
            ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(File result) {
        // Locks on the class, so success callbacks from every instance update counts and rows one
        // at a time.
        synchronized (DownloadCallback.class) {
            downloadNumber++;
            m3u8DownloadEntity.setDownloadtotal(result.length() +m3u8DownloadEntity.getDownloadtotal());
            try {
                ConfigUtils.dbManager.update(m3u8DownloadEntity);
            } catch (DbException e) {
                e.printStackTrace();
            }
            ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ConfigUtils.isDownload=false;
        m3u8DownloadEntity.setState(DownloadState.Fail);
        ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        ConfigUtils.isDownload=false;
        ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinished() {
        ConfigUtils.isDownload=false;
      // If not every segment is counted, find the first missing file i+1.flv under HJTTK/<video id
      // without dashes>/<number>/. current is set to that zero-based i, or to total if none is missing.
      if (downloadNumber!=m3u8DownloadEntity.getTotal()){
          // A missing file breaks out early, so the pass with i equal to total runs only when
          // files 1 to total all exist. With total 5 and 4.flv missing, current becomes 3.
          for (int i = 0; i <=m3u8DownloadEntity.getTotal() ; i++) {
              File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + m3u8DownloadEntity.getVideo_id().replaceAll("-", "") + "/" +m3u8DownloadEntity.getNumber()
                      + "/" + (i+1)+ ".flv");
             if (i<m3u8DownloadEntity.getTotal()){
                 if (!file.exists()){
                     m3u8DownloadEntity.setCurrent(i);
                     break;
                 }
             }else  {
                 m3u8DownloadEntity.setCurrent(m3u8DownloadEntity.getTotal());
             }
          }
          try {
              ConfigUtils.dbManager.update(m3u8DownloadEntity);
          } catch (DbException e) {
              e.printStackTrace();
          }
          ConfigUtils.m3u8LoadingAdapter.notifyDataSetChanged();
      }else {
          // Cancels any request registered for this entity before its row is removed.
          Callback.Cancelable cancelable = ConfigUtils.callbackMap.get(m3u8DownloadEntity);
          if (cancelable!=null){
              cancelable.cancel();
          }
          m3u8DownloadEntity.setState(DownloadState.Finish); //设置状态为下载完成
          try {
              // The downloading row is deleted first, then saveM3u8 creates or extends the stored
              // row for this name.
              ConfigUtils.dbManager.delete(m3u8DownloadEntity);
          } catch (DbException e) {
              e.printStackTrace();
          }
          ConfigUtils.m3u8DownloadEntities.remove(m3u8DownloadEntity);
          DownLoadUtils.getInstance().saveM3u8(m3u8DownloadEntity);
          // Rebuilt from the database; if getM3u8 returns null, the list is left empty.
          ConfigUtils.downloadEntities.clear();
          List<M3u8TotalEntity> totalEntities = DownLoadUtils.getInstance().getM3u8();
          if (totalEntities!=null){
              for (int i = 0; i < totalEntities.size(); i++) {
                  ConfigUtils.downloadEntities.add(totalEntities.get(i));
              }
          }
          Intent intent=new Intent("download");
          x.app().sendBroadcast(intent);
          ToastUtils.showToast(x.app(),m3u8DownloadEntity.getName()+"第"+m3u8DownloadEntity.getNumber()+"集下载完成");
      }
    }

    /**
     * Set only by cancel(); none of the callbacks above read it.
     */
    private boolean cancelled = false;

    @Override
    public void cancel() {
        cancelled = true;
        // The request handle comes from setCancelable; before that is called, cancel only sets the
        // flag.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
