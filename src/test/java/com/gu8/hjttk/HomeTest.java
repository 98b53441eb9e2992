/*
 * Drives MainActivity's home tab, a special screen and a project list under Robolectric, and
 * checks what each one shows and which Intent each tap starts. The static helpers here are shared
 * with other tests: PaiqiTest calls assertDetail. Each test builds a screen with start and waits
 * with waitUntil until the asynchronous loads have filled the views. It then clicks and reads the
 * started Intent with next. Hawk's "pass" value must be put before the activity starts: 0 shows
 * every part, and 1 hides some. Tests that edit StubServer.data() do so after the first load, so
 * the edit only shows once the screen reloads.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.PaiqiActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.ProjectListActivity;
import com.gu8.hjttk.activity.SpecialActivity;
import com.gu8.hjttk.fragment.ClassifyFragment;
import com.gu8.hjttk.fragment.classifydetail.MovieFragment;
import com.gu8.hjttk.fragment.classifydetail.VarietyFragment;
import com.gu8.stub.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab, a special and a project list. */
public class HomeTest extends AppTest {

    /**
     * Puts pass before starting, so the new activity sees it. Returns only once the grid adapter,
     * the visible home ad, the theme list's adapter and a banner adapter of 5000 pages are all in
     * place, so callers can click without racing the loads.
     */
    static MainActivity main(int pass) throws Exception {
        Hawk.put("pass", pass);
        MainActivity main = start(MainActivity.class);
        GridView grid = main.findViewById(R.id.grid_home);
        waitUntil(() -> grid.getAdapter() != null && main.findViewById(R.id.iv_home_ad).getVisibility() == View.VISIBLE
                && ((AdapterView<?>) main.findViewById(R.id.hlv_theme)).getAdapter() != null && banner(main).getAdapter().getCount() == 5000);
        return main;
    }

    /** The banner's pager: four banners and the ad, looped 1000 times. */
    static ViewPager banner(MainActivity main) {
        // The roll view holds its pager as child 0; the cast fails if that layout changes.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_roll)).getChildAt(0);
    }

    /** The Detail intent carries what PlayerDetailActivity reads, and its video_id is a video of that type. */
    static void assertDetail(Intent i, String type, String name) throws Exception {
        // The type is read from the extra keyed "111111". Only the presence of imei is checked,
        // because its value can vary.
        assertEquals(PlayerDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getStringExtra("111111"));
        assertEquals(name, i.getStringExtra("videoName"));
        assertNotNull(i.getStringExtra("imei"));
        // Looks the video up by its id and compares its name and type with the extras, so an
        // Intent that pairs a name with the wrong id fails here.
        JsonObject v = video(i.getStringExtra("video_id"));
        assertNotNull("no video " + i.getStringExtra("video_id"), v);
        assertEquals(name, v.get("name").getAsString());
        assertEquals(type, v.get("type").getAsString());
    }

    /** The child of a list whose text contains the words. */
    static View child(ViewGroup list, String words) {
        // Scans only direct children, in order, and returns the first whose text contains the
        // words, so a short phrase can also match a longer title.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(words)) return list.getChildAt(i);
        }
        // The message carries the whole list's text, to show what was there instead.
        throw new AssertionError(words + " not in " + text(list));
    }

    /**
     * ViewPager keeps only the pages next to the current one attached. So when no attached page
     * has this exact name, this steps one page forward without animation and scans again, and
     * gives up after six steps.
     */
    static void clickBanner(MainActivity main, String name) throws Exception {
        ViewPager pager = banner(main);
        for (int k = 0; k < 6; k++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView tv = pager.getChildAt(i).findViewById(R.id.tv_name);
                if (tv.getText().toString().equals(name)) {
                    pager.getChildAt(i).performClick();
                    return;
                }
            }
            // The loop has five distinct pages, four banners and the ad, so six steps reach every
            // page from any start.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            // An always-true condition only lets queued main-thread work run once, so the newly
            // current page's neighbours are attached before the next scan.
            waitUntil(() -> true);
        }
        throw new AssertionError("no banner " + name);
    }

    /**
     * The fragment in fl_content is the selected main tab; this is null before any tab is
     * attached.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void homeOpensEveryPart() throws Exception {
        MainActivity main = main(0);
        ViewGroup grid = main.findViewById(R.id.grid_home);
        assertEquals(3, grid.getChildCount());
        // Each card's text runs section title, More link, then for each video its name, score and
        // subtitle.
        assertTrue(text(grid).startsWith("热播韩剧\n更多 >\n春日告白\n9.2\n金素妍、姜东元联袂主演\n首尔夜巡"));
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.hlv_theme)).getAdapter().getCount());

        // The three banner kinds start different Intents. A video opens Detail, a project opens a
        // list by projectId, and the ad opens its address as data.
        clickBanner(main, "秘密森林");
        assertDetail(next(main), "0", "秘密森林");
        clickBanner(main, "悬疑烧脑");
        assertEquals("504", next(main).getStringExtra("projectId"));
        clickBanner(main, "新剧抢先看");
        assertEquals("http://ads.example/landing/banner", next(main).getDataString());

        AdapterView<?> themes = main.findViewById(R.id.hlv_theme);
        // Clicks position 1, the second theme, whose special id is 505.
        themes.performItemClick(themes.getChildAt(1), 1, 0);
        Intent special = next(main);
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("505", special.getStringExtra("id"));

        // The card is found by its section title. Its big picture, its inner grid cells and its
        // More link each start something different.
        View card = child(grid, "追剧进行时");
        card.findViewById(R.id.iv_home_list_item).performClick();
        assertDetail(next(main), "0", "初恋便利店");
        child(card.findViewById(R.id.grid_home_list_item), "暗夜追踪").findViewById(R.id.home_list_gird_item).performClick();
        assertDetail(next(main), "0", "暗夜追踪");
        card.findViewById(R.id.tv_home_list_item_more).performClick();
        Intent more = next(main);
        assertEquals(ProjectListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("502", more.getStringExtra("projectId"));

        main.findViewById(R.id.iv_home_ad).performClick();
        assertEquals("http://ads.example/landing/home", next(main).getDataString());
        main.findViewById(R.id.iv_paiqi_table).performClick();
        assertEquals(PaiqiActivity.class.getName(), next(main).getComponent().getClassName());

        waitUntil(() -> true);   // ButterKnife takes one click per frame
        main.findViewById(R.id.iv_moive).performClick();
        waitUntil(() -> shown(main) instanceof ClassifyFragment);
        // The Movie sub-tab lives in Classify's child fragment manager, not in the activity's.
        Fragment movie = shown(main).getChildFragmentManager().findFragmentById(R.id.second_fragment_parent);
        assertTrue(movie instanceof MovieFragment);
        GridView movies = ((PullToRefreshGridView) movie.getView().findViewById(R.id.gv_classify_detail)).getRefreshableView();
        waitUntil(() -> movies.getCount() == 6);
        // The movie shortcut also gives the Classify tab the highlight colour in the bottom bar.
        assertEquals(main.getResources().getColor(R.color.color_main_tab), ((TextView) main.findViewById(R.id.tv_classify)).getCurrentTextColor());
    }

    /** The variety shortcut opens the Classify tab on its third sub-tab. */
    @Test
    public void varietyShortcutOpensVarietySubTab() throws Exception {
        MainActivity main = main(0);
        main.findViewById(R.id.iv_variety).performClick();
        waitUntil(() -> shown(main) instanceof ClassifyFragment);
        // The variety shortcut selects VarietyFragment and shows view3, the marker of the third
        // sub-tab.
        assertTrue(shown(main).getChildFragmentManager().findFragmentById(R.id.second_fragment_parent) instanceof VarietyFragment);
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.view3).getVisibility());
    }

    /** Pull to refresh reloads the sections (no duplicate banners), and scrolling fades the toolbar in. */
    @Test
    public void refreshReloadsAndScrollFadesToolbar() throws Exception {
        MainActivity main = main(0);
        ViewGroup grid = main.findViewById(R.id.grid_home);
        // Renames the first special only after the first load, so the new title appears only if
        // the refresh really reloads.
        StubServer.data().getAsJsonArray("specials").get(0).getAsJsonObject().addProperty("name", "本周热播");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh);
        long t = SystemClock.uptimeMillis();
        // A down at y=100, ten moves of 40px each to y=500 and an up make a 400px pull, far enough
        // for the layout to start refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 100 + 40 * i, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");   // told when the spinner's animation ends; nothing draws here
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits for both the renamed section and the spinner stopping, so the reload has ended.
        waitUntil(() -> text(grid).startsWith("本周热播") && !swipe.isRefreshing());
        // The count is still 5000, so the reload replaced the banners. Appending them would have
        // doubled the pages to 10000.
        assertEquals(5000, banner(main).getAdapter().getCount());

        View appbar = main.findViewById(R.id.appbar);
        // The toolbar's height is the scroll distance over which its alpha goes from 0 to 1. For
        // example, a scroll of h/2 gives about 0.5.
        int h = appbar.getMeasuredHeight();
        assertTrue(h > 0);
        main.findViewById(R.id.scrollView).scrollTo(0, h / 2);
        assertEquals(0.5f, appbar.getAlpha(), 0.05f);
        // Pull to refresh stays on while the toolbar is partly shown, and is turned off once the
        // scroll passes its height.
        assertTrue(swipe.isEnabled());
        main.findViewById(R.id.scrollView).scrollTo(0, h * 2);
        assertEquals(1f, appbar.getAlpha(), 0f);
        assertFalse(swipe.isEnabled());
    }

    /** In review mode (pass 1) the shortcuts, the later sections, actors and update tips are hidden. */
    @Test
    public void reviewModeHidesWhatTheCodeHides() throws Exception {
        MainActivity main = main(1);
        ViewGroup grid = main.findViewById(R.id.grid_home);
        assertEquals(View.GONE, main.findViewById(R.id.ll_yingcang).getVisibility());
        // In mode 1 only the first section card remains.
        assertEquals(1, grid.getChildCount());
        // Compared with normal mode, the subtitle line is gone, so each video shows only its name
        // and score.
        assertEquals("热播韩剧\n更多 >\n春日告白\n9.2\n首尔夜巡\n9.0\n秘密森林\n9.3\n医生们的夜晚\n8.9\n暗夜追踪\n9.1\n", text(grid));
        assertEquals(View.GONE, main.findViewById(R.id.tv_search).getVisibility());
    }

    /** A special shows its picture, name and list; a row opens Detail. */
    @Test
    public void specialShowsItsList() throws Exception {
        // This is special 505, the one the second theme opens from home.
        SpecialActivity sp = start(SpecialActivity.class, new Intent().putExtra("id", "505"));
        ListView list = sp.findViewById(R.id.lv_special);
        ImageView pic = sp.findViewById(R.id.iv_special_title);
        // Waits for the three rows and for the header picture to be decoded as a bitmap 64 wide.
        // Each check first runs the looper for 200ms.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);   // Picasso hands its pictures over in timed batches
            return list.getChildCount() == 3 && pic.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 64;   // the stand-in's 64x36 picture
        });
        assertEquals("古装宫廷", ((TextView) sp.findViewById(R.id.tv_special_title)).getText().toString());
        View row = child(list, "太子妃升职记");
        // A row reads name, actors after their label, blurb, then two numbers, each on its own
        // line.
        assertEquals("太子妃升职记\n主演:李恩惠、姜东元\n宫墙之内的爱恨情仇\n8.5\n16\n", text(row));
        row.findViewById(R.id.ll_special).performClick();
        assertDetail(next(sp), "0", "太子妃升职记");
    }

    /** A project list shows its title and grid, refreshes in place, and a cell opens Detail. */
    @Test
    public void projectListShowsAndRefreshes() throws Exception {
        // Project 503's list: five cells on the first load.
        ProjectListActivity pl = start(ProjectListActivity.class, new Intent().putExtra("projectId", "503"));
        PullToRefreshGridView ptr = (PullToRefreshGridView) pl.findViewById(R.id.gv_project_list);
        GridView grid = ptr.getRefreshableView();
        waitUntil(() -> grid.getCount() == 5);
        assertEquals("新剧速递", ((TextView) pl.findViewById(R.id.toolbar_title)).getText().toString());
        // Appends video 1019 to the third special's videos. The count going from 5 to 6 shows this
        // is the list project 503 loads.
        StubServer.data().getAsJsonArray("specials").get(2).getAsJsonObject().getAsJsonArray("videos").add("1019");
        // With false, pull refreshes the list in place rather than loading another page.
        ClassifyTest.pull(ptr, false);
        waitUntil(() -> grid.getCount() == 6);
        // The added video comes last in the grid.
        assertTrue(text(grid).endsWith("秘密森林\n16\n"));
        child(grid, "我的机器人男友").findViewById(R.id.home_list_gird_item).performClick();
        assertDetail(next(pl), "0", "我的机器人男友");
    }
}
