/*
 * Covers the splash screen, the first-launch guide, MainActivity's five bottom tabs, the login
 * round trip from the Me tab, and the back key. TABS, FRAGMENTS and SHOWS are parallel arrays
 * indexed by tab. They hold the tab's view id, the fragment class it must put in fl_content, and a
 * text that appears once that fragment has loaded. assertTab checks both the fragment and that
 * only the chosen tab has the highlight colour. The static download list in ConfigUtils is cleared
 * before each test, while a row saved in ConfigUtils.dbManager is deleted by the test that saved
 * it.
 */
package com.gu8.hjttk;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.activity.FristStartActivity;
import com.gu8.hjttk.activity.LoginActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.SplashActivity;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.fragment.ClassifyFragment;
import com.gu8.hjttk.fragment.CommunityFragment;
import com.gu8.hjttk.fragment.HomeFragment;
import com.gu8.hjttk.fragment.SearchFragment;
import com.gu8.hjttk.fragment.SelfFragment;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.RxBus2;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.orhanobut.hawk.Hawk;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-launch guide and the main tabs. */
public class MainTest extends AppTest {
    private static final int[] TABS = {R.id.tv_home, R.id.tv_classify, R.id.tv_community, R.id.tv_search, R.id.tv_self};
    private static final Class<?>[] FRAGMENTS = {HomeFragment.class, ClassifyFragment.class, CommunityFragment.class,
            SearchFragment.class, SelfFragment.class};
    /**
     * Each text must appear in fl_content only when that tab's fragment has loaded, because the
     * tab test waits on it.
     */
    private static final String[] SHOWS = {"热播韩剧", "春日告白", "发话题", "秘密森林", "我的收藏"};

    @Before
    public void noDownloads() {
        // The list is static and lives across tests, so clearing it keeps one test's downloads out
        // of the next.
        ConfigUtils.m3u8DownloadEntities.clear();
    }

    @Test
    public void firstLaunchGuideEndsInMainLaterLaunchesGoStraightThere() throws Exception {
        // The first splash leads to the guide. The second afterSplash shows that, once the guide's
        // enter button has been pressed, the splash goes straight to MainActivity.
        assertEquals(FristStartActivity.class.getName(), afterSplash());
        FristStartActivity guide = start(FristStartActivity.class);
        RecyclerViewPager pager = guide.findViewById(R.id.recycler_pager);
        int last = pager.getAdapter().getItemCount() - 1;
        // Runs the looper for a second so the smooth scroll settles and the last page is laid out;
        // findViewByPosition returns null for a page that is not laid out.
        pager.smoothScrollToPosition(last);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<View> enter = new ArrayList<>();
        pager.getLayoutManager().findViewByPosition(last).findViewsWithText(enter, "立即体验", View.FIND_VIEWS_WITH_TEXT);
        enter.get(0).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), afterSplash());
    }

    /** Runs a splash to its end (skip) and names the screen it starts. */
    private String afterSplash() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        TextView skip = (TextView) splash.findViewById(R.id.tv_shanping_ad);
        // Waits for the countdown to show before pressing skip.
        waitUntil(() -> skip.getText().toString().endsWith("秒"));
        skip.performClick();
        return next(splash).getComponent().getClassName();
    }

    @Test
    public void tabsSwitchFragmentsAndHighlightTheTab() throws Exception {
        // With a uid set, the Me tab shows SelfFragment instead of starting LoginActivity.
        ConfigUtils.uid = "10001";
        MainActivity main = start(MainActivity.class);
        // With the order 1, 2, 3, 4 then 0, each tab, Home included, is reached from a different
        // tab.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            main.findViewById(TABS[i]).performClick();
            waitUntil(() -> text(main.findViewById(R.id.fl_content)).contains(SHOWS[i]));
            assertTab(main, i);
        }
        assertNull(next(main));                              // logged in: Me opens no login
        RxBus2.get().post(3);                                // another screen asks for the search tab
        // The post is handled on the main looper, so it runs before the check.
        ShadowLooper.idleMainLooper();
        assertTab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_search).getVisibility());
        Hawk.put("pass", 1);                                 // released: the search tab is hidden
        MainActivity released = start(MainActivity.class);
        assertEquals(View.GONE, released.findViewById(R.id.tv_search).getVisibility());
    }

    /** A main screen that was left, stopped and destroyed no longer handles a tab asked for later; the new one does, with no error (on a phone an error here ends the app). */
    @Test
    public void aDestroyedMainLeavesTabRequestsToTheNewOne() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors that would otherwise go to the default handler. The finally block
        // resets the handler so it does not leak into other tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // This first activity goes through a stop, a restart and a destroy before the new one
            // starts, so any RxBus2 handler it kept would also see the later post.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().start().resume().pause().stop().destroy();
            MainActivity main = start(MainActivity.class);
            RxBus2.get().post(3);
            ShadowLooper.idleMainLooper();
            assertTab(main, 3);
            // Comparing against "[]" puts any collected errors into the failure message.
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Fails unless FRAGMENTS[index] is in fl_content and only TABS[index] has the main tab colour,
     * with every other tab in the grey.
     */
    private static void assertTab(MainActivity main, int index) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals(FRAGMENTS[index], shown.getClass());
        for (int i = 0; i < TABS.length; i++) {
            int colour = main.getResources().getColor(i == index ? R.color.color_main_tab : R.color.color_bfbfbf);
            assertEquals(colour, ((TextView) main.findViewById(TABS[i])).getCurrentTextColor());
        }
    }

    @Test
    public void meOpensLoginWhenLoggedOutACancelReturnsHomeALoginStaysOnMe() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_self).performClick();
        // Me starts login for a result, so the request is taken from the for-result queue and its
        // result is later fed back with receiveResult.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, intent);
        login.onBackPressed();
        assertTrue(login.isFinishing());
        // Back finishes login with the result code it set, and delivering that code returns main
        // to Home.
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertTab(main, 0);

        main.findViewById(R.id.tv_self).performClick();                  // this time the person logs in
        intent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity again = start(LoginActivity.class, intent);
        type(again.findViewById(R.id.et_number), "13800138000");
        type(again.findViewById(R.id.et_pwd), "123456");
        submit(again.findViewById(R.id.btn_login));
        // Login finishes only after its request completes, so the test waits for it.
        waitUntil(again::isFinishing);
        shadowOf(main).receiveResult(intent, shadowOf(again).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        // A successful login leaves the Me tab, index 4, shown.
        assertTab(main, 4);
    }

    @Test
    public void backOnceWarnsAndUnfinishedDownloadsAsk() throws Exception {
        MainActivity main = start(MainActivity.class);
        // With no downloads, the first back press only shows the toast and keeps the activity
        // open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());

        // A download saved before the activity starts turns back into a question instead of the
        // warning.
        M3u8DownloadEntity running = new M3u8DownloadEntity();
        running.setDownloadUrl("http://api.videoapp.example/video/tv-1001/1.m3u8");
        running.setName("春日告白");
        ConfigUtils.dbManager.save(running);
        MainActivity withDownloads = start(MainActivity.class);
        withDownloads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("还有下载任务未完成确定退出吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();     // "取消" stays
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(withDownloads.isFinishing());
        ConfigUtils.dbManager.delete(running);                           // the database outlives the test
    }
}
