/*
 * Drives a sign-up screen. The user first asks for a code by SMS, then submits the number, the
 * code, a password and the invite field. A successful registration at once triggers a login with
 * the same number and password, and that login's result is saved before MainActivity opens and
 * this screen finishes. Each of the three requests fills a map with the same ConfigUtils identity
 * fields plus a timestamp in seconds, signs the map with ConfigUtils.getRequestParamString, and
 * hands it to Network.get with a CallBackListener. A TimeCount countdown, started only after a
 * successful SMS reply, keeps the send button blocked and is cancelled in onDestroy.
 */
package com.gu8.hjttk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.SmsEntity;
import com.gu8.hjttk.entity.UserEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.CircularAnimUtil;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.gu8.hjttk.view.zoom.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;

    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.et_yanzhengma)
    EditText et_yanzhengma;
    @BindView(R.id.et_yaoqingma)
    EditText et_yaoqingma;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_repetpwd)
    EditText et_repetpwd;
    @BindView(R.id.rl_register_invite)
    RelativeLayout rl_register_invite;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.btn_send_sms)
    Button btn_send_sms;

    @BindView(R.id.pb)
    ProgressBar pb;//旋转的加载条

    /**
     * Created and shown in login and dismissed in that request's onFinish, so it is null until
     * login has run.
     */
    private Dialog dialog;
    /**
     * One countdown object is created in onCreate and reused for every code request.
     */
    private TimeCount time;
    /**
     * Static, so every instance of this activity shares one Handler. It is used only to delay the
     * register call in btn_register.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity's onCreate
        // runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register, true);
        ButterKnife.bind(this);
        // Sixty seconds in one-second ticks. onTick shows whole seconds through integer division,
        // so 59999 ms left is shown as 59.
        time = new TimeCount(60000, 1000);
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        toolbar_title.setText("注册");
        // The invite row is made visible only when ConfigUtils.openInvite is true. register sends
        // et_yaoqingma's text either way, which is an empty string if the user never typed in it.
        if (ConfigUtils.openInvite){
            rl_register_invite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from changing btn_send_sms after the screen is gone.
        time.cancel();
    }
    @OnClick(R.id.btn_send_sms)
    public void btn_send_sms(View view){
        String number = et_number.getText().toString();
        // A code is requested only when the untrimmed text passes DisplayUtil.isMobile. getSms
        // then sends the trimmed text.
        if (DisplayUtil.isMobile(number)){
            getSms();
        }else {
            ToastUtils.showToast(this, "请输入正确的手机号");
        }
    }

    @OnClick(R.id.btn_register)
    public void btn_register(View view){
        //得到用户输入的账号等信息
        final String number = et_number.getText().toString();
        String yanzhengma = et_yanzhengma.getText().toString();
        String pwd = et_pwd.getText().toString();
        String repetpwd = et_repetpwd.getText().toString();


        // The checks run in this order, and only the first failure shows its toast; nothing is
        // sent in that case. An empty repeat field with a filled password fails as a mismatch.
        if (TextUtils.isEmpty(pwd)){
            ToastUtils.showToast(this, "请输入密码");
        }else if (TextUtils.isEmpty(yanzhengma)){
            ToastUtils.showToast(this, "请输入验证码");
        }else if (!pwd.equals(repetpwd)){
            ToastUtils.showToast(this, "两次输入的密码不一致");
        }else if (TextUtils.isEmpty(number) || !DisplayUtil.isMobile(number)){
            ToastUtils.showToast(this, "请输入正确的手机号");
        }else{
            //部分机型先隐藏按钮，延时显示进度条后再注册
            if (DisplayUtil.ifTaget()){
                btn_register.setEnabled(false);
                CircularAnimUtil.hide(btn_register);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        register();
                    }
                },618);
            }else{
                register();
            }
        }
    }

    private void getSms() {
        final String userNum  = et_number.getText().toString().trim();
        // Milliseconds are cut to whole seconds, so 5500 ms becomes "5".
        Long tsLong = System.currentTimeMillis()/1000;
        String t = String.valueOf(tsLong);
        String op = "reg";

        Map<String,String> map = new HashMap<>();
        map.put("appid",ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("ver",ConfigUtils.ver);
        map.put("t",t);
        map.put("phone",userNum);
        map.put("op",op);


        // The signature is computed over the map as filled above and is sent next to it.
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("https://api.example/").getSms("api/send_sms",map,sign), new CallBackListener<SmsEntity>() {
            @Override
            public boolean onSuccess(SmsEntity smsEntity) {
                // Only the string status "1" starts the countdown. The server's msg is shown as a
                // toast for every status.
                if (smsEntity.status.equals("1")){
                    time.start();
                }
                ToastUtils.showToast(RegisterActivity.this, smsEntity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(RegisterActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //重新发送验证码的倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the 60 seconds run out: it restores the original label and makes the button
         * clickable again.
         */
        @Override
        public void onFinish() {
            btn_send_sms.setText("发送验证码");
            btn_send_sms.setClickable(true);
        }



        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are switched off on every tick, so the button stays blocked for the whole
            // countdown.
            btn_send_sms.setClickable(false);
            btn_send_sms.setText(millisUntilFinished / 1000 + "秒后获取");
        }
    }


    /**
     * Reads the fields again instead of reusing the values btn_register validated. The number is
     * not trimmed here, unlike in getSms.
     */
    private void register() {
        final String number = et_number.getText().toString();
        String yanzhengma = et_yanzhengma.getText().toString();
        final String pwd = et_pwd.getText().toString();
        Long tsLong = System.currentTimeMillis()/1000;
        String t = String.valueOf(tsLong);
        String invite_id = et_yaoqingma.getText().toString();

        Map<String,String> map = new HashMap<>();
        map.put("appid",ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("ver",ConfigUtils.ver);
        map.put("t",t);
        map.put("device_type", Build.MANUFACTURER);
        map.put("op","phone_reg");
        map.put("phone",number);
        map.put("pwd",pwd);
        map.put("code",yanzhengma);
        map.put("umstat", "xmtg");
        map.put("invite_id", invite_id);

        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("https://api.example/").register("api/reg",map,sign), new CallBackListener<UserEntity>() {
            @Override
            public boolean onSuccess(UserEntity userEntity) {
                // Only status "1" with non-null data stores the user data in
                // ConfigUtils.userInfoEntity and starts login with the same number and password.
                // The toast shows for every response.
                if (userEntity.getStatus().equals("1")){
                    if (userEntity.data != null) {
                        ConfigUtils.userInfoEntity = userEntity.data;
                        //注册成功后调用登录
                        login(number,pwd);
                    }
                }
                ToastUtils.showToast(RegisterActivity.this, userEntity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(RegisterActivity.this, msg);
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, restoring the button and hiding the progress
                // bar even on the path where neither was changed.
                btn_register.setEnabled(true);
                CircularAnimUtil.show(btn_register);
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void login(final String phone, String pwd) {
        // The dialog stays up for the whole login request and is closed in onFinish whatever the
        // outcome.
        dialog = LoadingDialog.createLoadingDialog(this,"登录中,请稍候");
        dialog.show();

        Long tsLong = System.currentTimeMillis()/1000;
        String t = String.valueOf(tsLong);

        Map<String,String> map = new HashMap<>();
        map.put("appid",ConfigUtils.appid);
        map.put("imei",ConfigUtils.imei);
        map.put("pt",ConfigUtils.pt);
        map.put("ver",ConfigUtils.ver);
        map.put("t",t);
        map.put("device_type",Build.MANUFACTURER);
        map.put("op","phone_login");
        map.put("phone",phone);
        map.put("pwd",pwd);
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("https://api.example/").login("api/login", map,sign), new CallBackListener<UserEntity>() {
            @Override
            public boolean onSuccess(UserEntity userEntity) {
                if (userEntity.getStatus().equals("1")){
                    if (userEntity.data != null) {
                        // The user fields are persisted to shared preferences and also copied into
                        // static ConfigUtils fields for the running process. The phone number goes
                        // only to preferences.
                        ConfigUtils.putSP(RegisterActivity.this,"uid", userEntity.data.uid);
                        ConfigUtils.putSP(RegisterActivity.this,"username", userEntity.data.username);
                        ConfigUtils.putSP(RegisterActivity.this,"usericon", userEntity.data.avatar);
                        ConfigUtils.putSP(RegisterActivity.this,"phone", userEntity.data.phone);
                        ConfigUtils.uid = userEntity.data.uid;
                        ConfigUtils.username = userEntity.data.username;
                        ConfigUtils.usericon = userEntity.data.avatar;
                        Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                        IntentUtils.getInstance().startActivity(RegisterActivity.this,intent);
                        // Finishing removes the sign-up screen, so going back from MainActivity
                        // does not return here.
                        RegisterActivity.this.finish();
                    }
                }
                ToastUtils.showToast(RegisterActivity.this, userEntity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(RegisterActivity.this, msg);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view){
        finish();
    }
}
