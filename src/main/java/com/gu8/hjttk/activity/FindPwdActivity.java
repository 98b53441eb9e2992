/*
 * Resets a forgotten password by phone: the user requests an SMS code, then submits phone, code
 * and new password. Both requests build a parameter map from ConfigUtils values and a timestamp in
 * seconds, compute a sign with ConfigUtils.getRequestParamString, send it through Network.get and
 * show the server's message in a toast. A 60-second countdown locks the send button after a code
 * is requested. A successful reset opens MainActivity, sets result code 103 and closes this
 * screen.
 */
package com.gu8.hjttk.activity;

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

import java.util.HashMap;
import java.util.Map;

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.et_number)
    EditText et_number;

    @BindView(R.id.et_yanzhengma)
    EditText et_yanzhengma;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.btn_send_sms)
    Button btn_send_sms;


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;

    @BindView(R.id.pb)
    ProgressBar pb;


    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Created once in onCreate with 60000 ms total and 1000 ms ticks, and started again on each
     * valid send.
     */
    private TimeCount time;//计时器

    /**
     * Used only to delay the reset request until the button's hide animation has had time to play.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd, true);
        ButterKnife.bind(this);
        time = new TimeCount(60000, 1000);
        icon_tool_bar_back.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra("title");

        // A missing or empty "title" extra falls back to the default title 找回密码.
        if (TextUtils.isEmpty(title)) {
            toolbar_title.setText("找回密码");
        } else {
            toolbar_title.setText(title);
        }

    }

    @OnClick(R.id.btn_send_sms)
    public void btn_send_sms(View view) {

        String number = et_number.getText().toString();

        // The countdown starts before the request is sent, so the button locks whatever the
        // request's outcome; an invalid number sends nothing and starts no timer.
        if (DisplayUtil.isMobile(number)) {
            time.start();
            getSms();
        } else {
            ToastUtils.showToast(FindPwdActivity.this, "请输入正确的手机号");
        }


    }

    @OnClick(R.id.btn_register)
    public void btn_register(View view) {

        String number = et_number.getText().toString();
        String yanzhengma = et_yanzhengma.getText().toString();
        String pwd = et_pwd.getText().toString();

        // Checks run in the order password, code, phone, so only the first problem shows; e.g. all
        // three empty shows 请输入新密码.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(FindPwdActivity.this, "请输入新密码");
        } else if (TextUtils.isEmpty(yanzhengma)) {
            ToastUtils.showToast(FindPwdActivity.this, "请输入验证码");
        } else if (TextUtils.isEmpty(number) || !DisplayUtil.isMobile(number)) {
            ToastUtils.showToast(FindPwdActivity.this, "请输入正确的手机号");
        } else {

            // On this branch the button is disabled and hidden by animation, and the request waits
            // 618 ms before the progress bar appears; otherwise findPwd runs at once and the
            // button stays as it is.
            if (DisplayUtil.ifTaget()) {

                btn_register.setEnabled(false);
                CircularAnimUtil.hide(btn_register);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        findPwd();
                    }
                }, 618L);
            } else {
                findPwd();
            }
        }
    }

    private void findPwd() {

        String number = et_number.getText().toString();
        String yanzhengma = et_yanzhengma.getText().toString();
        String pwd = et_pwd.getText().toString();


        // Whole seconds: 12345678 ms becomes "12345".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);

        String device_type = Build.MODEL;


        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("code", yanzhengma);//验证码
        map.put("device_type", device_type);//手机型号
        map.put("imei", ConfigUtils.imei);//手机串号
        map.put("op", "findpwd");
        map.put("phone", number);//手机号
        map.put("pt", ConfigUtils.pt);
        map.put("pwd", pwd);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        // The sign is derived from the map as it stands at this call, so every entry must be put
        // before it.
        final String sign = ConfigUtils.getRequestParamString(map);


        // The same map and its sign are both passed to findpwd on path "api/reg".
        Network.get(RequestObservable.getApi("https://api.app.example/").findpwd("api/reg", map, sign), new CallBackListener<UserEntity>() {
            @Override
            public boolean onSuccess(UserEntity userEntity) {

                // MainActivity opens only when status is "1" and data is non-null; the server
                // message is toasted in every case, including failure statuses.
                if (userEntity.getStatus().equals("1")) {

                    if (userEntity.data != null) {
                        Intent intent = new Intent(FindPwdActivity.this, MainActivity.class);
                        IntentUtils.getInstance().startActivity(FindPwdActivity.this, intent);
                        // Result code 103 is set before finish so it reaches the caller.
                        setResult(103);
                        FindPwdActivity.this.finish();
                    }
                }

                ToastUtils.showToast(FindPwdActivity.this, userEntity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(FindPwdActivity.this, msg);
            }

            @Override
            public void onFinish() {
                // Undoes the ifTaget branch's changes: enables and reveals the button and hides
                // the progress bar.
                btn_register.setEnabled(true);
                CircularAnimUtil.show(btn_register);
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void getSms() {

        // Unlike findPwd, the number is trimmed before sending.
        String userNum = et_number.getText().toString().trim();


        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);

        final String op = "findpwd";


        Map<String, String> smsMap = new HashMap<>();
        smsMap.put("appid", ConfigUtils.appid);
        smsMap.put("imei", ConfigUtils.imei);
        smsMap.put("pt", ConfigUtils.pt);
        smsMap.put("ver", ConfigUtils.ver);
        smsMap.put("t", t);
        // Adds uid, which the reset request does not send; op is the same "findpwd" value the
        // reset request uses.
        smsMap.put("uid", ConfigUtils.uid);
        smsMap.put("phone", userNum);
        smsMap.put("op", op);
        final String sign = ConfigUtils.getRequestParamString(smsMap);


        Network.get(RequestObservable.getApi("https://api.app.example/").getSms("api/send_sms",
                smsMap, sign), new CallBackListener<SmsEntity>() {
            @Override
            public boolean onSuccess(SmsEntity smsEntity) {
                ToastUtils.showToast(FindPwdActivity.this, smsEntity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(FindPwdActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        finish();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Total length and tick interval in milliseconds are passed straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the label and clickability come back so another code can
            // be requested.
            btn_send_sms.setText("发送验证码");
            btn_send_sms.setClickable(true);
        }

        /**
         * Each tick keeps the button unclickable and shows whole seconds left; e.g. 59400 ms left
         * shows "59秒后获取".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btn_send_sms.setClickable(false);
            btn_send_sms.setText(millisUntilFinished / 1000 + "秒后获取");
        }
    }
}
