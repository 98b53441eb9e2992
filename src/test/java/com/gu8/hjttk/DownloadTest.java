/*
 * Robolectric tests for offline downloads that reach the app through shared static state: the
 * queue and finished lists in ConfigUtils, its dbManager tables, and files under HJTTK on external
 * storage. Episodes are chosen in the detail screen's popup, which saves M3u8DownloadEntity rows
 * and opens DownloadActivity. That activity works through the queue, writes segments to
 * HJTTK/<video id without hyphen>/<episode>/<n>.flv and rolls finished episodes into one
 * M3u8TotalEntity per show. The helpers build the same rows and files directly, so later stages
 * can be tested without the popup, and clean() empties the shared state around every test.
 */
package com.gu8.hjttk;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gu8.hjttk.activity.DownloadActivity;
import com.gu8.hjttk.activity.LocalPlayerActivity;
import com.gu8.hjttk.activity.PlayActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.download.breakdownload.DownLoadUtils;
import com.gu8.hjttk.entity.LocalM3u8Entity;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download popup, the download queue, and the finished downloads with their local player. */
public class DownloadTest extends AppTest {
    /**
     * The base URLs of direct episode streams and of episode pages. url() and the row() calls
     * build on them.
     */
    static final String VID = "http://api.videoapp.example/video/", PAGE = "http://api.videoapp.example/page/";

    @Before
    @After
    public void clean() throws Exception {
        // These lists are static fields, so without clearing them one test's queue would leak into
        // the next. The method runs both before and after each test, then calls login with
        // "10001".
        ConfigUtils.m3u8DownloadEntities.clear();
        ConfigUtils.downloadEntities.clear();
        ConfigUtils.callbackMap.clear();
        ConfigUtils.isDownload = false;
        ConfigUtils.dbManager.delete(M3u8DownloadEntity.class);
        ConfigUtils.dbManager.delete(M3u8TotalEntity.class);
        login("10001");
    }

    @Test
    public void popupSavesTheChosenEpisodesAndOpensDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's StatFs uses 4096-byte blocks. 1000 blocks are 4,096,000 bytes, or 3.91MB,
        // and 400 blocks are 1,638,400 bytes, or 1.56MB, which is the line the popup prints.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        PlayerDetailActivity detail = detail("0", "tv-1001", "春日告白");
        View pop = openPopup(detail);
        assertTrue(text(pop).contains("总空间3.91MB,可用空间1.56MB"));
        pop.findViewById(R.id.tv_gaoqing).performClick();
        GridView grid = pop.findViewById(R.id.gv_choice);
        assertEquals(16, grid.getCount());
        // Cells 0 and 2 are episodes 1 and 3, so the selected count reads "2".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_download_size)).getText().toString());
        pop.findViewById(R.id.rl_manager_download).performClick();
        waitUntil(() -> !ConfigUtils.m3u8DownloadEntities.isEmpty());
        assertEquals(DownloadActivity.class.getName(), next(detail).getComponent().getClassName());
        List<M3u8DownloadEntity> rows = ConfigUtils.dbManager.findAll(M3u8DownloadEntity.class);
        assertEquals(2, rows.size());
        // Row 1 is the second saved row, episode 3. Choosing tv_gaoqing beforehand is what stores
        // quality "high".
        M3u8DownloadEntity third = rows.get(1);
        assertEquals(Arrays.asList("春日告白", "tv-1001", "3", "1", VID + "100103/index.m3u8", "high", "60", 111111),
                Arrays.asList(third.getName(), third.getVideo_id(), third.getNumber(), third.getOrigin(),
                        third.getDownloadUrl(), third.getQingxi(), third.getVideo_length(), third.getState()));
        // each cell's label follows its episode: downloading, then finished, or none once deleted
        openPopup(detail);
        assertEquals("3\n下载中\n", text(grid.getChildAt(2)));
        pop.findViewById(R.id.tv_name).performClick();
        // With the queue emptied and only episode 1 recorded as finished, cell 0 reads as
        // downloaded and cell 2 has no label.
        ConfigUtils.m3u8DownloadEntities.clear();
        finished("1", 2256);
        openPopup(detail);
        assertEquals(Arrays.asList("1\n已下载\n", "3\n"), Arrays.asList(text(grid.getChildAt(0)), text(grid.getChildAt(2))));
    }

    @Test
    public void varietyEpisodeKeepsItsOriginAndDownloads() throws Exception {
        PlayerDetailActivity detail = detail("2", "zy-3001", "奔跑吧兄弟团");
        View pop = openPopup(detail);
        GridView grid = pop.findViewById(R.id.gv_choice);
        // Cell 1 is episode 2.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        pop.findViewById(R.id.rl_manager_download).performClick();
        waitUntil(() -> next(detail) != null);
        assertEquals("1", ConfigUtils.m3u8DownloadEntities.get(0).getOrigin());
        openPopup(detail);
        assertEquals("2\n下载中\n", text(grid.getChildAt(1)));
        pop.findViewById(R.id.tv_name).performClick();
        start(DownloadActivity.class);
        waitUntil(() -> ConfigUtils.m3u8DownloadEntities.isEmpty());
        // The segment lands under "zy3001/2", which is the video id without its hyphen followed by
        // the episode number.
        assertEquals(752, hj("zy3001/2/3.flv").length());
        openPopup(detail);
        assertEquals("2\n已下载\n", text(grid.getChildAt(1)));
    }

    @Test
    public void popupRefusesAnEmptyChoiceAndWhatIsDownloadingOrDone() throws Exception {
        PlayerDetailActivity detail = detail("1", "mv-2001", "釜山行动");
        View pop = openPopup(detail);
        pop.findViewById(R.id.rl_manager_download).performClick();
        // Queueing with nothing selected is refused with a toast.
        waitToast("请至少选择一项");
        GridView grid = pop.findViewById(R.id.gv_choice);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // without the storage permission nothing is saved: it is asked for
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pop.findViewById(R.id.rl_manager_download).performClick();
        // The looper is drained so that the permission request made by the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(ConfigUtils.m3u8DownloadEntities.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pop.findViewById(R.id.rl_manager_download).performClick();
        waitUntil(() -> next(detail) != null);
        // Once the permission is granted, the same click queues episode 1.
        assertEquals("1", ConfigUtils.m3u8DownloadEntities.get(0).getNumber());
        assertTrue(text(openPopup(detail)).contains("下载中"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A queued episode cannot be chosen again.
        assertEquals("该集正在下载", toast());
        ConfigUtils.m3u8DownloadEntities.clear();
        // A finished record matches on the show name together with "第1集", so the cell counts as
        // downloaded even though the queue is empty.
        ConfigUtils.downloadEntities.add(new M3u8TotalEntity().setName("釜山行动").setNumber("第1集"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("该集已下载", toast());
        pop.findViewById(R.id.tv_name).performClick();
        openPopup(detail);
        assertEquals("1\n已下载\n", text(grid.getChildAt(0)));
    }

    @Test
    public void queueFetchesOneShowAtATimeIntoHjttkAndListsItFinished() throws Exception {
        // One row has a direct m3u8 address (origin "1") and the other an episode page (origin
        // "0"). Both must end up on disk.
        row("春日告白", "tv-1001", "1", "1", VID + "100101/index.m3u8", 111111);
        row("首尔夜巡", "tv-1002", "2", "0", PAGE + "100202.html", 111111);
        DownloadActivity a = start(DownloadActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.view_pager_indicator)).getChildAt(0);
        assertEquals("已完成\n下载中\n", text(tabs));
        // Clicking the second tab moves the pager to page 1, the in-progress list.
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil(() -> ConfigUtils.m3u8DownloadEntities.isEmpty());
        for (String f : new String[]{"tv1001/1/1.flv", "tv1001/1/3.flv", "tv1002/2/1.flv", "tv1002/2/3.flv"}) {
            // A fetched segment begins with byte 0x47. Files from write() begin with 'o' instead,
            // so this check tells downloaded segments from placeholders.
            assertEquals(0x47, Files.readAllBytes(hj(f).toPath())[0]);
        }
        // one download at a time: the second show's segments come after all of the first one's
        assertTrue(hj("tv1001/1/3.flv").lastModified() <= hj("tv1002/2/1.flv").lastModified());
        // Finished rows leave the queue table, and each show gets one total record.
        assertTrue(ConfigUtils.dbManager.findAll(M3u8DownloadEntity.class).isEmpty());
        assertEquals(2, ConfigUtils.dbManager.findAll(M3u8TotalEntity.class).size());
        ListView finished = (ListView) a.findViewById(R.id.list_download_finish);
        waitUntil(() -> text(finished).contains("春日告白") && text(finished).contains("首尔夜巡"));
        assertTrue(text(finished).contains("1个视频"));
        // The app sends at least one broadcast with action "download" while the queue runs.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "download".equals(i.getAction())));
    }

    @Test
    public void parsedEpisodesQueuedTogetherEachGetTheirOwnSegments() throws Exception {
        PlayerDetailActivity detail = detail("0", "tv-1012", "妈妈的餐桌");
        View pop = openPopup(detail);
        GridView grid = pop.findViewById(R.id.gv_choice);
        // Cells 2 to 4 queue episodes 3, 4 and 5 together.
        for (int i = 2; i < 5; i++) grid.performItemClick(grid.getChildAt(i), i, 0);
        pop.findViewById(R.id.rl_manager_download).performClick();
        waitUntil(() -> next(detail) != null);
        List<M3u8DownloadEntity> eps = new ArrayList<>(ConfigUtils.m3u8DownloadEntities);
        assertEquals(3, eps.size());
        DownloadActivity a = start(DownloadActivity.class);
        ListView loading = (ListView) a.findViewById(R.id.list_download_loading);
        waitUntil(() -> loading.getChildCount() == 3);
        tapIcon(loading, 1);                                               // the fourth waits paused
        waitUntil(() -> ConfigUtils.m3u8DownloadEntities.size() == 1);
        tapIcon(loading, 0);                                               // and goes on once the others are done
        waitUntil(() -> ConfigUtils.m3u8DownloadEntities.isEmpty());
        for (M3u8DownloadEntity e : eps) {
            // Only single-digit episode numbers give the right path here: number "4" gives
            // ".../101204/". Each episode must get its own three segments, not a list shared with
            // the others.
            String id = VID + "10120" + e.getNumber() + "/";
            assertEquals(Arrays.asList(id + "0.ts", id + "1.ts", id + "2.ts"), e.getDownloadUrls());
            assertTrue(hj("tv1012/" + e.getNumber() + "/3.flv").exists());
        }
    }

    @Test
    public void queueResumesAfterTheSegmentsAlreadyOnDisk() throws Exception {
        write("tv1012/3/1.flv");
        for (int i = 1; i <= 3; i++) write("tv1012/4/" + i + ".flv");
        row("妈妈的餐桌", "tv-1012", "3", "0", PAGE + "101203.html", 111111);
        // Episode 4 already has all three segments on disk and a stored total size, so it can
        // finish without fetching anything.
        row("妈妈的餐桌", "tv-1012", "4", "0", PAGE + "101204.html", 333333).setTotalSize("2256");   // as its last progress stored it
        start(DownloadActivity.class);
        waitUntil(() -> ConfigUtils.m3u8DownloadEntities.isEmpty());
        // A segment already on disk is kept ("old"), while the missing segment 2 is fetched.
        assertEquals("old", read("tv1012/3/1.flv"));
        assertEquals(0x47, Files.readAllBytes(hj("tv1012/3/2.flv").toPath())[0]);
        assertEquals("old", read("tv1012/4/1.flv"));
        // Episode 4's finished record is the first one in the list.
        assertTrue(ConfigUtils.downloadEntities.get(0).getNumber().contains("第4集"));
    }

    @Test
    public void aParseLeftPendingByAPausedRowReachesNoOtherRow() throws Exception {
        M3u8DownloadEntity third = row("妈妈的餐桌", "tv-1012", "3", "0", PAGE + "101203.html", 222222);
        M3u8DownloadEntity other = row("妈妈的餐桌", "tv-1012", "99", "0", PAGE + "101299.html", 222222);   // refused by the parse
        DownloadActivity a = start(DownloadActivity.class);
        ListView loading = (ListView) a.findViewById(R.id.list_download_loading);
        waitUntil(() -> loading.getChildCount() == 2);
        // System.out is redirected so the requests the server prints can be searched, and it is
        // restored in finally even if a wait fails.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));                         // the stand-in's request log
        try {
            View icon = loading.getChildAt(0).findViewById(R.id.iv_loading_right);
            icon.performClick();                                           // the third resumes: its parse is sent
            icon.performClick();                                           // and pauses before the answer is taken
            loading.getChildAt(1).findViewById(R.id.iv_loading_right).performClick();
            waitUntil(() -> log.toString().contains("parseVideo"));
            Thread.sleep(300);                                             // the answers come in
            ShadowLooper.idleMainLooper();
            Thread.sleep(300);                                             // and what they start reaches the stand-in
        } finally {
            System.setOut(out);
        }
        // No segment of 101203 was requested, and neither row was given a segment list from the
        // late parse answer.
        assertFalse(log.toString().contains("video/101203/"));
        assertNull(third.getDownloadUrls());
        assertNull(other.getDownloadUrls());
    }

    @Test
    public void queueKeepsOneDownloadingAndPausesOrResumesByTheIcon() throws Exception {
        // origin "2" leaves a download unresolved, so only the states move
        M3u8DownloadEntity first = row("春日告白", "tv-1001", "1", "2", VID + "100101/index.m3u8", 111111);
        M3u8DownloadEntity second = row("春日告白", "tv-1001", "2", "2", VID + "100102/index.m3u8", 111111);
        M3u8DownloadEntity third = row("春日告白", "tv-1001", "3", "2", VID + "100103/index.m3u8", 333333);
        DownloadActivity a = start(DownloadActivity.class);
        ListView loading = (ListView) a.findViewById(R.id.list_download_loading);
        waitUntil(() -> loading.getChildCount() == 3);
        // Only the first row starts at 111111 and the others wait at 333333. In the steps below at
        // most one row holds 111111 at a time.
        assertEquals(Arrays.asList(111111, 333333, 333333), Arrays.asList(first.getState(), second.getState(), third.getState()));
        assertEquals("春日告白  第1集\n下载中\n", text(loading.getChildAt(0)));
        tapIcon(loading, 0);
        tapIcon(loading, 2);
        // Pausing row 0 promotes row 1 to 111111, and tapping row 2 sets it to 222222 and labels
        // it paused.
        assertEquals(Arrays.asList(222222, 111111, 222222), Arrays.asList(first.getState(), second.getState(), third.getState()));
        assertTrue(text(loading.getChildAt(2)).contains("暂停"));
        tapIcon(loading, 0);
        // Resuming row 0 gives it 111111 back and returns row 1 to 333333, while row 2 stays at
        // 222222.
        assertEquals(Arrays.asList(111111, 333333, 222222), Arrays.asList(first.getState(), second.getState(), third.getState()));
        // Rows are keyed in the table by downloadUrl, and the paused state is persisted there as
        // well.
        assertEquals(222222, ConfigUtils.dbManager.findById(M3u8DownloadEntity.class, third.getDownloadUrl()).getState());
    }

    @Test
    public void finishedShowOpensItsEpisodesWhichPlayTheirConcatFile() throws Exception {
        finished("1", 2256);
        finished("3", 2256);
        DownloadActivity a = start(DownloadActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list_download_finish);
        // Two finished episodes of one show appear as a single entry counting 2 videos.
        waitUntil(() -> text(list).contains("春日告白\n2个视频"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        LocalPlayerActivity local = start(LocalPlayerActivity.class, next(a));
        ListView episodes = (ListView) local.findViewById(R.id.list_local);
        assertTrue(text(episodes).contains("第1集") && text(episodes).contains("第3集"));
        // Opening the second entry, 第3集, writes a concat file that lists its three segments in
        // order, each followed by a duration line.
        episodes.performItemClick(episodes.getChildAt(1), 1, 0);
        String dir = hj("tv1001/3").getPath();
        assertEquals("ffconcat version 1.0\nfile " + dir + "/1.flv\nduration\t1200\nfile " + dir + "/2.flv\nduration\t1200\n"
                + "file " + dir + "/3.flv\nduration\t1200\n", read("tv1001/3/3.concat"));
        PlayActivity play = start(PlayActivity.class, next(local));
        assertEquals(dir + "/3.concat", ((ListGSYVideoPlayer) play.findViewById(R.id.local_video_player)).getUrl());
        click(a.findViewById(R.id.tv_download_manager));
        // The manage button switches its own label to cancel mode. Select-all then delete removes
        // the show's folder and its total record.
        assertEquals("取消", text(a.findViewById(R.id.tv_download_manager)).trim());
        click(a.findViewById(R.id.tv_download_all_selected));
        click(a.findViewById(R.id.tv_download_selected_delete));
        waitUntil(() -> list.getChildCount() == 0);
        assertFalse(hj("tv1001").exists());
        assertTrue(ConfigUtils.dbManager.findAll(M3u8TotalEntity.class).isEmpty());
    }

    @Test
    public void finishedRecordKeepsEpisodesSizesAndAddressesInStep() throws Exception {
        finished("11", 3000);
        finished("1", 1000);
        // Recording episode 1 twice adds it only once, and the numbers, sizes and addresses stay
        // aligned in the stored order, with "和" joining the sizes and addresses.
        finished("1", 1000);
        finished("3", 1500);
        M3u8TotalEntity show = ConfigUtils.dbManager.findById(M3u8TotalEntity.class, "春日告白");
        assertEquals("第11集第1集第3集", show.getNumber());
        assertEquals("3000和1000和1500", show.getTotalSize());
        assertEquals(url("11") + "和" + url("1") + "和" + url("3"), show.getUrl());
        DownloadActivity a = start(DownloadActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list_download_finish);
        waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = next(a);
        ArrayList<LocalM3u8Entity> eps = open.getParcelableArrayListExtra("list");
        // The intent's list splits the record back into episodes, and entry 1 is 第1集 with its own
        // size and address.
        assertEquals(Arrays.asList("第1集", "1000", url("1")), Arrays.asList(eps.get(1).getNumber(), eps.get(1).getTotalSize(), eps.get(1).getUrl()));
        // deleting an episode in the local list rebuilds the record in the same form
        LocalPlayerActivity local = start(LocalPlayerActivity.class, open);
        click(local.findViewById(R.id.tv_download_manager));
        ListView episodes = (ListView) local.findViewById(R.id.list_local);
        waitUntil(() -> episodes.getChildAt(0).findViewById(R.id.iv_collect_choice).getVisibility() == View.VISIBLE);
        // Only the first entry, 第11集, is selected, so its folder is removed and the record is
        // rewritten without it.
        episodes.getChildAt(0).findViewById(R.id.iv_collect_choice).performClick();
        click(local.findViewById(R.id.tv_download_finish_selected_delete));
        assertFalse(hj("tv1001/11").exists());
        show = ConfigUtils.dbManager.findById(M3u8TotalEntity.class, "春日告白");
        assertEquals(Arrays.asList("第1集第3集", "1000和1500", url("1") + "和" + url("3")),
                Arrays.asList(show.getNumber(), show.getTotalSize(), show.getUrl()));
        waitUntil(() -> text(list).contains("2个视频"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(2, next(a).getParcelableArrayListExtra("list").size());
        // every episode deleted, then delete tapped again on the empty list
        click(local.findViewById(R.id.tv_download_finish_all_selected));
        click(local.findViewById(R.id.tv_download_finish_selected_delete));
        assertTrue(ConfigUtils.dbManager.findAll(M3u8TotalEntity.class).isEmpty());
        // A second delete on the now empty list must leave the list at zero entries.
        click(local.findViewById(R.id.tv_download_finish_selected_delete));
        assertEquals(0, episodes.getCount());
    }

    // ---- helpers ----

    static void tapIcon(ListView loading, int row) throws Exception {
        // Taps the right-hand icon of a row in the in-progress list.
        click(loading.getChildAt(row).findViewById(R.id.iv_loading_right));
    }

    static PlayerDetailActivity detail(String type, String videoId, String name) throws Exception {
        // The programme type is passed under the extra key "111111", together with the id, the
        // name and an empty imei.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class).putExtra("111111", type)
                .putExtra("video_id", videoId).putExtra("videoName", name).putExtra("imei", "");
        PlayerDetailActivity detail = start(PlayerDetailActivity.class, in);
        View download = detail.findViewById(R.id.ll_play_download);
        // Waits for the download button's listener, since the popup cannot be opened by a click
        // before it is set.
        waitUntil(() -> shadowOf(download).getOnClickListener() != null);
        return detail;
    }

    static View openPopup(PlayerDetailActivity detail) throws Exception {
        detail.findViewById(R.id.ll_play_download).performClick();
        // The popup is found as the application's latest popup window, then the wait lets its
        // episode grid fill in.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitUntil(() -> ((GridView) pop.findViewById(R.id.gv_choice)).getChildCount() > 0);
        return pop;
    }

    /** A download as the detail popup saves it. */
    static M3u8DownloadEntity row(String name, String videoId, String number, String origin, String url, int state) throws Exception {
        M3u8DownloadEntity e = new M3u8DownloadEntity().setName(name).setVideo_id(videoId).setNumber(number).setOrigin(origin)
                .setDownloadUrl(url).setUrl(url).setV_type("0").setQingxi("super").setVideo_length("60").setState(state)
                .setSelected(false).setCurrent(0).setTotal(0);
        // The row is added both to the static queue and to the table, so the two start out in step
        // as they would after a real save.
        ConfigUtils.m3u8DownloadEntities.add(e);
        ConfigUtils.dbManager.save(e);
        return e;
    }

    /** Episode n of 春日告白 downloaded (three segments on disk), stored as the finished download callback stores it. */
    static void finished(String n, long size) throws Exception {
        // Each call writes three placeholder segments for episode n and sets a path ending in
        // "/.flv" in that episode's folder.
        for (int i = 1; i <= 3; i++) write("tv1001/" + n + "/" + i + ".flv");
        M3u8DownloadEntity e = new M3u8DownloadEntity().setName("春日告白").setVideo_id("tv-1001").setNumber(n).setV_type("0")
                .setVideo_length("60").setDownloadUrl(url(n)).setPath(hj("tv1001/" + n + "/.flv").getPath())
                .setTotalSize("" + size).setDownloadUrls(new ArrayList<>(Arrays.asList("s1", "s2", "s3")));
        DownLoadUtils.getInstance().saveM3u8(e);
        // Clearing before reloading makes the static list mirror the stored records exactly, with
        // no entries left over from earlier calls.
        ConfigUtils.downloadEntities.clear();
        ConfigUtils.downloadEntities.addAll(DownLoadUtils.getInstance().getM3u8());
    }

    static String url(String n) {
        // The episode number is zero-padded to two digits: "1" gives 100101 and "11" gives 100111.
        // A non-numeric n throws NumberFormatException.
        return VID + "1001" + String.format("%02d", Integer.parseInt(n)) + "/index.m3u8";
    }

    static File hj(String path) {
        return new File(Environment.getExternalStorageDirectory(), "HJTTK/" + path);
    }

    static void write(String path) throws Exception {
        hj(path).getParentFile().mkdirs();
        // Writes the three bytes "old", which the tests use as a marker for files that existed
        // before the download ran.
        Files.write(hj(path).toPath(), "old".getBytes());
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(hj(path).toPath()), "UTF-8");
    }

}
