/*
 * Drives the profile screens under Robolectric against StubServer. Each test logs a user in and
 * seeds StubServer lists, Hawk keys or the xUtils history table, then starts an activity and acts
 * on its views. It then checks toasts, shown text, the next started intent and what StubServer
 * recorded. Small static helpers read view text, count adapter rows without list headers and
 * footers, click a row by its data index and confirm that an intent opens PlayerDetailActivity
 * with the expected name and type. Hawk, ConfigUtils fields and StubServer lists are static and
 * carry from one step to the next, so the order of steps inside each test matters.
 */
package com.gu8.hjttk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gu8.hjttk.activity.AboutActivity;
import com.gu8.hjttk.activity.CollectActivity;
import com.gu8.hjttk.activity.DingyueActivity;
import com.gu8.hjttk.activity.HistoryActivity;
import com.gu8.hjttk.activity.InviteActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.activity.SettingActivity;
import com.gu8.hjttk.activity.SuggestActivity;
import com.gu8.hjttk.activity.TixianHistoryActivity;
import com.gu8.hjttk.activity.TixianRuleActivity;
import com.gu8.hjttk.entity.HistorySeeEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and about, feedback, earnings, favourites and subscriptions, watch history. */
public class ProfileTest extends AppTest {
    /**
     * HOUR is already a long, so every product built from it stays in long arithmetic next to
     * System.currentTimeMillis; for example 10 * DAY is 864,000,000 ms.
     */
    private static final long HOUR = 3600 * 1000L, DAY = 24 * HOUR;

    /**
     * The generic return lets callers assign straight to ListView, EditText or AdapterView without
     * a cast; a view of another type fails with ClassCastException at that assignment.
     */
    private static <V extends View> V find(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Casts to TextView, so an id naming any other kind of view throws ClassCastException rather
     * than returning text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Adds a row to a list the stand-in keeps. */
    private static void add(List<JsonObject> l, String json) {
        // Gson's JsonParser.parseString reads leniently, which is why callers can pass unquoted
        // keys and single-quoted values.
        l.add(JsonParser.parseString(json).getAsJsonObject());
    }

    private static void favourite(String type, String... vids) {
        // Each vid becomes one row owned by uid 10001 with the given f_type; the favourites test
        // seeds type 1 and the subscriptions test mostly type 2.
        for (String vid : vids) add(StubServer.favourites(), "{uid:'10001',f_type:'" + type + "',vid:'" + vid + "',ctime:''}");
    }

    private static int count(AdapterView<?> v) {
        ListView lv = v instanceof ListView ? (ListView) v : null;
        // Counts data rows only: a ListView adapter's total includes header and footer views, so
        // they are subtracted, a grid is counted as is, and no adapter yet means 0; for example a
        // list with one header, one footer and 6 items reports 8 from its adapter and 6 here.
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount() - (lv == null ? 0 : lv.getHeaderViewsCount() + lv.getFooterViewsCount());
    }

    /** Clicks row `index` of a grid or of a pull-to-refresh list (whose row 0 is its header). */
    private static void clickRow(AdapterView<?> v, int index) {
        // ListView positions start with its headers, so the data index is shifted; index 1 with
        // one header clicks position 2, and getChildAt with the same number assumes the list is
        // still scrolled to its top.
        int pos = index + (v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0);
        v.performItemClick(v.getChildAt(pos), pos, 0);
    }

    /** The detail screen really opens with what a list hands it. */
    private static void opensDetail(Intent i, String name, String type) {
        // Starting the detail screen with this very intent and requiring that it does not finish
        // at once makes an intent that lacks the data the screen needs fail here, not only one
        // with the wrong name or the wrong extra under key 111111.
        assertEquals(PlayerDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(name, i.getStringExtra("videoName"));
        assertEquals(type, i.getStringExtra("111111"));
        assertFalse(start(PlayerDetailActivity.class, i).isFinishing());
    }

    // ---- settings and about ----
    @Test
    public void settingsKeepSwitchesCheckUpdateAndShowVersion() throws Exception {
        login("10001");
        // With the key removed, the push switch falls back to its default, which the next
        // assertion expects to be on.
        Hawk.delete("newsPush");
        SettingActivity s = start(SettingActivity.class);
        assertTrue(s.sv_push.isOpened());
        // The switch state must be written to Hawk and read back by a freshly started
        // SettingActivity; the network switch is left alone and stays on.
        click(s.sv_push);
        assertEquals(false, Hawk.get("newsPush"));
        SettingActivity again = start(SettingActivity.class);
        assertFalse(again.sv_push.isOpened());
        assertTrue(again.sv_network.isOpened());

        click(s.findViewById(R.id.tv_update_version));
        waitToast("当前已是最新版本了");
        // Raising latest above the app's own version 1.0, shown later on the about screen, turns
        // the same click into an update dialog instead of the up-to-date toast.
        StubServer.data().getAsJsonObject("version").addProperty("latest", "1.1");
        // Only the second click runs inside requestLog, so the first up-to-date check stays out of
        // the log that onlyOverHttps examines.
        String log = requestLog(() -> {
            click(s.findViewById(R.id.tv_update_version));
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        });
        assertTrue(log, onlyOverHttps(log, "tp=api%2Fget_versionNum&"));    // the update's address comes over https
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本了", shadowOf(d).getTitle().toString());
        // The positive button passes the download address as the data of the next started intent.
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("http://api.example/download/hjttk.apk", next(s).getDataString());

        // The about screen is started from the intent that settings fired, so this also checks
        // that the click targets it.
        click(s.findViewById(R.id.tv_about));
        assertEquals("1.0", text(start(AboutActivity.class, next(s)), R.id.tv_version));
    }

    /** A forced update ("2", below the minimum version) is offered too, not reported as the latest version. */
    @Test
    public void settingsOfferForcedUpdate() throws Exception {
        login("10001");
        JsonObject v = StubServer.data().getAsJsonObject("version");
        // Version 1.0 is below min 1.1, which is the forced case; it must still raise a dialog and
        // leave no toast such as the up-to-date message.
        v.addProperty("latest", "1.2");
        v.addProperty("min", "1.1");
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.tv_update_version));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(toast());
    }

    // ---- feedback ----
    @Test
    public void feedbackIsSent() throws Exception {
        login("10001");
        SuggestActivity s = start(SuggestActivity.class);
        // Submitting finishes the activity only after the answer comes back, so the wait is on
        // isFinishing before the toast is read.
        type(s.findViewById(R.id.et_suggest), "第三集没有声音");
        type(s.findViewById(R.id.et_connect_way), "13800138000");
        click(s.findViewById(R.id.tv_submit_suggest));
        waitUntil(s::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // Exactly one row reaches StubServer, under the field names uid, content and user_number.
        List<JsonObject> f = StubServer.feedback();
        assertEquals(1, f.size());
        assertEquals("10001", f.get(0).get("uid").getAsString());
        assertEquals("第三集没有声音", f.get(0).get("content").getAsString());
        assertEquals("13800138000", f.get(0).get("user_number").getAsString());
    }

    @Test
    public void feedbackChecksItsInputs() throws Exception {
        login("10001");
        SuggestActivity s = start(SuggestActivity.class);
        EditText msg = find(s, R.id.et_suggest), contact = find(s, R.id.et_connect_way);
        // 200 characters of the digit 1: the largest contact the form accepts, and with one more
        // character appended, a 201-character case it refuses.
        String long200 = new String(new char[200]).replace('\0', '1');
        // Each case is message, contact and expected toast: a blank message, a blank contact, an
        // emoji in the contact and a 201-character contact; each toast is read right after its own
        // click.
        String[][] cases = {{"  ", "qq 12345", "请输入您要反馈的信息"}, {"卡顿", " ", "请输入您的联系方式"},
                {"卡顿", "微信😀", "暂不支持表情字符"}, {"卡顿", long200 + "2", "请保持在200个字符之内"}};
        for (String[] c : cases) {
            msg.setText(c[0]);
            contact.setText(c[1]);
            click(s.findViewById(R.id.tv_submit_suggest));
            assertEquals(c[2], toast());
        }
        // With message 卡顿 still set, a contact of exactly 200 characters is accepted, and the
        // single feedback row shows that none of the four refused attempts sent anything.
        contact.setText(long200);
        click(s.findViewById(R.id.tv_submit_suggest));
        waitUntil(s::isFinishing);
        assertEquals(1, StubServer.feedback().size());
    }

    // ---- earnings ----
    @Test
    public void earningsWithdrawHistoryRulesAndShare() throws Exception {
        login("10001");
        // Sets the invite flag directly; in SplashTest this flag follows is_invite in the version
        // answer.
        ConfigUtils.openInvite = true;
        // One invitee worth 5.0 makes the total 5.0, which meets the 5 yuan minimum that
        // withdrawChecks shows being enforced.
        add(StubServer.invites(), "{uid:'10001',invitee:'10002',price:5.0,reg_time:'2017-03-01 10:00'}");
        InviteActivity a = start(InviteActivity.class);
        ListView invitees = find(a, R.id.lv_invite);
        // The total and the invitee list load separately, so the wait covers both.
        waitUntil(() -> text(a, R.id.tv_invite_total).equals("5.0") && count(invitees) == 1);
        assertEquals("专属邀请码:10001", text(a, R.id.tv_yaoqingma));
        String rows = text(invitees);
        // The row shows a masked phone number, the price signed and with two decimals, and
        // reg_time as stored.
        assertTrue(rows, rows.contains("139****9000") && rows.contains("+5.00") && rows.contains("2017-03-01 10:00"));

        // The dialog repeats the available total; picking the Alipay row and typing an account are
        // both needed before confirm succeeds.
        click(a.findViewById(R.id.tv_tixian));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("5.0", text(d, R.id.tv_tixian_number));
        click(d.findViewById(R.id.ll_tixian_alipay));
        type(d.findViewById(R.id.et_tixian_alipay), "pay@example.com");
        // Success shows as the dialog closing and the total dropping to 0.0.
        String log = requestLog(() -> {
            click(d.findViewById(R.id.tv_tixian_confirm));
            waitUntil(() -> !d.isShowing() && text(a, R.id.tv_invite_total).equals("0.0"));
        });
        assertTrue(log, onlyOverHttps(log, "tp=api%2Fmy_profit&[^\\n]*op=addWithdrawInfo"));   // the payout account goes over https
        assertEquals("本次提现金额将会在一个工作日内发到指定账户", toast());
        // The recorded withdrawal carries the typed account and the whole 5.0.
        JsonObject w = StubServer.withdrawals().get(0);
        assertEquals("pay@example.com", w.get("account").getAsString());
        assertEquals(5.0, w.get("cash").getAsDouble(), 0);

        click(a.findViewById(R.id.tv_tixian_history));
        TixianHistoryActivity h = start(TixianHistoryActivity.class, next(a));
        ListView records = find(h, R.id.lv_tixian);
        // The history screen lists the single pending withdrawal, marked 审核中, with a total of 5.0.
        waitUntil(() -> count(records) == 1 && text(h, R.id.tv_tixian_total).equals("5.0"));
        assertTrue(text(records).contains("5.00\n"));
        assertTrue(text(records).contains("审核中"));

        click(a.findViewById(R.id.tv_download_manager));
        TixianRuleActivity r = start(TixianRuleActivity.class, next(a));
        assertTrue(text(r.getWindow().getDecorView()).startsWith("活动规则\n"));

        click(a.findViewById(R.id.tv_invite_friend));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(share).getTitle().toString());
        // Item 1 of the 分享到 chooser is picked, and a success toast is expected.
        shadowOf(share).clickOnItem(1);
        assertEquals("分享成功", toast());
    }

    @Test
    public void withdrawChecks() throws Exception {
        login("10002");
        // For user 10002, the withdraw click opens a dialog whose tv_forbid text reports the
        // account as suspended, instead of the form.
        InviteActivity forbidden = start(InviteActivity.class);
        waitUntil(() -> text(forbidden, R.id.tv_invite_total).equals("0.0"));
        click(forbidden.findViewById(R.id.tv_tixian));
        assertEquals("账户异常，暂停提现", text(ShadowDialog.getLatestDialog(), R.id.tv_forbid));

        login("10001");
        // A controller is kept, rather than using start, so the same activity can be taken through
        // its lifecycle later and reload.
        ActivityController<InviteActivity> c = Robolectric.buildActivity(InviteActivity.class).setup();
        InviteActivity a = c.get();
        // The wait covers both the TiXian flag and the loaded total, because the click's outcome
        // depends on them.
        waitUntil(() -> ConfigUtils.TiXian && text(a, R.id.tv_invite_total).equals("0.0"));
        click(a.findViewById(R.id.tv_tixian));
        // A total of 0.0 is under the minimum, so the click only toasts and opens no dialog.
        assertEquals("今日可提现金额不足5元", toast());

        add(StubServer.invites(), "{uid:'10001',invitee:'10002',price:5.0,reg_time:''}");
        // Cycling from pause to resume makes the activity fetch the total again, now 5.0 from the
        // added invite.
        c.pause().stop().restart().start().resume();
        waitUntil(() -> text(a, R.id.tv_invite_total).equals("5.0"));
        click(a.findViewById(R.id.tv_tixian));
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirm is refused first for a missing payment method, then, after WeChat is picked, for
        // an empty account.
        click(d.findViewById(R.id.tv_tixian_confirm));
        assertEquals("请选择一种支付方式", toast());
        click(d.findViewById(R.id.ll_tixian_weixin));
        click(d.findViewById(R.id.tv_tixian_confirm));
        waitToast("请输入提现账号");
        // Closing cancels with a toast, and none of the refused or cancelled attempts left a
        // withdrawal in StubServer.
        click(d.findViewById(R.id.iv_tixian_close));
        assertEquals("提现取消", toast());
        assertFalse(d.isShowing());
        assertEquals(0, StubServer.withdrawals().size());
    }

    // ---- favourites and subscriptions ----
    @Test
    public void favouritesPageEditDeleteAndOpen() throws Exception {
        login("10001");
        // Eight type-1 favourites: the six 1xxx ids fill the first page, and the next load adds
        // 2001 and 3001.
        favourite("1", "1001", "1002", "1003", "1004", "1005", "1006", "2001", "3001");
        CollectActivity c = start(CollectActivity.class);
        PullToRefreshListView list = find(c, R.id.list_collect);
        ListView lv = list.getRefreshableView();
        waitUntil(() -> count(lv) == 6);
        // onPull with true loads the next page; with false it refreshes back to the first page of
        // six.
        onPull(list, true);
        waitUntil(() -> count(lv) == 8);
        onPull(list, true);
        // A third load finds nothing more, toasts and keeps all eight rows.
        waitToast("没有更多收藏信息");
        assertEquals(8, count(lv));
        onPull(list, false);
        waitUntil(() -> count(lv) == 6);

        clickRow(lv, 0);
        opensDetail(next(c), "春日告白", "0");

        // Edit mode relabels the button 取消 and shows a popup bar, taken here as the latest
        // PopupWindow the application shadow saw.
        click(c.findViewById(R.id.tv_download_manager));
        assertEquals("取消", text(c, R.id.tv_download_manager));
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Select all and delete remove the six loaded first-page rows; the list empties while 2001
        // and 3001 stay on StubServer, in their order.
        click(bar.findViewById(R.id.tv_all_selected));
        click(bar.findViewById(R.id.tv_selected_delete));
        waitUntil(() -> count(lv) == 0);
        assertEquals("取消操作成功", toast());
        List<JsonObject> left = StubServer.favourites();
        assertEquals(2, left.size());
        assertEquals("2001", left.get(0).get("vid").getAsString());
    }

    @Test
    public void subscriptionsListDeleteAndOpen() throws Exception {
        login("10001");
        // Two type-2 rows are listed as subscriptions, and the type-1 row for 1019 must not
        // appear.
        favourite("2", "1004", "1011");
        favourite("1", "1019");
        Locale locale = Locale.getDefault();
        // Locale's default is JVM-wide, so it is restored in finally even if the wait fails; by
        // then the rows, and the scores they must show as 8.6, are already rendered.
        Locale.setDefault(Locale.GERMANY);   // a phone set to a language that writes 8,6
        DingyueActivity d = start(DingyueActivity.class, new Intent(RuntimeEnvironment.getApplication(), DingyueActivity.class));
        ListView lv = ((PullToRefreshListView) d.findViewById(R.id.list_subs)).getRefreshableView();
        try {
            waitUntil(() -> count(lv) == 2);
        } finally {
            Locale.setDefault(locale);
        }
        // Each row joins title, score and episode count with newlines.
        assertTrue(text(lv).contains("初恋便利店\n评分:8.6\n已更新至10集"));

        clickRow(lv, 1);
        opensDetail(next(d), "医生们的夜晚", "0");

        click(d.findViewById(R.id.tv_download_manager));
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(bar.findViewById(R.id.tv_selected_delete));
        assertEquals("请先选择一项", toast());
        // Ticks the choice box of the first data row, past the header view, so the first
        // subscription goes; the second subscription and the type-1 favourite remain, two rows in
        // all.
        click(lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.iv_collect_choice));
        click(bar.findViewById(R.id.tv_selected_delete));
        waitUntil(() -> count(lv) == 1);
        assertEquals(2, StubServer.favourites().size());
        assertTrue(text(lv).contains("医生们的夜晚"));
    }

    @Test
    public void emptyFavouritesShowTheEmptyText() throws Exception {
        login("10001");
        CollectActivity c = start(CollectActivity.class);
        waitUntil(() -> c.findViewById(R.id.tv_no_collect).getVisibility() == View.VISIBLE);
    }

    // ---- watch history ----
    private static void watched(String name, int episode, long agoMs, String type, String vid) throws Exception {
        // Saves one history row through ConfigUtils.dbManager, back-dated by agoMs, so
        // HistoryActivity sorts it into today, the past week or earlier; its 61000 position and
        // episode come back as the Current and dramaNum extras when it is clicked.
        HistorySeeEntity h = new HistorySeeEntity();
        h.setName(name);
        h.setVideoName(name);
        h.setDramaNum(episode);
        h.setCurrent(61000);
        h.setDate(System.currentTimeMillis() - agoMs);
        h.setUrl("http://api.videoapp.example/page/x.html");
        h.setV_type(type);
        h.setId("x" + episode);
        h.setVideo_id(vid);
        ConfigUtils.dbManager.save(h);
    }

    private static void clearHistoryTable() throws Exception {
        // Drops the HistorySeeEntity table so each history test starts with no rows.
        ConfigUtils.dbManager.dropTable(HistorySeeEntity.class);
    }

    @Test
    public void historyGroupsClearsAndOpens() throws Exception {
        login("10001");
        clearHistoryTable();
        // One row per group: an hour ago is today, 3 days ago is within the week, 10 days ago is
        // older.
        watched("春日告白", 3, HOUR, "0", "tv-1001");
        watched("釜山行动", 1, 3 * DAY, "1", "mv-2001");
        watched("奔跑吧兄弟团", 5, 10 * DAY, "2", "zy-3001");
        HistoryActivity h = start(HistoryActivity.class);
        AdapterView<?> today = find(h, R.id.gv_today), week = find(h, R.id.gv_before_week), older = find(h, R.id.gv_before);
        assertEquals("春日告白\n上次观看到第3集\n", text(today));
        assertEquals("釜山行动\n上次观看到第1集\n", text(week));
        assertEquals("奔跑吧兄弟团\n上次观看到第5集\n", text(older));

        // Clicking the week row hands on the saved 61000 ms position and episode 1 together with
        // the name and type 1.
        clickRow(week, 0);
        Intent i = next(h);
        assertEquals(61000, i.getLongExtra("Current", 0));
        assertEquals(1, i.getIntExtra("dramaNum", 0));
        opensDetail(i, "釜山行动", "1");

        // Edit mode shows per-group delete icons; deleting the week group empties only that grid
        // and its database row, leaving two rows.
        click(h.findViewById(R.id.tv_download_manager));
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_before_week_delete).getVisibility());
        click(h.findViewById(R.id.iv_before_week_delete));
        assertEquals(0, count(week));
        assertEquals(1, count(today));
        assertEquals(2, ConfigUtils.dbManager.findAll(HistorySeeEntity.class).size());
    }

    @Test
    public void historyGroupingRules() throws Exception {
        login("10001");
        clearHistoryTable();
        // With no rows, the screen toasts, and edit mode plus the today delete icon must work on
        // the empty groups.
        HistoryActivity empty = start(HistoryActivity.class);
        assertEquals("您还未观看任何视频", toast());
        click(empty.findViewById(R.id.tv_download_manager));
        click(empty.findViewById(R.id.iv_toady_delete));

        // Boundaries traced: 春日告白 at 2 h and 1 h collapses to one today entry showing the later
        // episode 4, and 23 h is still today; 25 h and 6 days 23 h fall in the week group; 7 days
        // 1 h is older.
        watched("春日告白", 2, 2 * HOUR, "0", "tv-1001");
        watched("春日告白", 4, HOUR, "0", "tv-1001");
        watched("首尔夜巡", 1, 23 * HOUR, "0", "tv-1001");
        watched("月下宫墙", 7, 25 * HOUR, "0", "tv-1001");
        watched("律政新人", 3, 6 * DAY + 23 * HOUR, "0", "tv-1001");
        watched("王的女人", 9, 7 * DAY + HOUR, "0", "tv-1001");
        HistoryActivity h = start(HistoryActivity.class);
        String today = text(h.findViewById(R.id.gv_today));
        assertEquals(2, count(find(h, R.id.gv_today)));
        assertTrue(today, today.contains("春日告白\n上次观看到第4集") && today.contains("首尔夜巡"));
        assertEquals(2, count(find(h, R.id.gv_before_week)));
        assertFalse(text(h.findViewById(R.id.gv_before_week)).contains("王的女人"));
        assertEquals("王的女人\n上次观看到第9集\n", text(h.findViewById(R.id.gv_before)));
    }
}
