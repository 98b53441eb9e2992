/*
 * Tests SplashActivity's start-up against StubServer. The splash restores the saved login, then
 * asks for the phone-state and storage permissions, explaining first when a rationale is due. It
 * then reads the version answer into Hawk's pass flag and ConfigUtils.openInvite, perhaps with an
 * update dialog. Last it shows an ad whose 跳过 label counts down from 3 seconds before opening
 * MainActivity, or FristStartActivity on a first launch. Tests advance the main looper with
 * ShadowLooper to move the countdown and the 2 s wait. They check that a single next screen
 * starts, whether through a skip, the countdown, a failure or an early click.
 */
package com.gu8.hjttk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.activity.FristStartActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.SplashActivity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash restores the login, asks for permissions, checks the version, shows the ad with its countdown. */
public class SplashTest extends AppTest {
    /**
     * Both permissions in the order the request must carry them, since assertArrayEquals compares
     * the order too.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A later launch, with no review flag yet: the splash stores the one the server answers. */
    @Before
    public void laterLaunch() {
        // isFirstOpen set to false sends a finished splash to MainActivity rather than to the
        // guide.
        Hawk.put("isFirstOpen", false);
        Hawk.delete("pass");
    }

    private static void version(String key, String value) {
        StubServer.data().getAsJsonObject("version").addProperty(key, value);
    }

    private static boolean counting(SplashActivity splash) {
        // The label ends in 秒 only while the countdown runs, for example 跳过 3秒, so this tells that
        // the ad is showing.
        return ((TextView) splash.findViewById(R.id.tv_shanping_ad)).getText().toString().endsWith("秒");
    }

    @Test
    public void restoresLoginShowsTheAdAndSkipGoesOnToMainOnce() throws Exception {
        // The login saved in shared preferences is loaded into ConfigUtils fields as soon as the
        // splash starts, before any answer comes.
        ConfigUtils.putSP(RuntimeEnvironment.getApplication(), "uid", "10001");
        ConfigUtils.putSP(RuntimeEnvironment.getApplication(), "username", "小明");
        SplashActivity splash = start(SplashActivity.class);
        assertEquals("10001", ConfigUtils.uid);
        assertEquals("小明", ConfigUtils.username);
        waitUntil(() -> counting(splash));
        assertEquals("跳过 3秒", ((TextView) splash.findViewById(R.id.tv_shanping_ad)).getText().toString());
        // The default version answer stores pass as the int 0.
        assertEquals(0, (int) Hawk.get("pass"));
        splash.findViewById(R.id.iv_shanping_ad).performClick();         // the ad opens its link
        assertEquals("http://ads.example/landing/splash", next(splash).getDataString());
        splash.findViewById(R.id.tv_shanping_ad).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // Idling past the countdown's end starts nothing more, so the skip stopped it, and the
        // splash is finishing.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownRunsOutIntoMain() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        waitUntil(() -> counting(splash));
        // From 3 s, two seconds of idling show 1 s with nothing started; the last second opens
        // MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("跳过 1秒", ((TextView) splash.findViewById(R.id.tv_shanping_ad)).getText().toString());
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void versionAnswerFlagsAndUpdateDialogs() throws Exception {
        version("pass", "1");   // released, no invitations: no dialog
        version("is_invite", "0");
        SplashActivity released = start(SplashActivity.class);
        waitUntil(() -> counting(released));
        // pass is stored as an int, and is_invite 0 leaves openInvite false.
        assertEquals(1, (int) Hawk.get("pass"));
        assertFalse(ConfigUtils.openInvite);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        version("pass", "0");   // in review with a newer version: optional update
        version("is_invite", "1");
        version("latest", "1.1");
        SplashActivity optional = start(SplashActivity.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, (int) Hawk.get("pass"));
        assertTrue(ConfigUtils.openInvite);
        assertEquals("1. 新增剧集排期\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        // The optional dialog holds the countdown back until it is dismissed.
        assertFalse(counting(optional));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();      // "取消" goes on to the ad
        waitUntil(() -> counting(optional));

        version("min", "1.1");   // below the minimum: forced update
        SplashActivity forced = start(SplashActivity.class);
        // Waits for a dialog other than the optional one, since the shadow keeps returning that
        // one until a new dialog appears.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // "立即更新"
        // After 立即更新, the splash toasts and opens the download address with ACTION_VIEW; four
        // seconds later no countdown runs and the activity is not finishing, so the forced case
        // does not fall through to Main.
        ShadowLooper.idleMainLooper();
        assertEquals("开始下载", toast());
        Intent update = next(forced);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://api.example/download/hjttk.apk", update.getDataString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(counting(forced));
        assertFalse(forced.isFinishing());
    }

    @Test
    public void explainsAndAsksForPermissionsThenChecksTheVersion() throws Exception {
        // With both permissions denied and a rationale due for phone state, the splash shows its
        // explanation before asking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);                 // refused once before
        SplashActivity splash = start(SplashActivity.class);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("程序需要访问手机状态", shadowOf(why).getMessage().toString());
        // No request is made until 确定 is pressed.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();         // "确定"
        ShadowLooper.idleMainLooper();
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);   // the person allows
        // The grant is delivered by hand, with the request code the shadow recorded; the countdown
        // starts after that.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> counting(splash));
    }

    @Test
    public void skipBeforeTheWaitOrTheAnswersEndsOpensOneScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the splash waits 2 s before going on; a skip during that wait opens Main, and
        // idling 3 s afterwards opens nothing else.
        SplashActivity offline = start(SplashActivity.class);
        offline.findViewById(R.id.tv_shanping_ad).performClick();          // during the 2 s wait
        assertEquals(MainActivity.class.getName(), next(offline).getComponent().getClassName());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(next(offline));

        shadowOf(cm).setActiveNetworkInfo(online);
        // On a first launch with StubServer held by the lock, a skip opens the guide; the answers
        // that arrive later still start the countdown, yet running it out starts no second screen.
        Hawk.put("isFirstOpen", true);
        SplashActivity slow;
        synchronized (StubServer.class) {                                 // the stand-in answers once this is left
            slow = start(SplashActivity.class);
            slow.findViewById(R.id.tv_shanping_ad).performClick();         // before the version and ad answers
        }
        assertEquals(FristStartActivity.class.getName(), next(slow).getComponent().getClassName());
        waitUntil(() -> counting(slow));                                  // the ad's countdown starts after all
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next(slow));
    }

    /** The version check or the ad fails, is refused or shows no ad: the splash goes on to Main after its 2 s wait. */
    @Test
    public void failedOrRefusedAnswersGoOnToMain() throws Exception {
        StubServer.data().remove("version");                               // the server has no version to give
        goesOnToMain(start(SplashActivity.class));
        // A missing version answer leaves pass at 0.
        assertEquals(0, (int) Hawk.get("pass"));
        // reset restores StubServer's default data before the ad case changes it.
        StubServer.reset();
        StubServer.data().getAsJsonObject("ads").getAsJsonArray("开机").get(0).getAsJsonObject().addProperty("dstatus", "0");
        goesOnToMain(start(SplashActivity.class));                         // the only splash ad is switched off
        try {
            // Each down call makes the named host fail; up runs in finally so the failure cannot
            // outlast this test even when an assertion fails.
            down("update.example");
            goesOnToMain(start(SplashActivity.class));
            down("ads.example");
            goesOnToMain(start(SplashActivity.class));
        } finally {
            up();
        }
    }

    private static void goesOnToMain(SplashActivity splash) throws Exception {
        // Waits for iv_bottom to be hidden, then idles the 2 s wait, after which Main must be
        // started.
        waitUntil(() -> splash.findViewById(R.id.iv_bottom).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void noNetworkOrNoAdGoesStraightOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Hawk.put("pass", 1);
        SplashActivity offline = start(SplashActivity.class);
        // Offline, the stored pass of 1 goes back to 0 without any answer.
        assertEquals(0, (int) Hawk.get("pass"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(offline).getComponent().getClassName());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With no 开机 ads, the splash starts no countdown; on a first launch it opens
        // FristStartActivity only after the 2 s wait, not sooner.
        StubServer.data().getAsJsonObject("ads").remove("开机");
        Hawk.put("isFirstOpen", true);                                    // first launch: the guide
        SplashActivity noAd = start(SplashActivity.class);
        waitUntil(() -> noAd.findViewById(R.id.iv_bottom).getVisibility() == View.GONE);
        assertNull(next(noAd));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(FristStartActivity.class.getName(), next(noAd).getComponent().getClassName());
        assertFalse(counting(noAd));
    }
}
