/*
 * Plays videos in PlayerDetailActivity and checks the addresses the ListGSYVideoPlayer is given,
 * the failure dialogs, the history row saved on leaving, and the danmaku. Screens are opened with
 * VideoTestBase's open and intent, and episodes are chosen with pick. The first start plays AD.
 * Each onAutoCompletion then moves on, and episodes play from a local .ffconcat file naming the
 * address under VID that the parse endpoint returned. playsParsed is the shared check for that
 * state. Tests edit StubServer.data() to make parsing fail.
 */
package com.gu8.hjttk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.gu8.hjttk.activity.HistoryActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.entity.HistorySeeEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.MyDanmuParser;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing (episodes, auto-advance, failures, history) and the danmaku. */
public class PlayTest extends VideoTestBase {

    /** The player plays the ffconcat file of episode n, which lists the address the parse endpoint answered. */
    static boolean playsParsed(ListGSYVideoPlayer p, int n, String episode) throws Exception {
        // Holds only while playing, with a url ending in /n.ffconcat and file text containing the
        // line for that episode. For example, n=1 with episode 100201 needs /1.ffconcat and "file
        // " + VID + "100201/index.m3u8".
        String url = p.getUrl();
        return url != null && url.endsWith("/" + n + ".ffconcat") && p.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING
                && new String(Files.readAllBytes(new File(url).toPath()), "UTF-8").contains("file " + VID + episode + "/index.m3u8\n");
    }

    @Test
    public void chosenEpisodesReachThePlayerThroughTheParseSdk() throws Exception {
        PlayerDetailActivity a = open("0", "tv-1002", "首尔夜巡", 1, "0");
        ListGSYVideoPlayer p = player(a);
        waitUntil(() -> p.getUrl() != null);
        p.getStartButton().performClick();
        assertEquals(AD, p.getUrl());
        // After the ad, the first completion starts episode 1 at once. The second moves to episode
        // 2 only asynchronously, hence the wait.
        p.onAutoCompletion();
        assertTrue(playsParsed(p, 1, "100201"));
        p.onAutoCompletion();
        waitUntil(() -> playsParsed(p, 2, "100202"));
        a.findViewById(R.id.rg).findViewById(1).performClick();
        pick(a, 17);
        assertEquals("即将播放第17集", toast());
        waitUntil(() -> playsParsed(p, 17, "100217"));
        labelled(p, "选集").performClick();
        RecyclerView drama = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_drama);
        // The popup's list has not been laid out, so it is measured and laid out by hand at
        // 500x2000 to create its rows; row 4 is episode 5.
        drama.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drama.layout(0, 0, 500, 2000);
        drama.getChildAt(4).performClick();
        waitUntil(() -> playsParsed(p, 5, "100205"));
    }

    @Test
    public void failuresOfferReloadThenTheQqGroupAndReportUnparsableEpisodes() throws Exception {
        PlayerDetailActivity a = open("0", "tv-1001", "春日告白", 1, "0");
        ListGSYVideoPlayer p = player(a);
        waitUntil(() -> p.getUrl() != null);
        p.getStartButton().performClick();
        // The first failure offers a reload, and confirming it plays again. A second failure
        // offers the group link instead.
        p.onError(1, 0);
        assertEquals("视频加载失败，是否重新加载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, p.getCurrentState());
        p.onError(1, 0);
        assertEquals("视频迷路了,一键加群带你找回哦!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The link's Intent is started asynchronously, so the test waits before reading it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(next(a).getDataString().endsWith("k%3Dk8Qz1YtT3mW0aLr6pEe2Vb9N"));

        // A changed secret makes parsing fail with a signature error. The app then shows the
        // reload dialog and posts a report with the video id and the error text, read back through
        // StubServer.reports().
        StubServer.data().getAsJsonObject("parse").addProperty("secret", "changed");
        PlayerDetailActivity b = open("0", "tv-1002", "首尔夜巡", 1, "0");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !StubServer.reports().isEmpty());
        assertEquals("视频加载失败，是否重新加载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        String report = String.valueOf(StubServer.reports());
        assertTrue(report, report.contains("\"video_id\":\"tv-1002\",\"id\":\"tv-1002\",\"content\":\"错误信息:签名错误错误码：10未知码：-1\""));
    }

    @Test
    public void historyIsSavedOnLeaveAndResumesTheEpisodeAndPosition() throws Exception {
        // Built with a controller rather than start, so the test drives pause, resume and destroy
        // itself.
        ActivityController<PlayerDetailActivity> c = Robolectric.buildActivity(PlayerDetailActivity.class,
                intent("0", "tv-1001", "春日告白", 1, "0")).setup();
        PlayerDetailActivity a = c.get();
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        ListGSYVideoPlayer p = player(a);
        waitUntil(() -> p.getUrl() != null);
        p.getStartButton().performClick();
        p.onAutoCompletion();
        pick(a, 3);
        // The seek is made on the shared media player. The later seek to 95000 is the position
        // saved when the screen is finally left.
        GSYVideoManager.instance().getMediaPlayer().seekTo(90000);
        c.pause();
        assertFalse(screen.isHeld());                                     // the screen may dim while the player is left
        c.resume();
        assertTrue(screen.isHeld());
        GSYVideoManager.instance().getMediaPlayer().seekTo(95000);
        c.pause().stop().destroy();
        assertTrue(shadowOf(a.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));   // Home is no longer watched
        List<HistorySeeEntity> rows = ConfigUtils.dbManager.selector(HistorySeeEntity.class).where("videoName", "=", "春日告白").findAll();
        assertEquals(1, rows.size());
        // The row holds the parsed id of episode 3, the type, the episode, the position in ms and
        // the video id.
        assertEquals("100103 0 3 95000 tv-1001", rows.get(0).getId() + " " + rows.get(0).getV_type() + " "
                + rows.get(0).getDramaNum() + " " + rows.get(0).getCurrent() + " " + rows.get(0).getVideo_id());

        HistoryActivity h = start(HistoryActivity.class);
        ((GridView) h.findViewById(R.id.gv_today)).performItemClick(null, 0, 0);
        // The Intent that History started is opened in a fresh Detail screen.
        PlayerDetailActivity b = start(PlayerDetailActivity.class, next(h));
        ListGSYVideoPlayer q = player(b);
        waitUntil(() -> q.getUrl() != null);
        q.getStartButton().performClick();
        q.onAutoCompletion();
        // After the ad, playback resumes at episode 3's address and the saved position.
        assertEquals(VID + "100103/index.m3u8", q.getUrl());
        assertEquals(95000, q.getCurrentPositionWhenPlaying());
    }

    @Test
    public void danmakuOfTheVideoShowsInTheFullScreenPlayer() throws Exception {
        // The parser's list is static, so clearing it lets the wait detect the fetch for this
        // video.
        MyDanmuParser.videoDanmuEntities = null;
        PlayerDetailActivity a = open("0", "tv-1001", "春日告白", 1, "0");
        ListGSYVideoPlayer p = player(a);
        waitUntil(() -> MyDanmuParser.videoDanmuEntities != null && p.getUrl() != null);
        p.getFullscreenButton().performClick();
        StringBuilder shown = new StringBuilder();
        // Each danmaku is written as its text, its time in ms and its type, in the collection's
        // order.
        for (BaseDanmaku d : p.getDanmakus().getCollection()) shown.append(d.text).append(' ').append(d.getTime()).append(' ').append(d.type).append(';');
        assertEquals("开头就好甜 1500 1;男主太帅了 3000 1;前方高能 5200 5;打卡第一集 8000 4;", shown.toString());
        assertEquals(android.graphics.Color.RED, p.getDanmakus().getCollection().get(2).textColor);
        MyDanmuParser.videoDanmuEntities = null;
        pick(a, 2);                                                        // another episode fetches its danmaku
        waitUntil(() -> MyDanmuParser.videoDanmuEntities != null);

        // A video of type "1" fetches its own danmaku, two entries.
        PlayerDetailActivity m = open("1", "mv-2001", "釜山行动", 1, "0");
        waitUntil(() -> MyDanmuParser.videoDanmuEntities.size() == 2);
        player(m).getFullscreenButton().performClick();
        assertEquals("全程紧张", player(m).getDanmakus().getCollection().get(0).text);
    }
}
