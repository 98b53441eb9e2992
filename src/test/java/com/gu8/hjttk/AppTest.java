package com.gu8.hjttk;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gu8.hjttk.base.MyApplication;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.retrofit.RetrofitProvider;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.orhanobut.hawk.Hawk;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server stand-in runs, the permissions a person grants are granted, and answers are awaited. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /** A fresh stand-in, and the statics a fresh process starts with: xUtils on this Application, taps taken, home tab, pass 0, logged out. */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Field app = x.Ext.class.getDeclaredField("app");   // x keeps the first Application it is given
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        openTapGate();
        Hawk.put("pass", 0);
        MyApplication.Fragment_Index = 0;
        ConfigUtils.imei = "860000000000001";
        ConfigUtils.ver = "1.0";
        login("0");
    }

    /** ButterKnife ignores taps until a runnable it posts has run; its flag is static, so an earlier tap can leave it shut. */
    static void openTapGate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap (through ButterKnife's gate), then the main looper runs what it posted. */
    public static void click(View v) throws Exception {
        openTapGate();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a button that hides itself and acts up to 1 s later (login, register, bind), then the clock runs on 1.1 s. */
    public static void submit(View v) throws Exception {
        click(v);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this. */
    public static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(toast()));
    }

    /** Types the text into an input field. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Starts, resumes and shows the screen, with the given intent if any. */
    public static <T extends Activity> T start(Class<T> c, Intent... intent) {
        return Robolectric.buildActivity(c, intent.length > 0 ? intent[0] : null).setup().get();
    }

    /** Stores the login as LoginActivity does: a stand-in account's uid, name and phone ("0" for each when logged out). */
    public static void login(String uid) {
        JsonObject account = StubServer.accounts().stream().filter(o -> o.get("uid").getAsString().equals(uid)).findFirst().orElse(null);
        Context context = RuntimeEnvironment.getApplication();
        ConfigUtils.putSP(context, "uid", ConfigUtils.uid = uid);
        ConfigUtils.putSP(context, "username", ConfigUtils.username = account == null ? "0" : account.get("username").getAsString());
        ConfigUtils.putSP(context, "phone", ConfigUtils.phone = account == null ? "0" : account.get("phone").getAsString());
        ConfigUtils.putSP(context, "usericon", ConfigUtils.usericon = "");
    }

    /** Runs what a pull down (or up, for the next page) on the list runs: its own listener (a drag needs a laid-out screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onPull(PullToRefreshBase list, boolean up) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(list);
        if (up) listener.onPullUpToRefresh(list);
        else listener.onPullDownToRefresh(list);
    }

    /** The stand-in's video (its live data: edits show in the next answer) with this id or vid, or null. */
    public static JsonObject video(String key) {
        for (JsonElement e : StubServer.data().getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsString().equals(key) || v.get("vid").getAsString().equals(key)) return v;
        }
        return null;
    }

    /** Answers the picker or camera the activity asked for as the system does: a new content address of the picture, or the picture in the scanned file. */
    public static void answer(Activity a, Intent asked, byte[] picture) throws Exception {
        Intent result = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            try (FileOutputStream out = new FileOutputStream(MediaScanner.scanned)) {
                out.write(picture);
            }
        } else {
            result = new Intent().setData(Uri.parse("content://media/external/images/media/" + (++MediaScanner.pictures)));
            shadowOf(a.getContentResolver()).registerInputStream(result.getData(), new ByteArrayInputStream(picture));
        }
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** The host's media store, which a camera needs: it scans the file the camera is to write and gives its content address. */
    public static class MediaScanner extends ContentProvider {
        static String scanned;
        static int pictures;

        /** Mounts the phone's storage and registers the scanner. */
        static void install() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (++pictures)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs the main looper until the condition holds, while io threads fetch; fails after 15 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Steps a test takes while the stand-in's request log is read. */
    public interface Steps {
        void run() throws Exception;
    }

    /** The stand-in's log (each request it answers, with its scheme) while the steps run; it is printed too. */
    public static String requestLog(Steps steps) throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            steps.run();
        } finally {
            System.setOut(out);
            out.print(log);
        }
        return log.toString();
    }

    /** Whether the log holds a request whose query matches (e.g. "tp=api%2Flogin&") over https, and none over http. */
    public static boolean onlyOverHttps(String log, String query) {
        return Pattern.compile("GET https://[^/]+/index\\.php\\?" + query).matcher(log).find()
                && !Pattern.compile("GET http://[^/]+/index\\.php\\?" + query).matcher(log).find();
    }

    /** The host stops answering: its requests no longer reach the stand-in, and no kept connection to it is reused. */
    public static void down(String host) {
        System.setProperty("http.nonProxyHosts", "localhost|" + host);
        RequestObservable.clientBuilder.build().connectionPool().evictAll();
        ((OkHttpClient) RetrofitProvider.getInstance().provide("http://localhost/").callFactory()).connectionPool().evictAll();
    }

    /** Every host answers again. */
    public static void up() {
        System.setProperty("http.nonProxyHosts", "localhost");
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All visible text under a view, one line per TextView. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
