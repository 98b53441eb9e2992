/*
 * Binds a phone number to an account reached through another platform's login, using the nickname,
 * avatar, unionid and platform name passed in the intent. The send-SMS button checks the number
 * and requests a code. If the server returns status "1", a 60-second TimeCount locks that button.
 * The confirm button checks the code and number, then login() posts them with the intent data and
 * the invite code to api/reg. A status of "1" stores the returned user in shared preferences and
 * in ConfigUtils static fields, then closes the screen.
 */
package com.gu8.hjttk.activity;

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
import com.gu8.hjttk.entity.BangdingEntity;
import com.gu8.hjttk.entity.SmsEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.CircularAnimUtil;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BangdingActivtiy extends BaseActivity {

    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_bangding_number)
    EditText et_bangding_number;           //手机号
    @BindView(R.id.et_bangding_yanzhengma)
    EditText et_bangding_yanzhengma;       //验证码
    @BindView(R.id.et_bangding_yaoqingma)
    EditText et_bangding_yaoqingma;        //邀请码
    @BindView(R.id.btn_bangding_send_sms)
    Button btn_bangding_send_sms;           //发送验证码
    @BindView(R.id.btn_bangding_confirm)
    Button btn_bangding_confirm;             //确定按钮
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.rl_bangding_invite)
    RelativeLayout rl_bangding_invite;



    /**
     * Created once in onCreate and started by getSms. Its callbacks drive the text and
     * clickability of the send-SMS button.
     */
    private TimeCount time;
    /**
     * These four values come from intent extras in onCreate and are sent with the registration
     * request in login().
     */
    private String nick;
    private String logo;
    private String unionid;
    private String pingtai_name;
    /**
     * Created on the main thread, so the delayed login below runs on the UI thread and can touch
     * views.
     */
    private Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needImmersive=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding, true);
        ButterKnife.bind(this);

        // Runs for 60000 ms with a tick every 1000 ms, so the button counts down about once a
        // second for a minute.
        time = new TimeCount(60000, 1000);
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        icon_tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BangdingActivtiy.this.finish();
            }
        });
        toolbar_title.setText("绑定手机号");

        nick = getIntent().getStringExtra("nick");
        logo = getIntent().getStringExtra("logo");
        unionid=getIntent().getStringExtra("unionid");
        // pingtai_name is compared with equals() in login() to choose reg_type.
        pingtai_name=getIntent().getStringExtra("pingtai_name");

        // The invite row is shown only when the flag is set. login() reads and sends the invite
        // field either way, as an empty string when nothing was typed.
        if(ConfigUtils.openInvite){
            rl_bangding_invite.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_bangding_confirm)
    public void btn_bangding_confirm(View v) {
        String number = et_bangding_number.getText().toString();
        String yanzhengma = et_bangding_yanzhengma.getText().toString();

        // The code is checked first. If both fields are bad, the user sees only the code prompt.
        if(TextUtils.isEmpty(yanzhengma)){
            ToastUtils.showToast(this,"请输入验证码");
        }else if(!TextUtils.isEmpty(number)&&DisplayUtil.isMobile(number)){
            // Both branches end in login(). The animated branch disables and hides the button,
            // waits 618 ms, shows the progress bar and then logs in. login()'s onFinish undoes
            // those changes.
            if (DisplayUtil.ifTaget()) {
                btn_bangding_confirm.setEnabled(false);
                CircularAnimUtil.hide(btn_bangding_confirm);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        login();
                    }
                }, 618);
            }else {
                login();
            }
        }else {
            ToastUtils.showToast(this,"请输入正确的手机号");
        }


    }

    @OnClick(R.id.btn_bangding_send_sms)
    public void btn_bangding_send_sms(View v){
        String number = et_bangding_number.getText().toString();
        // Only the format is checked here. getSms reads the field again and trims it before
        // sending.
        if(DisplayUtil.isMobile(number)){
            getSms();
        }else {
            ToastUtils.showToast(this,"请输入正确的手机号");
        }


    }
    private void getSms() {

        final String userNum =et_bangding_number.getText().toString().trim();
        // The timestamp is in whole seconds. For example, 12345678 ms becomes "12345".
        Long tsLong = System.currentTimeMillis()/1000;
        String t = tsLong.toString();
        String op="bindphone";

        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("phone",userNum);
        map.put("op",op);

        // sign is built from the finished map, so every parameter must be put before this call.
        final String sign =ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("https://api.app.example/").getSms("api/send_sms",map,sign), new CallBackListener<SmsEntity>() {
            @Override
            public boolean onSuccess(SmsEntity entity) {
                // The countdown starts only for status "1". The server message is shown as a toast
                // on success and on failure.
                if(entity.status.equals("1")){
                    time.start();
                }
                ToastUtils.showToast(BangdingActivtiy.this, entity.msg);
                return false;
            }

            @Override
            public void onError(String msg) {

                ToastUtils.showToast(BangdingActivtiy.this, msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void login() {

        String number = et_bangding_number.getText().toString();
        String yanzhengma = et_bangding_yanzhengma.getText().toString();

        Long tsLong = System.currentTimeMillis()/1000;
        String t = tsLong.toString();
        String invite_id=et_bangding_yaoqingma.getText().toString();

        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        // Sends the device manufacturer string from android.os.Build.
        map.put("device_type", Build.MANUFACTURER);
        map.put("op","phone_reg");
        map.put("phone",number);
        map.put("uid","0");
        map.put("code",yanzhengma);
        map.put("umstat","xmtg");
        // A second put with the same key replaces "phone_reg", so the request carries
        // op=bindphone.
        map.put("op","bindphone");
        map.put("unionid",unionid);
        map.put("icon",logo);
        map.put("nickname",nick);
        map.put("invite_id",invite_id==null?"":invite_id);

        // qq_login maps to 3, wx_login to 4 and wb_login to 2. Any other platform name sends no
        // reg_type.
        if(pingtai_name.equals("qq_login")){
            map.put("reg_type","3");
        }else if(pingtai_name.equals("wx_login")){
            map.put("reg_type","4");
        }else if(pingtai_name.equals("wb_login")){
            map.put("reg_type","2");
        }

        // The sign is computed after reg_type is added, so the conditional entry is included in
        // it.
        final String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("https://api.app.example/").getBangdingStatus("api/reg",map,sign), new CallBackListener<BangdingEntity>() {

            @Override
            public boolean onSuccess(BangdingEntity bangdingEntity) {
                // Any status other than "1" shows the server message and leaves the screen open so
                // the user can retry.
                if (!bangdingEntity.getStatus().equals("1")) {
                    ToastUtils.showToast(BangdingActivtiy.this, bangdingEntity.getMsg());
                    return false;
                }

                //登录成功后将用户信息保存
                ConfigUtils.putSP(BangdingActivtiy.this, "uid", bangdingEntity.getData().getUid()+"");
                ConfigUtils.putSP(BangdingActivtiy.this, "username", bangdingEntity.getData().getUsername());
                ConfigUtils.putSP(BangdingActivtiy.this, "phone", bangdingEntity.getData().getPhone());
                ConfigUtils.putSP(BangdingActivtiy.this, "usericon", bangdingEntity.getData().getAvater());

                ConfigUtils.uid=bangdingEntity.getData().getUid()+"";
                ConfigUtils.username=bangdingEntity.getData().getUsername();
                ConfigUtils.usericon=bangdingEntity.getData().getAvater();
                ConfigUtils.phone=bangdingEntity.getData().getPhone();
                ToastUtils.showToast(BangdingActivtiy.this,bangdingEntity.getMsg());
                BangdingActivtiy.this.finish();
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(BangdingActivtiy.this, msg);
            }

            @Override
            public void onFinish() {
                // Restores the confirm button and hides the progress bar that the animated branch
                // set up.
                btn_bangding_confirm.setEnabled(true);
                CircularAnimUtil.show(btn_bangding_confirm);
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * An inner class so its callbacks can reach the activity's send-SMS button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // When the minute is up, the label goes back and the button accepts taps again.
            btn_bangding_send_sms.setText("发送验证码");
            btn_bangding_send_sms.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is divided by 1000 with integer division. For example, 45300 ms
            // shows "45秒后获取".
            btn_bangding_send_sms.setClickable(false);
            btn_bangding_send_sms.setText(millisUntilFinished / 1000 + "秒后获取");
        }
    }


}
