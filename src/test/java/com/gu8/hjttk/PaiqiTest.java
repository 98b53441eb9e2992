/*
 * Opens PaiqiActivity and checks its seven-day strip, the paged list of one day's shows, and the
 * Detail Intent a row starts. It reuses ClassifyTest.names and pull and HomeTest.assertDetail.
 * Both tests wait until four shows and all seven days are on screen before reading anything.
 */
package com.gu8.hjttk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gu8.hjttk.activity.PaiqiActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The schedule's date strip opens on today, a day's list pages, and a show opens Detail. */
public class PaiqiTest extends AppTest {

    @Test
    public void todayIsPreselectedAndADayPages() throws Exception {
        PaiqiActivity paiqi = start(PaiqiActivity.class);
        AdapterView<?> days = (AdapterView<?>) paiqi.findViewById(R.id.hList_paiqi);
        PullToRefreshListView ptr = (PullToRefreshListView) paiqi.findViewById(R.id.list_paiqi);
        ListView list = ptr.getRefreshableView();
        waitUntil(() -> ClassifyTest.names(list).split(" ").length == 4 && days.getChildCount() == 7);
        // Today is computed in GMT+8, the zone the strip is checked against.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first index. Monday 2 gives
        // (2+5)%7=0, and Sunday 1 gives (1+5)%7=6.
        int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < 7; i++) {
            View day = days.getChildAt(i);
            assertEquals(i == today, day.findViewById(R.id.view_line).getVisibility() == View.VISIBLE);
            assertEquals(i == today, ((TextView) day.findViewById(R.id.tv_week)).getText().toString().equals("今天"));
        }
        // The date has a two-digit month and an unpadded day, for example 03月7日.
        assertEquals(String.format("%02d月%d日", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)),
                ((TextView) days.getChildAt(today).findViewById(R.id.tv_riqi)).getText().toString());

        days.performItemClick(days.getChildAt(0), 0, 0);
        waitUntil(() -> ClassifyTest.names(list).equals("春日告白 医生们的夜晚 月下宫墙 律政新人"));
        // With true, pull loads the next page, taking the list from four shows to six. A third
        // pull finds no more, shows the toast and leaves six.
        ClassifyTest.pull(ptr, true);
        waitUntil(() -> ClassifyTest.names(list).equals("春日告白 医生们的夜晚 月下宫墙 律政新人 王的女人 青瓦台秘书") && !ptr.isRefreshing());
        ClassifyTest.pull(ptr, true);
        waitUntil(() -> "没有更多排期信息".equals(toast()) && !ptr.isRefreshing());
        assertEquals(6, ClassifyTest.names(list).split(" ").length);
        // Positions count the header views, so the second show is at the header count plus 1.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        HomeTest.assertDetail(next(paiqi), "0", "医生们的夜晚");
        // Day index 4 has a different list of shows.
        days.performItemClick(days.getChildAt(4), 4, 0);
        waitUntil(() -> ClassifyTest.names(list).equals("暗夜追踪 我的机器人男友 初恋便利店 欢乐合租屋"));
    }

    /** A phone set to German, whose decimal mark is a comma, shows a day's shows with their scores. */
    @Test
    @Config(qualifiers = "de")
    public void scoresShowOnACommaDecimalPhone() throws Exception {
        // Runs under the German locale, whose decimal mark is a comma, yet the score must still
        // read 9.2.
        PaiqiActivity paiqi = start(PaiqiActivity.class);
        AdapterView<?> days = (AdapterView<?>) paiqi.findViewById(R.id.hList_paiqi);
        ListView list = ((PullToRefreshListView) paiqi.findViewById(R.id.list_paiqi)).getRefreshableView();
        waitUntil(() -> ClassifyTest.names(list).split(" ").length == 4 && days.getChildCount() == 7);
        days.performItemClick(days.getChildAt(0), 0, 0);
        waitUntil(() -> ClassifyTest.names(list).startsWith("春日告白"));
        assertTrue(text(list), text(list).contains("评分:9.2"));
    }
}
