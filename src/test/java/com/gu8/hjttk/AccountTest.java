/*
 * Drives the account screens under Robolectric against StubServer. Each test starts an activity,
 * types into its fields and taps through AppTest's helpers. It then checks three things: the
 * static ConfigUtils login state and stored preferences, the intents and result codes the activity
 * produced, and the accounts and uploads StubServer recorded. The static helpers here read
 * StubServer state, such as account fields, upload URLs and the latest SMS code, so a test can use
 * values the app only received over HTTP. Every test relies on AppTest's per-test reset, which
 * starts it logged out with uid "0".
 */
package com.gu8.hjttk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.gu8.hjttk.activity.AccountManagerActivity;
import com.gu8.hjttk.activity.BangdingActivtiy;
import com.gu8.hjttk.activity.CollectActivity;
import com.gu8.hjttk.activity.DownloadActivity;
import com.gu8.hjttk.activity.FindPwdActivity;
import com.gu8.hjttk.activity.HistoryActivity;
import com.gu8.hjttk.activity.InviteActivity;
import com.gu8.hjttk.activity.LoginActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.RegisterActivity;
import com.gu8.hjttk.activity.SettingActivity;
import com.gu8.hjttk.activity.SuggestActivity;
import com.gu8.hjttk.base.MyApplication;
import com.gu8.hjttk.utils.ConfigUtils;
import com.google.gson.JsonObject;
import com.gu8.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register and find password, bind phone, account, the Me tab. */
public class AccountTest extends AppTest {

    /**
     * Throws a NullPointerException for a phone with no account, because accountByPhone then gives
     * null, as inputChecksAndRefusals asserts.
     */
    static String account(String phone, String key) {
        return StubServer.accountByPhone(phone).get(key).getAsString();
    }

    static String uploadUrl(int i) {
        List<JsonObject> uploads = StubServer.uploads();
        // Uploads are indexed in arrival order. An index not yet reached gives an empty string
        // instead of throwing, so waitUntil can keep polling.
        return uploads.size() <= i ? "" : uploads.get(i).get("url").getAsString();
    }

    /** Taps the send button and reads the new code the stand-in sent, as a person reads the SMS. */
    static String sms(View send, String phone) throws Exception {
        // The previous code is remembered so the wait passes only on a freshly sent code.
        // Otherwise a second send to the same phone would return the old code at once.
        String before = StubServer.lastSmsCode(phone);
        click(send);
        waitUntil(() -> StubServer.lastSmsCode(phone) != null && !StubServer.lastSmsCode(phone).equals(before));
        return StubServer.lastSmsCode(phone);
    }

    @Test
    public void loginByPhone() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        type(a.findViewById(R.id.et_number), "13800138000");
        type(a.findViewById(R.id.et_pwd), "123456");
        // requestLog captures everything StubServer prints while these steps run, and
        // onlyOverHttps then searches that text.
        String log = requestLog(() -> {
            submit(a.findViewById(R.id.btn_login));
            // LoginActivity finishes itself on success, so isFinishing marks the end of the round
            // trip.
            waitUntil(a::isFinishing);
        });
        assertTrue(log, onlyOverHttps(log, "tp=api%2Flogin&"));              // the password goes over https
        // StubServer's account for 13800138000 has uid 10001, the same account that login("10001")
        // loads in later tests.
        assertEquals("10001", ConfigUtils.uid);
        assertEquals("13800138000", ConfigUtils.getSP(a, "phone"));
        // A plain login must not leave memberLevel stored as "1".
        assertNotEquals("1", ConfigUtils.getSP(a, "memberLevel"));
        // A successful login finishes with result code 1.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("登录成功", toast());
    }

    @Test
    public void qqSignInOpensBindOnce() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        click(a.findViewById(R.id.iv_login_qq));
        waitUntil(a::isFinishing);
        Intent bind = next(a);
        assertEquals(BangdingActivtiy.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq_login", bind.getStringExtra("pingtai_name"));
        assertEquals("请先绑定手机号", toast());
        // Two seconds of clock run any delayed posts. No second bind screen may start, which is
        // the "Once" the test name checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(next(a));
    }

    @Test
    public void registerThenFindPassword() throws Exception {
        RegisterActivity r = start(RegisterActivity.class);
        String log = requestLog(() -> {
            type(r.findViewById(R.id.et_number), "13700137000");
            // sms is evaluated before type runs, so the code is sent and read back before the code
            // field is filled.
            type(r.findViewById(R.id.et_yanzhengma), sms(r.findViewById(R.id.btn_send_sms), "13700137000"));
            type(r.findViewById(R.id.et_pwd), "abc123");
            type(r.findViewById(R.id.et_repetpwd), "abc123");
            submit(r.findViewById(R.id.btn_register));
            waitUntil(r::isFinishing);
        });
        // Registration's log must hold three calls: sending the code, registering, and the login
        // that follows.
        for (String call : new String[] {"tp=api%2Fsend_sms&", "tp=api%2Freg&", "tp=api%2Flogin&"}) {
            assertTrue(call, onlyOverHttps(log, call));                      // phone and password go over https
        }
        // After registering, the app opens MainActivity.
        assertEquals(MainActivity.class.getName(), next(r).getComponent().getClassName());
        // The uid is the one StubServer assigned to the new account, so it is read back instead of
        // being hard-coded.
        assertEquals(account("13700137000", "uid"), ConfigUtils.uid);
        assertEquals("13700137000", ConfigUtils.getSP(r, "phone"));

        FindPwdActivity f = start(FindPwdActivity.class);
        type(f.findViewById(R.id.et_number), "13700137000");
        type(f.findViewById(R.id.et_yanzhengma), sms(f.findViewById(R.id.btn_send_sms), "13700137000"));
        type(f.findViewById(R.id.et_pwd), "xyz789");
        submit(f.findViewById(R.id.btn_register));
        waitUntil(f::isFinishing);
        // A successful password reset finishes with result code 103, and StubServer then holds the
        // new password.
        assertEquals(103, shadowOf(f).getResultCode());
        assertEquals("xyz789", account("13700137000", "pwd"));
    }

    /** WeChat sign-in without a bound phone binds one; the next sign-in logs straight in (status 1). */
    @Test
    public void bindPhoneAfterWechat() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        click(a.findViewById(R.id.iv_login_wx));
        waitUntil(a::isFinishing);
        // The intent LoginActivity started is used to launch the bind screen, so it carries the
        // WeChat sign-in's extras.
        BangdingActivtiy b = start(BangdingActivtiy.class, next(a));
        type(b.findViewById(R.id.et_bangding_number), "13800138000");
        type(b.findViewById(R.id.et_bangding_yanzhengma), sms(b.findViewById(R.id.btn_bangding_send_sms), "13800138000"));
        submit(b.findViewById(R.id.btn_bangding_confirm));
        waitUntil(b::isFinishing);
        assertEquals("10001", ConfigUtils.uid);
        assertEquals("绑定成功", toast());

        // Logging out between attempts makes the second sign-in start from uid "0", so the uid
        // checked below must come from the server.
        login("0");
        LoginActivity again = start(LoginActivity.class);
        click(again.findViewById(R.id.iv_login_wx));
        waitUntil(again::isFinishing);
        // With the phone now bound, no bind screen starts.
        assertNull(next(again));
        assertEquals("10001", ConfigUtils.uid);
        assertEquals(1, shadowOf(again).getResultCode());
    }

    @Test
    public void accountRenamesChangesThePictureAndLogsOut() throws Exception {
        login("10001");
        AccountManagerActivity a = start(AccountManagerActivity.class);
        assertEquals("13800138000", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        click(a.findViewById(R.id.rl_nick_name));
        // The nickname editor is a Dialog, found as the latest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(R.id.ed_change_name), "新昵称");
        click(d.findViewById(R.id.tv_change_name_comfire));
        waitToast("修改成功");
        assertEquals("新昵称", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("新昵称", account("13800138000", "username"));

        // gallery: the picker hands back a content address
        click(a.findViewById(R.id.rl_user_image));
        // The picture choice is a PopupWindow, reached through the application's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_local));
        Intent pick = next(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // answer registers the PNG under a new content address and delivers that address as the
        // picker's result.
        answer(a, pick, png());
        // The wait ends only once StubServer has stored the first upload and the app has taken its
        // URL as the user icon.
        waitUntil(() -> !uploadUrl(0).isEmpty() && ConfigUtils.usericon.equals(uploadUrl(0)));
        assertEquals(ConfigUtils.usericon, account("13800138000", "avatar"));

        // camera: the phone's storage is mounted, its media scanner turns the app's file address into a
        // content address (target SDK 25), and the camera writes the photo there
        MediaScanner.install();
        click(a.findViewById(R.id.rl_user_image));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_camera));
        Intent shot = next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The output address must be a content one, which MediaScanner's call provides.
        assertEquals("content", ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        answer(a, shot, png());
        // Index 1, because the camera picture is the second upload in this test.
        waitUntil(() -> !uploadUrl(1).isEmpty() && ConfigUtils.usericon.equals(uploadUrl(1)));

        click(a.findViewById(R.id.btn_exit));
        // Logging out is confirmed with the dialog's negative button.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Both the static uid and the stored one go back to "0", the value login uses for a
        // logged-out user.
        assertEquals("0", ConfigUtils.uid);
        assertEquals("0", ConfigUtils.getSP(a, "uid"));
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** A photo taken while the account screen was recreated (turned, or closed for memory) is still uploaded. */
    @Test
    public void cameraShotAfterRecreate() throws Exception {
        login("10001");
        MediaScanner.install();
        // Built through a controller instead of start so the same activity can be recreated below.
        ActivityController<AccountManagerActivity> c = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        click(c.get().findViewById(R.id.rl_user_image));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_camera));
        Intent shot = next(c.get());
        c.recreate();
        // The result goes to the recreated instance, not to the one that launched the camera.
        answer(c.get(), shot, png());
        // Index 0, because StubServer is reset before each test and this is its only upload.
        waitUntil(() -> !uploadUrl(0).isEmpty() && ConfigUtils.usericon.equals(uploadUrl(0)));
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 16 by 16 bitmap encoded as PNG serves as the picture. Its pixels are never
        // checked.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void meTabShowsTheUserAndOpensEachRow() throws Exception {
        login("10001");
        ConfigUtils.openInvite = true;
        // Index 4 makes MainActivity open on the Me tab.
        MyApplication.Fragment_Index = 4;
        MainActivity m = start(MainActivity.class);
        View self = m.findViewById(R.id.fl_content);
        assertTrue(text(self).contains("韩剧迷小王"));
        assertTrue(text(self).contains("专属邀请码:10001"));
        // rows and opens are parallel arrays: tapping rows[i] must start opens[i], so both need
        // the same length and order.
        int[] rows = {R.id.iv_user, R.id.rl_setting, R.id.rl_suggest, R.id.rl_collect, R.id.rl_history, R.id.rl_download, R.id.rl_invite};
        Class<?>[] opens = {AccountManagerActivity.class, SettingActivity.class, SuggestActivity.class, CollectActivity.class,
                HistoryActivity.class, DownloadActivity.class, InviteActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(self.findViewById(rows[i]));
            assertEquals(opens[i].getName(), next(m).getComponent().getClassName());
        }
        click(self.findViewById(R.id.rl_qq));
        Intent[] qq = new Intent[1];
        // The QQ intent shows up only after some looping, so the latest started intent is polled
        // into a one-slot array the lambda can write to.
        waitUntil(() -> (qq[0] = next(m)) != null);
        assertTrue(qq[0].getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The expected key is read from StubServer's data, so the check follows whatever key the
        // server hands out.
        assertTrue(qq[0].getDataString().endsWith("k%3D" + StubServer.data().getAsJsonObject("qq").get("key").getAsString()));
    }

    /** The privilege code is a licence check: every code is refused and the account stays unprivileged. */
    @Test
    public void privilegeCodeIsRefused() throws Exception {
        login("10001");
        MyApplication.Fragment_Index = 4;
        MainActivity m = start(MainActivity.class);
        click(m.findViewById(R.id.rl_tequan));
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(R.id.ed_tequan), "VIP2017");
        click(d.findViewById(R.id.tv_tequan_positive));
        waitToast("特权码不正确");
        // After the refusal the dialog is still showing, so the user can enter another code.
        assertTrue(d.isShowing());
        assertNotEquals("1", ConfigUtils.getSP(m, "memberLevel"));
    }

    /** The input checks refuse before any request; the server refuses a wrong password or code. */
    @Test
    public void inputChecksAndRefusals() throws Exception {
        LoginActivity l = start(LoginActivity.class);
        // Ten digits, so the local phone check rejects it before the password is looked at.
        type(l.findViewById(R.id.et_number), "1380013800");
        submit(l.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号", toast());
        type(l.findViewById(R.id.et_number), "13800138000");
        submit(l.findViewById(R.id.btn_login));
        assertEquals("请输入6-16位字符密码", toast());
        // A well-formed password that the server refuses, so the toast arrives later and needs
        // waitToast.
        type(l.findViewById(R.id.et_pwd), "000000");
        submit(l.findViewById(R.id.btn_login));
        waitToast("密码错误");
        assertFalse(l.isFinishing());
        assertEquals("0", ConfigUtils.uid);

        RegisterActivity r = start(RegisterActivity.class);
        // Register checks its fields in a fixed order: password, code, matching repeat, then
        // phone. Each submit fills one more field to reach the next check.
        submit(r.findViewById(R.id.btn_register));
        assertEquals("请输入密码", toast());
        type(r.findViewById(R.id.et_pwd), "abc123");
        submit(r.findViewById(R.id.btn_register));
        assertEquals("请输入验证码", toast());
        type(r.findViewById(R.id.et_yanzhengma), "000000");
        submit(r.findViewById(R.id.btn_register));
        assertEquals("两次输入的密码不一致", toast());
        type(r.findViewById(R.id.et_repetpwd), "abc123");
        submit(r.findViewById(R.id.btn_register));
        assertEquals("请输入正确的手机号", toast());
        type(r.findViewById(R.id.et_number), "13700137000");
        submit(r.findViewById(R.id.btn_register));
        waitToast("验证码错误");
        assertFalse(r.isFinishing());
        // A refused code leaves no account behind in StubServer.
        assertNull(StubServer.accountByPhone("13700137000"));

        FindPwdActivity f = start(FindPwdActivity.class);
        type(f.findViewById(R.id.et_number), "13800138000");
        submit(f.findViewById(R.id.btn_register));
        assertEquals("请输入新密码", toast());
        type(f.findViewById(R.id.et_pwd), "abc123");
        type(f.findViewById(R.id.et_yanzhengma), "000000");
        submit(f.findViewById(R.id.btn_register));
        waitToast("验证码错误");
        // After the refused reset, StubServer still holds the original password.
        assertEquals("123456", account("13800138000", "pwd"));
        click(f.findViewById(R.id.icon_tool_bar_back));
        assertTrue(f.isFinishing());

        // Started directly with the extras a QQ sign-in would pass, so no LoginActivity run is
        // needed.
        BangdingActivtiy b = start(BangdingActivtiy.class, new Intent().putExtra("pingtai_name", "qq_login").putExtra("unionid", "x")
                .putExtra("nick", "QQ用户").putExtra("logo", ""));
        type(b.findViewById(R.id.et_bangding_number), "13800138000");
        submit(b.findViewById(R.id.btn_bangding_confirm));
        assertEquals("请输入验证码", toast());
        type(b.findViewById(R.id.et_bangding_yanzhengma), "123456");
        // The code is filled before the number is shortened, so the phone check is the one that
        // fires.
        type(b.findViewById(R.id.et_bangding_number), "123");
        submit(b.findViewById(R.id.btn_bangding_confirm));
        assertEquals("请输入正确的手机号", toast());
        type(b.findViewById(R.id.et_bangding_number), "13800138000");
        submit(b.findViewById(R.id.btn_bangding_confirm));
        waitToast("验证码错误");
        assertFalse(b.isFinishing());
        // After a refused bind, the confirm button that submit hides is visible and enabled again.
        assertTrue(b.findViewById(R.id.btn_bangding_confirm).isShown() && b.findViewById(R.id.btn_bangding_confirm).isEnabled());

        login("10001");
        AccountManagerActivity acc = start(AccountManagerActivity.class);
        click(acc.findViewById(R.id.rl_nick_name));
        // Confirming with the name field left empty is refused locally.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_name_comfire));
        assertEquals("昵称不能为空", toast());
    }
}
