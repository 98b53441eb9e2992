/*
 * Signs users in either with a phone number and password or through a WeChat or QQ account via
 * ShareSDK, posting a signed request to the login API in both cases. A successful reply is saved
 * with ConfigUtils.putSP and copied into ConfigUtils' static fields. The activity then finishes
 * with result 1, or with 0 when the stored uid is "0", and the back arrow, back key and onDestroy
 * apply the same rule. A third-party status of "2" forwards the gathered identity to
 * BangdingActivtiy. Platform errors and cancellations become toasts through a static handler.
 */
package com.gu8.hjttk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.LoginEntity;
import com.gu8.hjttk.entity.UserEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.CircularAnimUtil;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.LoadView;
import com.gu8.hjttk.view.zoom.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * Registered as the PlatformActionListener of whichever platform a social button opens, so
 * onComplete, onError and onCancel come back here.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.load_view)
    LoadView load_view;
    /**
     * Codes matched by the static handler's switch.
     */
    private static final int SHOW_DIALOG = 1;
    private static final int LOGIN_COMPLETE = 2;
    private static final int LOGIN_CANCEL = 3;
    private static final int LOGIN_ERROR = 4;
    /**
     * Static, so every instance shares it; the handler dismisses it before each message it
     * handles.
     */
    private static Dialog dialog;
    /**
     * Set in onComplete from the platform's "unionid" entry when present, or replaced by the
     * access token for QQ and "wb_login"; otherwise it keeps its earlier value.
     */
    private String unionid;
    private String nick;

    private String logo;
    private String token;
    /**
     * Set by the social button handlers before authorization starts; onComplete sends it as op and
     * uses it to choose where unionid comes from.
     */
    private String pingtai_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is in place while the base class's onCreate runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, true);
        ButterKnife.bind(this);
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        toolbar_title.setText("登录");
    }

    @OnClick(R.id.tv_register)
    public void tv_register(View view) {
        CircularAnimUtil.startActivity(this, RegisterActivity.class, view, R.color.window_bg);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void tv_forget_pwd(View view) {
        Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
        // Request code 103 is matched in onActivityResult.
        CircularAnimUtil.startActivityForResult(this, intent, 103, view, R.color.window_bg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 103, including a cancel, closes this screen too.
        if (requestCode == 103) {
            finish();
        }
    }

    @OnClick(R.id.btn_login)
    public void btn_login(View view) {
        String phone = et_number.getText().toString();
        String pwd = et_pwd.getText().toString();
        // The phone format is checked first; the password is checked only for being non-empty.
        if (!DisplayUtil.isMobile(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入6-16位字符密码");
        } else {
            // When DisplayUtil.ifTaget() is true, the button is disabled and hidden by animation,
            // and login starts 1000 ms later with the progress bar shown. Otherwise login runs at
            // once, and in both cases onFinish re-enables and shows the button.
            if (DisplayUtil.ifTaget()) {
                btn_login.setEnabled(false);
                CircularAnimUtil.hide(btn_login);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        login();
                    }
                }, 1000);


            } else {
                login();
            }
        }
    }

    private void login() {
        // Reads the fields again here, so edits made during the 1000 ms delay are what gets sent.
        String phone = et_number.getText().toString();
        String pwd = et_pwd.getText().toString();
        // Timestamp in whole seconds: 1234567 ms gives "1234".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong.toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("device_type", android.os.Build.MANUFACTURER);
        map.put("op", "phone_login");
        map.put("phone", phone);
        map.put("pwd", pwd);
        // The signature is computed from the map's contents, so every parameter must be put before
        // this call.
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("https://api.app.example/").login("api/login", map, sign), new CallBackListener<UserEntity>() {
            @Override
            public boolean onSuccess(UserEntity userEntity) {
                // Only status "1" with non-null data counts as success; the server's msg is
                // toasted in every case, success included.
                if (userEntity.getStatus().equals("1")) {
                    if (userEntity.data != null) {
                        // Persisted for later launches and copied into ConfigUtils' static fields
                        // for the running process.
                        ConfigUtils.putSP(LoginActivity.this, "uid", userEntity.data.uid);
                        ConfigUtils.putSP(LoginActivity.this, "username", userEntity.data.username);
                        ConfigUtils.putSP(LoginActivity.this, "phone", userEntity.data.phone);
                        ConfigUtils.putSP(LoginActivity.this, "usericon", userEntity.data.avatar);
                        Log.e("hsh", "userEntity.data.avatar========" + userEntity.data.avatar);
                        ConfigUtils.putSP(LoginActivity.this, "memberLevel", userEntity.data.memberLevel);
                        ConfigUtils.uid = userEntity.data.uid;
                        ConfigUtils.username = userEntity.data.username;
                        ConfigUtils.usericon = userEntity.data.avatar;
                        ConfigUtils.phone = userEntity.data.phone;
                        // The result code rule shared with the back handlers is 0 when uid is "0"
                        // and 1 otherwise.
                        if (ConfigUtils.uid.equals("0")) {
                            setResult(0);
                        } else {
                            setResult(1);
                        }
                        LoginActivity.this.finish();
                    }
                }
                ToastUtils.showToast(LoginActivity.this, userEntity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(LoginActivity.this, msg);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, undoing the disabled, hidden button and the progress
                // bar set up in btn_login.
                btn_login.setEnabled(true);
                CircularAnimUtil.show(btn_login);
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick(R.id.iv_login_wx)
    public void iv_login_wx(View view) {
        pingtai_name = "wx_login";
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // Removes a previously valid authorization so that showUser goes through authorization
        // again.
        if (weixin.isAuthValid()) {
            weixin.removeAccount(true);
        }
        weixin.setPlatformActionListener(this);
        weixin.SSOSetting(false);
        // Requests the user's profile; the outcome arrives in onComplete, onError or onCancel.
        weixin.showUser(null);
    }

    @OnClick(R.id.iv_login_qq)
    public void iv_login_qq(View view) {
        pingtai_name = "qq_login";
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.setPlatformActionListener(this);
        qq.SSOSetting(false);
        qq.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        Log.e("sssss", "onComplete ");
        // Identity values are read from the platform's stored account data and kept in fields so
        // the status "2" branch can forward them.
        token = platform.getDb().getToken();
        nick = platform.getDb().getUserName();
        logo = platform.getDb().getUserIcon();
        Log.e("hsh", "platform.getDb().getUserIcon()========" + platform.getDb().getUserIcon());
        if (hashMap.containsKey("unionid")) {
            unionid = hashMap.get("unionid").toString();
        }
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong.toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        // This path always sends uid as "0".
        map.put("uid", "0");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("nickname", nick);
        map.put("icon", logo);
        // Chooses unionid by platform: WeChat uses the value from hashMap, while QQ and "wb_login"
        // use the access token.
        if (pingtai_name.equals("qq_login")) {
            unionid = token;
            map.put("unionid", unionid);
        } else if (pingtai_name.equals("wx_login")) {
            map.put("unionid", unionid);
        } else if (pingtai_name.equals("wb_login")) {
            unionid = token;
            map.put("unionid", unionid);
        }
        map.put("op", pingtai_name);
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("https://api.app.example/").getLoginStatus("api/login", map, sign),
                new CallBackListener<LoginEntity>() {
                    @Override
                    public boolean onSuccess(LoginEntity loginEntity) {

                        // Status "1" is saved the same way as a phone login. Any status other than
                        // "1" or "2", and the empty onError and onFinish, leave no visible trace.
                        if (loginEntity.getStatus().equals("1")) {
                            ConfigUtils.putSP(LoginActivity.this, "uid", loginEntity.getData().getUid() + "");
                            ConfigUtils.putSP(LoginActivity.this, "username", loginEntity.getData().getUsername());
                            ConfigUtils.putSP(LoginActivity.this, "phone", loginEntity.getData().getPhone());
                            ConfigUtils.putSP(LoginActivity.this, "usericon", loginEntity.getData().getAvatar());
                            ConfigUtils.uid = loginEntity.getData().getUid() + "";
                            ConfigUtils.username = loginEntity.getData().getUsername();
                            ConfigUtils.usericon = loginEntity.getData().getAvatar();
                            ConfigUtils.phone = loginEntity.getData().getPhone();
                            if (ConfigUtils.uid.equals("0")) {
                                setResult(0);
                            } else {
                                setResult(1);
                            }
                            // The load view is started just before finish().
                            load_view.setVisibility(View.VISIBLE);
                            load_view.start();
                            finish();
                        } else if (loginEntity.getStatus().equals("2")) {
                            // Status "2" opens BangdingActivtiy, shows a toast asking to link a
                            // phone number, and closes this screen.
                            Intent intent = new Intent(LoginActivity.this, BangdingActivtiy.class);
                            // unionid, nick, logo and pingtai_name carry the third-party identity
                            // to that screen.
                            intent.putExtra("unionid", unionid);
                            intent.putExtra("nick", nick);
                            intent.putExtra("logo", logo);
                            intent.putExtra("pingtai_name", pingtai_name);
                            ToastUtils.showToast(LoginActivity.this, "请先绑定手机号");
                            startActivity(intent);
                            load_view.setVisibility(View.VISIBLE);
                            load_view.start();
                            finish();
                        }
                        return false;
                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Posts LOGIN_ERROR to the static handler, which shows the error toast.
        Log.e("sssss", "onError: " + action + "," + throwable.getMessage());
        Message message = Message.obtain();
        message.what = LOGIN_ERROR;
        handler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Posts LOGIN_CANCEL so the handler shows the cancel toast.
        Message message = Message.obtain();
        message.what = LOGIN_CANCEL;
        handler.sendMessage(message);
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that first loads this class. Any showing dialog is dismissed before each message is
     * dispatched.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }

            switch (msg.what) {
                case SHOW_DIALOG:
                    // Builds a fresh dialog each time and replaces the static reference.
                    dialog = LoadingDialog.createLoadingDialog(x.app(), "登录中,请稍候");
                    dialog.show();
                    break;
                case LOGIN_COMPLETE:

                    break;
                case LOGIN_ERROR:
                    ToastUtils.showToast(x.app(), "登录错误");
                    break;
                case LOGIN_CANCEL:
                    ToastUtils.showToast(x.app(), "登录取消");
                    break;
            }
        }
    };

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        // Sets the result before finish() so the caller receives it.
        if (ConfigUtils.uid.equals("0")) {
            setResult(0);
        } else {
            setResult(1);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Applies the same result rule when the activity is destroyed by any path.
        if (ConfigUtils.uid.equals("0")) {
            setResult(0);
        } else {
            setResult(1);
        }
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller gets 0 or 1 by the uid rule.
        if (ConfigUtils.uid.equals("0")) {
            setResult(0);
        } else {
            setResult(1);
        }
        finish();
        super.onBackPressed();
    }
}
