/*
 * Singleton gateway to ConfigUtils.dbManager for three groups of download records.
 * M3u8DownloadEntity rows hold episodes in progress, and saveM3u8 merges each finished one into
 * one M3u8TotalEntity row per name. DownloadBean rows are selected by their state column.
 * DownLoadInfos rows are keyed by url, and their save methods also mirror them in
 * ConfigUtils.downLoadInfosMap. Every method catches DbException and only prints it, so a list
 * method whose query throws returns null. getDownLoadState reads only the in-memory map, never the
 * database.
 */
package com.gu8.hjttk.download.breakdownload;

import android.util.Log;

import com.gu8.hjttk.entity.DownloadBean;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DownLoadUtils {

    /**获取类实例
     */
    public static DownLoadUtils getInstance(){
        // The holder class is initialised on the first call, and JVM class initialisation creates
        // the instance once even with concurrent callers.
        return DownLoadUtils.LazyHolder.INSTANCE;
    }
    //单例模式中获取唯一的DownLoadUtils 实例
    private static class LazyHolder {
        private static final DownLoadUtils INSTANCE = new DownLoadUtils();
    }

    /**获取数据库中正在下载的
     */
    public List<M3u8DownloadEntity> getDownloading(){
        // Stays null when findAll throws, so callers must check for null.
        List<M3u8DownloadEntity> m3u8DownloadEntities = null;
        try {
            m3u8DownloadEntities= ConfigUtils.dbManager.findAll(M3u8DownloadEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return m3u8DownloadEntities;
    }

    /**获取数据库中保存在本地的数据
     */
    public List<M3u8TotalEntity> getM3u8(){
        List<M3u8TotalEntity> m3u8TotalEntities=null;
        try {
            m3u8TotalEntities= ConfigUtils.dbManager.findAll(M3u8TotalEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return m3u8TotalEntities;
    }
    
    /**保存已经下载的
     */
    public void saveM3u8(M3u8DownloadEntity m3u8DownloadEntity){
            try {
                // The name is passed as the id, so rows are keyed by name, and later episodes with
                // the same name merge into the existing row.
                M3u8TotalEntity storedEntity= ConfigUtils.dbManager.findById(M3u8TotalEntity.class, m3u8DownloadEntity.getName());
                if(storedEntity==null){
                    M3u8TotalEntity m3u8TotalEntity=new M3u8TotalEntity();
                    m3u8TotalEntity.setName(m3u8DownloadEntity.getName());
                    m3u8TotalEntity.setVideo_id(m3u8DownloadEntity.getVideo_id());
                    // Episode numbers are stored wrapped as 第N集; the duplicate check below relies
                    // on this form.
                    m3u8TotalEntity.setNumber("第"+m3u8DownloadEntity.getNumber()+"集");
                    m3u8TotalEntity.setVideoUrl(m3u8DownloadEntity.getPath());
                    m3u8TotalEntity.setPicUrl(m3u8DownloadEntity.getPicUrl());
                    m3u8TotalEntity.setUrl(m3u8DownloadEntity.getDownloadUrl());
                    m3u8TotalEntity.setTotalSize(m3u8DownloadEntity.getTotalSize());
                    m3u8TotalEntity.setV_type(m3u8DownloadEntity.getV_type());
                    m3u8TotalEntity.setUrlNumber(""+m3u8DownloadEntity.getDownloadUrls().size());
                    m3u8TotalEntity.setVideo_length(m3u8DownloadEntity.getVideo_length());
                    ConfigUtils.dbManager.save(m3u8TotalEntity);
                }else{
                    // An episode already stored as 第N集 leaves the row unchanged.
                    if (!storedEntity.getNumber().contains("第"+m3u8DownloadEntity.getNumber()+"集")) {
                        // For stored 第1集 and new episode 2, number becomes 第1集第2集 and totalSize
                        // becomes, say, 100和250. Each number is bracketed by 第 and 集, so the check
                        // above doesn't mistake 第1集 for part of 第11集. The path is joined with
                        // nothing between the two values.
                        String path=storedEntity.getVideoUrl()+m3u8DownloadEntity.getPath();
                        // Fields are joined with 和; each appends the new value after the stored one.
                        String totalSize=storedEntity.getTotalSize()+"和"+m3u8DownloadEntity.getTotalSize();
                        String number=storedEntity.getNumber()+"第"+m3u8DownloadEntity.getNumber()+"集";
                        String urlnumber=storedEntity.getUrlNumber()+"和"+m3u8DownloadEntity.getDownloadUrls().size();
                        storedEntity.setNumber(number);
                        storedEntity.setName(m3u8DownloadEntity.getName());
                        storedEntity.setVideoUrl(path);
                        storedEntity.setUrl(storedEntity.getUrl()+"和"+m3u8DownloadEntity.getDownloadUrl());
                        storedEntity.setUrlNumber(urlnumber);
                        storedEntity.setTotalSize(totalSize);

                        ConfigUtils.dbManager.update(storedEntity);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
    }

    /**获取数据库中正在下载的
     */
    public List<DownloadBean> getDownloadBeaning(){
        List<DownloadBean> downloadBeans = null;
        try {
            // Returns null if the query throws.
            downloadBeans= ConfigUtils.dbManager.selector(DownloadBean.class).where("state","=",0).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadBeans;
    }

    public void saveDownloadBean(DownloadBean downloadBean){
        try {
            // Rows are keyed by url; an existing row is deleted and the new bean saved in full in
            // its place.
            DownloadBean storedBean =ConfigUtils.dbManager.findById(DownloadBean.class,downloadBean.getUrl());
            if (storedBean!=null){
                ConfigUtils.dbManager.delete(storedBean);
                ConfigUtils.dbManager.save(downloadBean);
            }else{
                ConfigUtils.dbManager.save(downloadBean);
            }
            Log.e("sssss", "saveDownloadBean: "+downloadBean.toString() );
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**获取数据库中已经下载的
     */
    public List<DownloadBean> getDownloadBeaned(){
        List<DownloadBean> downloadBeans = null;
        try {
            downloadBeans= ConfigUtils.dbManager.selector(DownloadBean.class).where("state","=",2).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadBeans;
    }


    /**保存新数据库中正在下载的东西
     */
    public void saveDownloadingInfo(DownLoadInfos downLoadInfos){
        // The map is updated before the database write, so the in-memory state changes even when
        // the write throws.
        ConfigUtils.downLoadInfosMap.put(downLoadInfos.getUrl(),downLoadInfos);
        try {
            // Updates the row if one with this url exists, otherwise inserts it.
            DownLoadInfos info=ConfigUtils.dbManager.findById(DownLoadInfos.class,downLoadInfos.getUrl());
            if (info!=null){
                ConfigUtils.dbManager.update(downLoadInfos);
            }else{
                ConfigUtils.dbManager.save(downLoadInfos);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**保存新数据库中下载完成的东西
     */
    public void saveDownloadFinish(DownLoadInfos downLoadInfos){
        // Same steps as saveDownloadingInfo; the stored state is whatever the caller set on
        // downLoadInfos.
        ConfigUtils.downLoadInfosMap.put(downLoadInfos.getUrl(),downLoadInfos);
        try {
            DownLoadInfos info=ConfigUtils.dbManager.findById(DownLoadInfos.class,downLoadInfos.getUrl());
            if (info!=null){
                ConfigUtils.dbManager.update(downLoadInfos);
            }else{
                ConfigUtils.dbManager.save(downLoadInfos);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**删除下载信息
     */
    public void deleteDownLoadInfo(DownLoadInfos downLoadInfos){
        try {
            // Only the database row is deleted; the map entry stays, so getDownLoadState still
            // returns its last state.
            ConfigUtils.dbManager.delete(DownLoadInfos.class, WhereBuilder.b("url","=",downLoadInfos.getUrl()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 获取状态
     */
    public int getDownLoadState(String url){
        // A url never saved through this class reports Fail.
        DownLoadInfos downLoadInfos=ConfigUtils.downLoadInfosMap.get(url);
        if (downLoadInfos!=null){
            return downLoadInfos.getState();
        }
        return DownloadState.Fail;
    }

    /**获取数据库中已经下载的
     */
    public List<DownLoadInfos> getDownLoadInfosList(){
        List<DownLoadInfos> infosList = null;
        try {
            infosList= ConfigUtils.dbManager.selector(DownLoadInfos.class).where("state","=",DownloadState.Finish).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infosList;
    }

    /**获取数据库中正在下载的
     */
    public List<DownLoadInfos> getDownloadingList(){
        List<DownLoadInfos> infosList = null;
        try {
            infosList= ConfigUtils.dbManager.selector(DownLoadInfos.class).where("state","=",DownloadState.Loading).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infosList;
    }





}
