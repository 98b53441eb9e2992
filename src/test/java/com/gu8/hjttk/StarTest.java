/*
 * Drives StarDetailActivity under Robolectric against StubServer's in-memory star comments. One
 * test pages through fan comments, sends and likes one, and opens a video. One checks what a guest
 * may not do, and one checks that requests failing while the hosts are down put no error into
 * RxJava's global handler. Each test enters through open(uid), which logs in and shows star "1",
 * the star all these comments belong to. What the app sent is checked by reading StubServer's
 * lists back.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.gu8.hjttk.activity.LoginActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.StarDetailActivity;
import com.gu8.stub.StubServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A star's profile, videos, and fan comments with paging, sending and liking. */
public class StarTest extends VideoTestBase {

    static StarDetailActivity open(String uid) {
        login(uid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StarDetailActivity.class).putExtra("starId", "1").putExtra("starName", "金素妍");
        return start(StarDetailActivity.class, i);
    }

    static RecyclerView comments(StarDetailActivity a) {
        return a.findViewById(R.id.star_comment_recycler);
    }

    @Test
    public void starProfileVideosAndFanCommentsWork() throws Exception {
        for (int n = 1; n <= 10; n++) {   // ten more fans' comments, kept as the stand-in keeps them
            // JsonParser accepts the unquoted keys and single quotes; each entry needs likes and
            // likers, since StubServer reads both to sort and show comments.
            StubServer.starComments().add(JsonParser.parseString("{id:'" + (900 + n) + "',star:'1',uid:'10002',content:'老粉留言" + n
                    + "',likes:0,ctime:'2017-01-" + (10 + n) + " 08:00',likers:[]}").getAsJsonObject());
        }
        StarDetailActivity a = open("10001");
        // The first comment page holds 10 rows, StubServer's page size for these comments.
        waitUntil(() -> text(a.getWindow().getDecorView()).contains("Kim So-yeon") && comments(a).getAdapter().getItemCount() == 10);
        assertTrue(text(a.getWindow().getDecorView()).contains("金素妍\nKim So-yeon\n出生日期: 1990-03-12  星座: 双鱼座\n演员，出道于2009年"));
        a.findViewById(R.id.funs_talk_btn).performClick();
        assertEquals(View.VISIBLE, comments(a).getVisibility());
        assertEquals("留言\n", text(a.findViewById(R.id.funs_talk_btn)));
        // The tap is inside the condition, so it repeats each time waitUntil checks again; 12
        // comments in all leave 2 for page 2.
        waitUntil(() -> {
            a.findViewById(R.id.load_more).performClick();
            return comments(a).getAdapter().getItemCount() == 12;
        });
        // Page 3 would start at index 20, past all 12 comments, so StubServer answers with null
        // data, which the app shows as this toast.
        waitUntil(() -> {
            a.findViewById(R.id.load_more).performClick();
            return "没有更多评论".equals(toast());
        });
        assertEquals(12, comments(a).getAdapter().getItemCount());

        type(a.findViewById(R.id.comment_content_edit), "期待新剧");
        a.findViewById(R.id.comment_content_send).performClick();
        waitUntil(() -> "评论成功".equals(toast()) && text(comments(a).getChildAt(0)).contains("期待新剧"));
        assertEquals("", text(a.findViewById(R.id.comment_content_edit)));
        // Sending reloads page 1: 13 comments now exist, but only 10 rows show.
        assertEquals(10, comments(a).getAdapter().getItemCount());
        View first = comments(a).getChildAt(0);
        // The regex removes the time line, which holds the server's current time, leaving the
        // name, like count, content and area.
        assertEquals("韩剧迷小王\n0\n期待新剧\n北京\n", text(first).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n", ""));
        first.findViewById(R.id.zan_img).performClick();
        waitUntil(() -> text(first.findViewById(R.id.zan_img)).equals("1\n"));
        assertEquals("点赞成功", toast());
        // The stored likes stay 0 and the uid goes into likers; StubServer reports like_num as
        // likes plus likers, 0 + 1 = 1, the count checked above.
        assertTrue(String.valueOf(StubServer.starComments()).contains("\"content\":\"期待新剧\",\"likes\":0,\"ctime\""));
        assertTrue(String.valueOf(StubServer.starComments()).contains("\"likers\":[\"10001\"]"));
        waitUntil(() -> {   // the next page rebinds the rows: the like stays shown
            a.findViewById(R.id.load_more).performClick();
            // 13 comments give page 2 three rows; waiting until no layout is pending makes child 0
            // a row that has been bound again.
            return comments(a).getAdapter().getItemCount() == 13 && !comments(a).isLayoutRequested();
        });
        assertEquals("1\n", text(comments(a).getChildAt(0).findViewById(R.id.zan_img)));

        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(a.getWindow().getDecorView().getHeight() - 48);   // a navigation bar, keyboard hidden
        ((RecyclerView) a.findViewById(R.id.starvideo_list)).getChildAt(0).performClick();
        Intent detail = next(a);
        assertEquals(PlayerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "111111" extra carries the video type, "0" here, beside the video id and name.
        assertEquals("0 tv-1001 春日告白", detail.getStringExtra("111111") + " " + detail.getStringExtra("video_id") + " " + detail.getStringExtra("videoName"));
    }

    @Test
    public void guestsAreSentToLoginAndCannotLike() throws Exception {
        StarDetailActivity a = open("0");
        a.findViewById(R.id.funs_talk_btn).performClick();
        waitUntil(() -> comments(a).getChildCount() == 2);
        // Guests get no like icon on a comment row.
        assertEquals(View.GONE, comments(a).getChildAt(0).findViewById(R.id.zan_img).getVisibility());
        type(a.findViewById(R.id.comment_content_edit), "期待新剧");
        a.findViewById(R.id.comment_content_send).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** With the hosts down, the star's profile, comments, like and send and the detail's cast fail quietly: no error reaches RxJava's handler (on a phone it ends the app). */
    @Test
    public void failedStarAndCastRequestsEndQuietly() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            StarDetailActivity a = open("10001");
            a.findViewById(R.id.funs_talk_btn).performClick();
            // Loads the comment rows first, so one exists to like once the hosts are down.
            waitUntil(() -> comments(a).getChildCount() == 2);
            down("api.example|api.video-service.example");
            comments(a).getChildAt(0).findViewById(R.id.zan_img).performClick();
            type(a.findViewById(R.id.comment_content_edit), "期待新剧");
            a.findViewById(R.id.comment_content_send).performClick();
            // A second star screen and a player detail, which asks for the cast, start requests
            // that must also fail quietly.
            open("10001");
            open("0", "tv-1001", "春日告白", 1, "10001");
            Thread.sleep(1000);                                   // the requests fail
            ShadowLooper.idleMainLooper();
            // Comparing the text puts any caught error into the failure message.
            assertEquals("[]", errors.toString());
        } finally {
            // Restores the hosts and RxJava's handler even on failure, so later tests inherit
            // neither.
            up();
            RxJavaPlugins.reset();
        }
    }
}
