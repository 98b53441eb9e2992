package com.gu8.hjttk;

import android.content.Intent;

import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.SplashActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J01: the splash checks the version, shows the ad with its countdown, and skip goes on once. */
public class SplashTest extends AppTest {

    @Test
    public void skipGoesOnToMainOnce() throws Exception {
        Hawk.put("isFirstOpen", false);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        waitUntil(() -> text(splash.getWindow().getDecorView()).contains("跳过"));
        assertEquals(0, (int) Hawk.get("pass"));
        splash.findViewById(R.id.tv_shanping_ad).performClick();
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }
}
