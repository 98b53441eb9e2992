package com.gu8.hjttk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the video tests (detail, playing, comments, stars). */
public abstract class VideoTestBase extends AppTest {
    static final String VID = "http://api.videoapp.example/video/", AD = VID + "ad/index.m3u8";

    /** ButterKnife ignores clicks until a posted runnable runs; one dropped at the end of an earlier test would keep it off. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Opens the detail as the lists do; uid "0" is a guest. */
    static PlayerDetailActivity open(String vType, String videoId, String name, int dramaNum, String uid) {
        return Robolectric.buildActivity(PlayerDetailActivity.class, intent(vType, videoId, name, dramaNum, uid)).setup().get();
    }

    /** Logs the user in ("0": a guest), also in x.app(), which stays the first test's Application. */
    static void login(String uid) {
        ConfigUtils.uid = uid;
        ConfigUtils.putSP(RuntimeEnvironment.getApplication(), "uid", uid);
        ConfigUtils.putSP(org.xutils.x.app(), "uid", uid);
    }

    static Intent intent(String vType, String videoId, String name, int dramaNum, String uid) {
        Hawk.put("pass", 0);
        login(uid);
        return new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class).putExtra("111111", vType).putExtra("video_id", videoId)
                .putExtra("videoName", name).putExtra("id", videoId).putExtra("imei", "860000000000001")
                .putExtra("text", "http://api.example/list").putExtra("dramaNum", dramaNum);
    }

    static ListGSYVideoPlayer player(PlayerDetailActivity a) {
        return (ListGSYVideoPlayer) a.findViewById(R.id.video_player);
    }

    static String shown(PlayerDetailActivity a, int id) {
        return text(a.findViewById(id));
    }

    /** Taps the cell of episode n in the episode pager. */
    static void pick(PlayerDetailActivity a, int n) {
        ViewGroup vp = (ViewGroup) a.findViewById(R.id.vp_videoList);
        for (int i = 0; i < vp.getChildCount(); i++) {
            GridView gv = (GridView) vp.getChildAt(i).findViewById(R.id.gv_choice);
            for (int k = 0; k < gv.getChildCount(); k++) {
                if (text(gv.getChildAt(k)).equals(n + "\n")) {
                    gv.performItemClick(gv.getChildAt(k), k, k);
                    return;
                }
            }
        }
        throw new AssertionError("no episode " + n);
    }

    /** Restarts the stand-in on an edited copy of its data file (its own JSON types live outside the sandbox). */
    static void data(java.util.function.Consumer<JsonObject> edit) throws Exception {
        java.io.File f = new java.io.File("stubs/server/stub-data.json"), copy = java.io.File.createTempFile("stub-data", ".json");
        JsonObject d = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonObject();
        edit.accept(d);
        java.nio.file.Files.write(copy.toPath(), d.toString().getBytes("UTF-8"));
        System.setProperty("stub.data", copy.getPath());
        try {
            StubServer.reset();
        } finally {
            System.clearProperty("stub.data");
        }
    }

    static JsonObject video(JsonObject d, String id) {
        for (JsonElement e : d.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The TextView showing exactly this label (shown or not). */
    static View labelled(View root, String label) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = labelled(((ViewGroup) root).getChildAt(i), label);
                if (v != null) return v;
            }
        }
        return null;
    }
}
