/*
 * Exercises the search tab of MainActivity and SearchResultActivity against StubServer's data.
 * openSearchTab builds MainActivity, switches to the search fragment and stores both in fields, so
 * it must run before searchFor, shown or returnToSee. searchFor types the query, presses the
 * button and returns the intent it fired, which SearchResultActivity is then started with. Recent
 * searches live in the xUtils database, which is emptied before each test, so every test starts
 * with an empty recent list.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.SearchResultActivity;
import com.gu8.hjttk.entity.SearchLastEntity;
import com.gu8.hjttk.fragment.SearchFragment;
import com.gu8.hjttk.utils.ConfigUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Hot words, recent searches, and a search that lists results page by page and opens the detail. */
public class SearchTest extends AppTest {
    /**
     * Both fields are set by openSearchTab and are null before it runs.
     */
    private ActivityController<MainActivity> main;
    private SearchFragment search;

    @Before
    public void clearRecent() throws Exception {
        ConfigUtils.dbManager.delete(SearchLastEntity.class);   // xUtils may keep its open database across tests
    }

    private void openSearchTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tv_search));
        search = (SearchFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private String shown(int id) {
        return text(search.getView().findViewById(id));
    }

    /** Types a query, presses 搜索 and returns the screen it opens. */
    private Intent searchFor(String words) throws Exception {
        type(search.getView().findViewById(R.id.et_search), words);
        click(search.getView().findViewById(R.id.tv_cancel));
        // Returns null when the click started nothing, as for a blank query.
        return next(main.get());
    }

    /** Comes back to the tab (onResume reloads the recent searches) and waits for them to show these. */
    private void returnToSee(String recent) throws Exception {
        main.pause().resume();
        waitUntil(() -> shown(R.id.gv_lastest).equals(recent));
    }

    @Test
    public void searchListsPagesAndOpensDetail() throws Exception {
        openSearchTab();
        waitUntil(() -> shown(R.id.gv_hot).contains("秘密森林"));
        // The spaces around the query do not stay: the recent entry later reads 金素妍 alone.
        Intent i = searchFor(" 金素妍 ");
        assertEquals(SearchResultActivity.class.getName(), i.getComponent().getClassName());
        SearchResultActivity result = start(SearchResultActivity.class, i);
        PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.lv_search_result_list);
        ListView lv = list.getRefreshableView();
        waitUntil(() -> lv.getAdapter().getCount() == 6 + 2);   // one page, with the list's header and footer
        assertEquals("金素妍", text(result.findViewById(R.id.toolbar_title)).trim());
        onPull(list, true);   // page 2 adds the last two
        waitUntil(() -> lv.getAdapter().getCount() == 8 + 2);
        // rows by reads: 春日告白 first, the movie 黑色隧道 seventh
        lv.performItemClick(null, 7, 7);
        Intent detail = next(result);
        assertEquals(PlayerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("黑色隧道", detail.getStringExtra("videoName"));
        assertEquals("1", detail.getStringExtra("111111"));
        // Besides name and type, the detail intent carries the result's id, video_id and picture
        // address.
        assertEquals("2008", detail.getStringExtra("id"));
        assertEquals("mv-2008", detail.getStringExtra("video_id"));
        assertEquals("http://api.example/img/v2008.png", detail.getStringExtra("picurl"));
        returnToSee("金素妍\n");
    }

    @Test
    public void recentSearchesKeepTheNewestThreeOnce() throws Exception {
        openSearchTab();
        waitUntil(() -> shown(R.id.gv_hot).contains("初恋"));
        GridView hot = search.getView().findViewById(R.id.gv_hot);
        // A GridView has no header views, so position 4 is the fifth hot word as listed.
        hot.performItemClick(null, 4, 4);   // 初恋
        assertEquals("初恋", next(main.get()).getStringExtra("words"));
        returnToSee("初恋\n");
        searchFor("古装");
        // Trace of the newest-first list: 初恋, then 古装 初恋, then 医生 古装 初恋; 恋爱 pushes 初恋 off, and
        // searching 古装 again moves it to the top with no duplicate.
        returnToSee("古装\n初恋\n");
        searchFor("医生");
        returnToSee("医生\n古装\n初恋\n");
        searchFor("恋爱");
        returnToSee("恋爱\n医生\n古装\n");
        searchFor("古装");
        returnToSee("古装\n恋爱\n医生\n");
        // The database still holds all four distinct words, so the limit of three applies to what
        // the grid shows.
        assertEquals(4, ConfigUtils.dbManager.findAll(SearchLastEntity.class).size());

        // A blank query starts no screen and only toasts.
        assertNull(searchFor("   "));
        assertEquals("请输入搜索关键字", toast());
        click(search.getView().findViewById(R.id.tv_clear));
        assertEquals("清除最近搜索成功", toast());
        // Clearing shows as an empty grid after the next resume.
        returnToSee("");
    }

    @Test
    public void noResultShowsItsMessage() throws Exception {
        // Starts the results screen directly with the words extra, the same key the hot-word click
        // sets.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("words", "没有这部剧");
        SearchResultActivity result = start(SearchResultActivity.class, i);
        waitUntil(() -> result.findViewById(R.id.tv_no_search_result).getVisibility() == View.VISIBLE);
        assertEquals("暂无搜索结果", toast());
    }

    /** A phone set to German, whose decimal mark is a comma, shows the results with their scores. */
    @Test
    @Config(qualifiers = "de")
    public void scoresShowOnACommaDecimalPhone() throws Exception {
        // The de qualifier sets the device locale for this test alone, so it needs no restoring.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("words", "金素妍");
        SearchResultActivity result = start(SearchResultActivity.class, i);
        ListView lv = ((PullToRefreshListView) result.findViewById(R.id.lv_search_result_list)).getRefreshableView();
        waitUntil(() -> text(lv).contains("春日告白"));
        // The score must read 9.2 with a point, not 9,2.
        assertTrue(text(lv), text(lv).contains("评分:9.2"));
    }
}
