/*
 * Helpers shared by the video tests. intent logs the uid in first, then builds the extras
 * PlayerDetailActivity reads. open starts the detail with those extras, and the other helpers find
 * views in its layout by id or by text.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the video tests (detail, playing, comments, stars). */
public abstract class VideoTestBase extends AppTest {
    /**
     * Same base URL as StubServer.VID; AD is the playlist StubServer hands out as the pre-roll ad
     * video.
     */
    static final String VID = "http://api.videoapp.example/video/", AD = VID + "ad/index.m3u8";

    /** Opens the detail as the lists do; uid "0" is a guest. */
    static PlayerDetailActivity open(String vType, String videoId, String name, int dramaNum, String uid) {
        return start(PlayerDetailActivity.class, intent(vType, videoId, name, dramaNum, uid));
    }

    static Intent intent(String vType, String videoId, String name, int dramaNum, String uid) {
        login(uid);
        // The "111111" key carries the video type; videoId fills both video_id and id.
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
        // Only the pages the pager has already created as children are searched, cell by cell.
        // performItemClick runs the grid's item listener as a tap would, and a number not found
        // ends in the AssertionError.
        for (int i = 0; i < vp.getChildCount(); i++) {
            GridView gv = vp.getChildAt(i).findViewById(R.id.gv_choice);
            for (int k = 0; k < gv.getChildCount(); k++) {
                if (text(gv.getChildAt(k)).equals(n + "\n")) {
                    gv.performItemClick(gv.getChildAt(k), k, k);
                    return;
                }
            }
        }
        throw new AssertionError("no episode " + n);
    }

    /** The TextView showing exactly this label (shown or not). */
    static View labelled(View root, String label) {
        // Depth-first in child order, returning the first exact match; null when no TextView under
        // root has that text.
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
