package com.gu8.hjttk.base;

import android.app.Application;
import android.content.pm.PackageManager;

import com.gu8.hjttk.adapter.M3u8LoadingAdapter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.miteto.sdk.ContextHolder;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseUrl2;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import cn.sharesdk.framework.ShareSDK;

/**
 * Sets up what every screen assumes: xUtils (x.app(), the database), Hawk, the shared download
 * adapter, the context holder, ShareSDK and the video-parse SDK.
 */
public class MyApplication extends Application {
    //当前选中的主页tab 0..4
    public static int Fragment_Index = 0;
    // Parse SDK settings: the endpoint is PARSE_BASE_URL + "/baidu/parseVideo", and the request
    // signature is md5 over the url, quality, client fields, t and PARSE_SECRET (ParseRequest).
    public static final String PARSE_CLIENT_TYPE = "sdk_android_baidu";
    public static final String PARSE_SECRET = "hjttk_parse_secret";
    public static final String PARSE_BASE_URL = "http://api.example";

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ContextHolder.mContext = this;
        // The Conceal library is not on the class path, so values are stored unencrypted.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        try {
            ConfigUtils.dbManager = x.getDb(new DbManager.DaoConfig()
                    .setDbName("hjttk.db")
                    .setDbVersion(1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        ConfigUtils.m3u8LoadingAdapter = new M3u8LoadingAdapter();
        ShareSDK.initSDK(this);
        String version = "1.0";
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (name != null) {
                version = name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ParseUrl2.init(this, PARSE_CLIENT_TYPE, version, PARSE_SECRET, PARSE_BASE_URL);
    }
}
