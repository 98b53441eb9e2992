package com.gu8.hjttk.download.breakdownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service for downloads; binding it hands back a Mybinder.
 */
public class MyDownloadService extends Service {
    private final Mybinder binder = new Mybinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class Mybinder extends Binder {
    }
}
