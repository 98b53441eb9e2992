/*
 * Drives the Classify tab of MainActivity and ClassifyDetailActivity through their views and
 * checks the grid's item names against StubServer data. classify stores the sub-tab index in Hawk,
 * clicks the tab, and waits until the child fragment's pull-to-refresh grid holds the expected
 * first page. The tests then filter or page with chip, tap and pull, and read the result with
 * names or waitNames. Each check after an action goes through waitUntil, because the loads finish
 * later. tvPagingRules edits the videos array in StubServer.data() through type before opening the
 * tab, so later requests see the changed types and reads.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gu8.hjttk.activity.ClassifyDetailActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.fragment.ClassifyFragment;
import com.gu8.hjttk.fragment.SearchFragment;
import com.gu8.stub.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Classify tab's TV, movie and variety sub-tabs, and the category detail. */
public class ClassifyTest extends AppTest {

    /** Drags the list down (refresh) or, once scrolled to its end, up (next page), as a finger would. */
    static void pull(PullToRefreshAdapterViewBase<? extends AbsListView> ptr, boolean up) throws Exception {
        // The wrapper only starts a pull when its list sits at the matching edge. So the list is
        // first scrolled 1000 px at a time, retried by waitUntil, until it cannot scroll any
        // further that way.
        AbsListView list = ptr.getRefreshableView();
        waitUntil(() -> {
            list.scrollListBy(up ? 1000 : -1000);
            return up ? !list.canScrollList(1) : !list.canScrollList(-1);
        });
        // The drag starts at the view's centre and moves 30 px per step over 12 steps, 360 px in
        // all. With a height of 800, a pull-up runs from y 400 to y 40. A negative dy moves the
        // finger up, which pulls from the bottom edge.
        int x = ptr.getWidth() / 2, from = ptr.getHeight() / 2, dy = up ? -30 : 30;
        long t = SystemClock.uptimeMillis();
        // All events share downTime t and carry event times t+1 to t+12, then t+20 for the
        // release, so they form one continuous drag.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 12; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, from + dy * i, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, from + dy * 12, 0));
    }

    /**
     * Returns the fragment in second_fragment_parent of the fragment HomeTest.shown reports, or
     * null until one has been attached there.
     */
    static Fragment sub(MainActivity main) {
        return HomeTest.shown(main).getChildFragmentManager().findFragmentById(R.id.second_fragment_parent);
    }

    /** Opens the Classify tab on the given sub-tab and waits for its first page. */
    static PullToRefreshAdapterViewBase<AbsListView> classify(MainActivity main, int index, int count) throws Exception {
        // The index is written before the tab click, so it is already stored when the tab's
        // fragment is created.
        Hawk.put("index", index);
        waitUntil(() -> true);   // ButterKnife takes one click per frame
        main.findViewById(R.id.tv_classify).performClick();
        // Both the child fragment and its view must exist, since the next line looks up the grid
        // in that view.
        waitUntil(() -> HomeTest.shown(main) instanceof ClassifyFragment && sub(main) != null && sub(main).getView() != null);
        PullToRefreshAdapterViewBase<AbsListView> ptr = sub(main).getView().findViewById(R.id.gv_classify_detail);
        // The wait also requires isRefreshing to be false, so the caller's first check sees a
        // finished load rather than one still in progress.
        waitUntil(() -> ptr.getRefreshableView().getCount() == count && !ptr.isRefreshing());
        return ptr;
    }

    /** The names of the items a grid or list shows, in order (a list's header and footer left out). */
    static String names(AdapterView<?> grid) {
        // Only a ListView has header and footer rows; for any other AdapterView both offsets are
        // zero.
        ListView list = grid instanceof ListView ? (ListView) grid : null;
        StringBuilder b = new StringBuilder();
        // With one header, one footer and a count of 8, the loop reads adapter positions 1 to 6.
        for (int i = list == null ? 0 : list.getHeaderViewsCount(); i < grid.getCount() - (list == null ? 0 : list.getFooterViewsCount()); i++) {
            b.append(nameOf(grid.getAdapter().getItem(i))).append(' ');
        }
        // trim drops the space appended after the last name; an empty grid gives an empty string.
        return b.toString().trim();
    }

    /**
     * Reads a bean's name by reflection, first through a public getName() method, then through a
     * public field called name. A getName that returns something other than a String throws
     * ClassCastException, which is caught and also falls through to the field. If neither lookup
     * works, the field's exception is rethrown as an AssertionError.
     */
    static String nameOf(Object bean) {
        try {
            return (String) bean.getClass().getMethod("getName").invoke(bean);
        } catch (Exception noGetter) {
            try {
                return (String) bean.getClass().getField("name").get(bean);
            } catch (Exception noField) {
                throw new AssertionError(noField);
            }
        }
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Clicks the chip that HomeTest.child finds by its name, passing the chip's index among the
     * list's current child views as the position. That index equals the adapter position only
     * while the list shows its first item at the top.
     */
    static void chip(View root, int listId, String name) {
        AdapterView<?> l = root.findViewById(listId);
        View c = HomeTest.child(l, name);
        l.performItemClick(c, l.indexOfChild(c), 0);
    }

    /**
     * waitUntil fails with a bare AssertionError on time-out. The catch repeats the comparison
     * with assertEquals, so the failure reports the expected and the actual names.
     */
    static void waitNames(AdapterView<?> grid, String expect) throws Exception {
        try {
            waitUntil(() -> names(grid).equals(expect));
        } catch (AssertionError e) {
            assertEquals(expect, names(grid));
        }
    }

    @Test
    public void tvFiltersAndOpensDetail() throws Exception {
        MainActivity main = HomeTest.main(0);
        PullToRefreshAdapterViewBase<AbsListView> ptr = classify(main, 0, 6);
        AbsListView grid = ptr.getRefreshableView();
        View tv = sub(main).getView();
        assertEquals("春日告白 首尔夜巡 秘密森林 月下宫墙 恋爱进行时 初恋便利店", names(grid));
        // The chip lists load separately from the grid. Waiting for all four date chips keeps the
        // later chip calls from finding no child.
        waitUntil(() -> ((AdapterView<?>) tv.findViewById(R.id.date_list)).getChildCount() == 4);
        chip(tv, R.id.category_list, "悬疑");
        waitNames(grid, "首尔夜巡 秘密森林 消失的证人 暗夜追踪");
        // Each step narrows or reorders what the steps before it left: the category chip, then
        // completed, then score order, then the year.
        tap(tv, R.id.tv_classify_detail_completed);
        waitNames(grid, "首尔夜巡 秘密森林 消失的证人");
        tap(tv, R.id.tv_classify_detail_score);
        waitNames(grid, "秘密森林 首尔夜巡 消失的证人");
        chip(tv, R.id.date_list, "2015");
        waitNames(grid, "消失的证人");
        // The clicked cell is the only item left, so next(main) must be the detail launch for it,
        // with type "0".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeTest.assertDetail(next(main), "0", "消失的证人");
    }

    /** Paging: pull-up appends pages; past the end it says so and asks that page again later; a filter or pull-down starts over. */
    @Test
    public void tvPagingRules() throws Exception {
        for (int i = 24; i < 28; i++) type(i, "0", 10 - i);   // four movies become series: 24, four full pages
        MainActivity main = HomeTest.main(0);
        PullToRefreshAdapterViewBase<AbsListView> ptr = classify(main, 0, 6);
        AbsListView grid = ptr.getRefreshableView();
        // Each pull-up appends one page of six, taking the count from 6 to 12, 18 and then 24.
        for (int n : new int[]{12, 18, 24}) {
            pull(ptr, true);
            waitUntil(() -> grid.getCount() == n && !ptr.isRefreshing());
        }
        // A fifth pull-up finds no more series: the toast appears and the count stays at 24.
        pull(ptr, true);
        waitUntil(() -> "没有更多电视剧".equals(toast()) && !ptr.isRefreshing());
        assertEquals(24, grid.getCount());
        // Video 28 becomes a series with the lowest reads, so the next pull-up gets it as a fifth
        // page of one, giving 25, with it listed last.
        type(28, "0", -20);
        pull(ptr, true);
        waitUntil(() -> grid.getCount() == 25 && !ptr.isRefreshing());
        assertTrue(names(grid).endsWith("偷天换日 黑色隧道 奔跑吧兄弟团"));
        // Changing the order drops the loaded pages and starts again from page one, with six
        // items.
        tap(sub(main).getView(), R.id.tv_classify_detail_newest);
        waitUntil(() -> grid.getCount() == 6 && names(grid).startsWith("奔跑吧兄弟团 偷天换日 我的机器人男友"));
        pull(ptr, true);
        waitUntil(() -> grid.getCount() == 12 && !ptr.isRefreshing());
        // A pull-down refresh likewise drops the second page, going back to six.
        pull(ptr, false);
        waitUntil(() -> grid.getCount() == 6 && !ptr.isRefreshing());
    }

    /** Turns the stand-in's video at index i into the given type with the given reads. */
    static void type(int i, String type, int reads) {
        // Edits the JSON object held inside StubServer.data() in place, so the change stays for
        // the rest of the test.
        JsonObject v = StubServer.data().getAsJsonArray("videos").get(i).getAsJsonObject();
        v.addProperty("type", type);
        v.addProperty("reads", reads);
    }

    /** A new TV sub-tab starts on the filters it shows (hot, all), not on the last instance's. */
    @Test
    public void newTvTabStartsOnTheFiltersItShows() throws Exception {
        MainActivity main = HomeTest.main(0);
        PullToRefreshAdapterViewBase<AbsListView> ptr = classify(main, 0, 6);
        // Setting the completed filter and newest order on the first instance gives the second
        // instance a selection it could carry over.
        tap(sub(main).getView(), R.id.tv_classify_detail_completed);
        waitUntil(() -> names(ptr.getRefreshableView()).endsWith("消失的证人"));
        tap(sub(main).getView(), R.id.tv_classify_detail_newest);
        waitNames(ptr.getRefreshableView(), "首尔夜巡 春日告白 秘密森林 桃花村的夏天 妈妈的餐桌 恋爱进行时");
        // Switching to the home tab and back builds a new Classify sub-tab. Its first page must
        // match the default list seen in tvFiltersAndOpensDetail.
        main.findViewById(R.id.tv_home).performClick();
        PullToRefreshAdapterViewBase<AbsListView> again = classify(main, 0, 6);
        assertEquals("春日告白 首尔夜巡 秘密森林 月下宫墙 恋爱进行时 初恋便利店", names(again.getRefreshableView()));
        tap(sub(main).getView(), R.id.tv_classify_detail_updateing);
        waitNames(again.getRefreshableView(), "初恋便利店 医生们的夜晚 暗夜追踪 我的机器人男友 欢乐合租屋");
    }

    @Test
    public void movieFiltersPagesAndOpensDetail() throws Exception {
        MainActivity main = HomeTest.main(0);
        PullToRefreshAdapterViewBase<AbsListView> ptr = classify(main, 1, 6);
        AbsListView grid = ptr.getRefreshableView();
        View movie = sub(main).getView();
        assertEquals("釜山行动 情书未寄 特工守则 午夜来电 雨天的约定 老爸快跑", names(grid));
        // The movie list holds eight items, so the first pull-up adds two and the second finds
        // none.
        pull(ptr, true);
        waitUntil(() -> grid.getCount() == 8 && !ptr.isRefreshing());
        pull(ptr, true);
        waitUntil(() -> "没有更多电影".equals(toast()) && !ptr.isRefreshing());
        waitUntil(() -> ((AdapterView<?>) movie.findViewById(R.id.category_list)).getChildCount() == 4);
        chip(movie, R.id.category_list, "喜剧");
        waitNames(grid, "老爸快跑 偷天换日");
        chip(movie, R.id.date_list, "2017");
        waitNames(grid, "偷天换日");
        // tv_all_category clears the category while the 2017 year stays, which widens the list to
        // three. selectedChips then returns "" because no category chip is drawn in white.
        tap(movie, R.id.tv_all_category);
        waitNames(grid, "情书未寄 午夜来电 偷天换日");
        assertEquals("", selectedChips(movie.findViewById(R.id.category_list)));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        HomeTest.assertDetail(next(main), "1", "午夜来电");
    }

    /**
     * A chip counts as selected when its text colour equals color_white. The texts of all selected
     * visible chips are joined with no separator, so the result is "" when none is selected.
     */
    static String selectedChips(AdapterView<?> chips) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView t = chips.getChildAt(i).findViewById(R.id.tv_classify_detail_search_item);
            if (t.getCurrentTextColor() == chips.getResources().getColor(R.color.color_white)) b.append(t.getText());
        }
        return b.toString();
    }

    @Test
    public void varietyPagesAndOpensDetail() throws Exception {
        MainActivity main = HomeTest.main(0);
        PullToRefreshAdapterViewBase<AbsListView> ptr = classify(main, 2, 6);
        AbsListView grid = ptr.getRefreshableView();
        assertEquals("认识的哥哥 三餐有约 奔跑吧兄弟团 蒙面歌王 我们结婚吧 请给一顿饭", names(grid));
        // The variety list fits in one page of six, so the first pull-up already reports the end.
        pull(ptr, true);
        waitUntil(() -> "没有更多综艺".equals(toast()) && !ptr.isRefreshing());
        assertEquals(6, grid.getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        HomeTest.assertDetail(next(main), "2", "奔跑吧兄弟团");
    }

    /** The category from the intent is shown and kept by later filters; a cell opens Detail; search goes to Main's Search tab. */
    @Test
    public void categoryDetailFiltersOpensDetailAndSearch() throws Exception {
        MainActivity main = HomeTest.main(0);
        // The intent's category "3" preselects a category chip, and the grid's first load already
        // applies it.
        ClassifyDetailActivity cda = start(ClassifyDetailActivity.class, new Intent().putExtra("category", "3"));
        PullToRefreshAdapterViewBase<AbsListView> ptr = (PullToRefreshAdapterViewBase<AbsListView>) cda.findViewById(R.id.gv_classify_detail);
        AbsListView grid = ptr.getRefreshableView();
        waitNames(grid, "春日告白 恋爱进行时 初恋便利店 我的机器人男友");
        assertEquals("爱情", selectedChips((AdapterView<?>) cda.findViewById(R.id.category_list)));
        // The filters are looked up from the decor view, which contains every view in the
        // activity's window.
        tap(cda.getWindow().getDecorView(), R.id.tv_classify_detail_updateing);
        waitNames(grid, "初恋便利店 我的机器人男友");
        tap(cda.getWindow().getDecorView(), R.id.tv_classify_detail_all);
        waitNames(grid, "春日告白 恋爱进行时 初恋便利店 我的机器人男友");
        chip(cda.getWindow().getDecorView(), R.id.date_list, "2017");
        waitNames(grid, "春日告白 初恋便利店 我的机器人男友");
        // This click goes to the cell's inner view home_list_gird_item, not through the grid's
        // item click.
        HomeTest.child(grid, "我的机器人男友").findViewById(R.id.home_list_gird_item).performClick();
        HomeTest.assertDetail(next(cda), "0", "我的机器人男友");
        // The search button finishes this activity and leaves MainActivity showing its
        // SearchFragment.
        cda.findViewById(R.id.iv_classify_detail_search).performClick();
        assertTrue(cda.isFinishing());
        waitUntil(() -> HomeTest.shown(main) instanceof SearchFragment);
    }
}
