/*
 * Robolectric tests that open the programme detail screen for a series (type "0"), a movie ("1")
 * and a variety show ("2"), wait for its loads to land, then click its views and check the labels,
 * player URLs, toasts and started intents that result. Episode tabs are checked against a
 * fifteen-per-tab split, the pre-roll against a stored member level, and favourites against the
 * records StubServer keeps. Shared state such as StubServer data, the Rx error handler or stored
 * preferences is changed before the screen is opened, and the error handler is restored
 * afterwards.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gu8.hjttk.activity.LoginActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.StarDetailActivity;
import com.gu8.hjttk.adapter.VarietyGvAdapter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of a series, a movie and a variety show, its favourite and share, and the paging and pre-roll rules. */
public class DetailTest extends VideoTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seriesDetailShowsInfoPagesCastAdsAndNetDisk() throws Exception {
        // The wait covers both the cast list and the two ad images, because each appears only once
        // its own response has been handled.
        PlayerDetailActivity a = open("0", "tv-1002", "首尔夜巡", 1, "0");
        waitUntil(() -> shown(a, R.id.recycler_cast).contains("金素妍") && a.findViewById(R.id.iv_top_ad).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.iv_middle_ad).getVisibility() == View.VISIBLE);
        String all = text(a.getWindow().getDecorView());
        assertTrue(all, all.contains("1301288播放·\n9.0\ntvN 每周三四 22:30\n20\n夜班刑警"));
        // Twenty episodes give two tabs: fifteen in the first, then 16-20 in the second.
        assertEquals("1-15\n16-20\n", shown(a, R.id.rg));
        // The radio child with id 1 is the second tab, and selecting it moves the episode pager to
        // page 1.
        a.findViewById(R.id.rg).findViewById(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_videoList)).getCurrentItem());
        TextView desc = (TextView) a.findViewById(R.id.tv_video_desc);
        a.findViewById(R.id.iv_video_desc).performClick();
        // The description toggles between 100 lines and 3 lines. The looper is drained between the
        // two clicks so that anything the first click posted runs before the second click.
        assertEquals(100, desc.getMaxLines());
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.iv_video_desc).performClick();
        assertEquals(3, desc.getMaxLines());
        a.findViewById(R.id.tv_yunpan).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_yunpan).getVisibility());
        // The net-disk panel shows the link, the password and a copy label, in that order.
        assertEquals("http://api.example/pan/1002\n网盘密码:k3x9\n复制密码\n", shown(a, R.id.rl_yunpan));
        a.findViewById(R.id.tv_copy_yunpan_pwd).performClick();
        assertEquals("复制成功", toast());
        android.support.v7.widget.RecyclerView cast = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recycler_cast);
        // Tapping the second cast member opens the star screen with starId "1".
        cast.getChildAt(1).performClick();
        Intent star = next(a);
        assertEquals(StarDetailActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("1", star.getStringExtra("starId"));
    }

    @Test
    public void movieAndVarietyDetailsReachThePlayer() throws Exception {
        PlayerDetailActivity m = open("1", "mv-2001", "釜山行动", 1, "0");
        ListGSYVideoPlayer mp = player(m);
        waitUntil(() -> mp.getUrl() != null && shown(m, R.id.recycler_cast).contains("郑宇成"));
        assertTrue(text(m.getWindow().getDecorView()).contains("2003411播放·\n8.9\n2016-07-20 上映\n开往釜山"));
        assertEquals(View.GONE, m.findViewById(R.id.rl_choice_jishu).getVisibility());
        mp.getStartButton().performClick();
        // The start button plays the ad URL first, and only its completion moves on to the
        // feature.
        assertEquals(AD, mp.getUrl());
        mp.onAutoCompletion();
        assertTrue(mp.getUrl(), mp.getUrl().endsWith("/HJTTK/釜山行动/0.ffconcat"));
        // A movie plays through a generated ffconcat file that lists the single m3u8 with a
        // duration line. The file name is the index 0 under the movie's folder.
        String concat = new String(java.nio.file.Files.readAllBytes(new java.io.File(mp.getUrl()).toPath()), "UTF-8");
        assertTrue(concat, concat.equals("ffconcat version 1.0\nfile " + VID + "200101/index.m3u8\nduration\t7080\n"));

        PlayerDetailActivity v = open("2", "zy-3001", "奔跑吧兄弟团", 1, "0");
        ListGSYVideoPlayer vp = player(v);
        waitUntil(() -> vp.getUrl() != null);
        // Ten episodes fit in one tab, "1-10".
        assertEquals("1-10\n", shown(v, R.id.rg));
        assertTrue(text(v.getWindow().getDecorView()).contains("2501337播放·\n9.0\nSBS 每周日 16:50"));
        pick(v, 4);
        assertEquals("即将播放第4集", toast());
        // Picking episode 4 shows a toast and loads stream 300104, which is the numeric video id
        // followed by a two-digit episode number.
        assertEquals(VID + "300104/index.m3u8", vp.getUrl());
    }

    @Test
    public void episodesArePagedByFifteen() throws Exception {
        // The pre-roll is turned off so that each player URL is the episode stream itself, and the
        // episode counts are overridden before any screen is opened.
        StubServer.data().addProperty("preRoll", false);
        video("1003").addProperty("eps", 30);
        video("3001").addProperty("eps", 30);
        video("1005").addProperty("eps", 15);
        PlayerDetailActivity a = open("0", "tv-1003", "月下宫墙", 30, "0");
        waitUntil(() -> player(a).getUrl() != null);
        // Thirty episodes split as 1-15 and 16-30. Opening at episode 30 lands on page 1 and plays
        // stream 100330.
        assertEquals("1-15\n16-30\n", shown(a, R.id.rg));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_videoList)).getCurrentItem());
        assertEquals(VID + "100330/index.m3u8", player(a).getUrl());
        pick(a, 16);
        assertEquals(VID + "100316/index.m3u8", player(a).getUrl());

        PlayerDetailActivity b = open("0", "tv-1005", "家有三兄弟", 1, "0");
        waitUntil(() -> player(b).getUrl() != null);
        // Exactly fifteen episodes still give one tab only.
        assertEquals("1-15\n", shown(b, R.id.rg));

        PlayerDetailActivity v = open("2", "zy-3001", "奔跑吧兄弟团", 1, "0");
        waitUntil(() -> player(v).getUrl() != null);
        assertEquals("1-15\n16-30\n", shown(v, R.id.rg));
        // The variety show now has 30 episodes as well, so it is paged the same way.
        assertEquals(2, ((ViewPager) v.findViewById(R.id.vp_videoList)).getAdapter().getCount());
        // the first episode of the second page is the one highlighted
        v.findViewById(R.id.rg).findViewById(1).performClick();
        pick(v, 16);
        ViewPager pages = (ViewPager) v.findViewById(R.id.vp_videoList);
        // After episode 16 is picked, page 0 has no highlighted cell (-1) and page 1 highlights
        // its cell 0, because 16 is the first episode of that page.
        assertEquals(Arrays.asList(-1, 0), Arrays.asList(selected(pages, 0), selected(pages, 1)));
    }

    /**
     * Reads the highlighted position that the page's grid adapter keeps. It relies on the pager
     * holding a child view for that page.
     */
    static int selected(ViewPager pages, int page) {
        return ((VarietyGvAdapter) ((GridView) pages.getChildAt(page).findViewById(R.id.gv_choice)).getAdapter()).currentIndex;
    }

    @Test
    public void seriesWithoutEpisodesShowsItsInfo() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here instead of being thrown, so
        // the test can assert that none happened.
        RxJavaPlugins.setErrorHandler(crashes::add);                       // on a phone such an error stops the app
        try {
            video("1002").addProperty("eps", 0);
            PlayerDetailActivity a = open("0", "tv-1002", "首尔夜巡", 1, "0");
            // With zero episodes only the description is waited for. The tabs stay empty and no
            // stream URL is set.
            waitUntil(() -> shown(a, R.id.tv_video_desc).length() > 0);
            assertEquals("[]", crashes.toString());
            assertEquals("", shown(a, R.id.rg));
            assertNull(player(a).getUrl());
        } finally {
            // Resetting in finally gives later tests the default handler even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void preRollPlaysBeforeTheChosenEpisodeUnlessPrivileged() throws Exception {
        PlayerDetailActivity a = open("0", "tv-1001", "春日告白", 1, "0");
        ListGSYVideoPlayer p = player(a);
        waitUntil(() -> p.getUrl() != null);
        // The ad is still playing after episode 3 is picked. Completing the ad then plays the
        // picked episode, 100103.
        assertEquals(AD, p.getUrl());
        pick(a, 3);
        assertEquals(AD, p.getUrl());
        labelled(p, "了解详情").performClick();
        assertEquals("http://ads.example/landing/preroll", next(a).getDataString());
        p.onAutoCompletion();
        assertEquals(VID + "100103/index.m3u8", p.getUrl());
        pick(a, 5);
        // A second pick after the ad has run goes straight to the episode, with no pre-roll.
        assertEquals(VID + "100105/index.m3u8", p.getUrl());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, p.getCurrentState());
        // Pausing shows a popup ad, and its image opens the pause landing page.
        p.getStartButton().performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_ad).performClick();
        assertEquals("http://ads.example/landing/pause", next(a).getDataString());

        // a stored privilege (memberLevel "1"; the stand-in never grants one) skips the pre-roll
        ConfigUtils.putSP(RuntimeEnvironment.getApplication(), "memberLevel", "1");
        // The same series opened again now starts on episode 1's stream directly.
        PlayerDetailActivity b = open("0", "tv-1001", "春日告白", 1, "0");
        waitUntil(() -> player(b).getUrl() != null);
        assertEquals(VID + "100101/index.m3u8", player(b).getUrl());
    }

    @Test
    public void favouriteTogglesForAUserAndShareOpensTheSharePanel() throws Exception {
        // With uid "0" the favourite button sends the user to the login screen instead.
        PlayerDetailActivity g = open("0", "tv-1001", "春日告白", 1, "0");
        waitUntil(() -> player(g).getUrl() != null);
        g.findViewById(R.id.ll_play_collect).performClick();
        assertEquals(LoginActivity.class.getName(), next(g).getComponent().getClassName());

        PlayerDetailActivity a = open("0", "tv-1001", "春日告白", 1, "10001");
        waitUntil(() -> player(a).getUrl() != null);
        assertEquals("收藏\n", shown(a, R.id.ll_play_collect));
        a.findViewById(R.id.ll_play_collect).performClick();
        waitUntil(() -> shown(a, R.id.ll_play_collect).equals("已收藏\n"));
        // The saved favourite carries the uid, f_type "1" and the numeric part of "tv-1001" as
        // vid. Tapping again removes it, leaving StubServer with no favourites.
        assertTrue(String.valueOf(StubServer.favourites()).contains("\"uid\":\"10001\",\"f_type\":\"1\",\"vid\":\"1001\""));
        a.findViewById(R.id.ll_play_collect).performClick();
        waitUntil(() -> shown(a, R.id.ll_play_collect).equals("收藏\n"));
        assertEquals("取消收藏成功", toast());
        assertTrue(StubServer.favourites().isEmpty());

        a.findViewById(R.id.ll_play_share).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Choosing the first entry of the share dialog reports success by toast.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("分享成功", toast());
    }
}
