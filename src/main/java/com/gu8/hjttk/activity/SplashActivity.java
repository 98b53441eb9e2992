/*
 * Runs the launch screen: it loads saved user fields, makes sure the phone-state and storage
 * permissions are held, asks the update server for version and review status, then asks the ad
 * server for a launch ad. Values pass between steps through static ConfigUtils fields (imei, ver,
 * uid) and the Hawk keys "pass" and "isFirstOpen". A failed or empty answer falls back to
 * toMainActivity, which waits two seconds. A shown ad instead starts a three-second countdown, and
 * its end or a tap on the skip text calls the same navigation. Both routes open FristStartActivity
 * on the first launch and MainActivity after that, then finish this activity.
 */
package com.gu8.hjttk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.ADDetaileEntity;
import com.gu8.hjttk.entity.UpdateEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.Core;
import com.gu8.hjttk.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotated methods below are called back by SplashActivityPermissionsDispatcher, which
 * decides whether to run, explain or deny the permission step.
 */
@RuntimePermissions
public class SplashActivity extends AppCompatActivity {
    /**
     * Hidden by toMainActivity so only the default splash image is left on screen.
     */
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    /**
     * Shows either the downloaded ad image or the default splash drawable; when an ad is shown,
     * tapping it opens the ad link.
     */
    @BindView(R.id.iv_shanping_ad)
    ImageView iv_shanping_ad;
    /**
     * Skip text: onTick rewrites it each second, and a tap on it ends the countdown at once.
     */
    @BindView(R.id.tv_shanping_ad)
    TextView tv_shanping_ad;

    /**
     * Static, so a delayed post from toMainActivity can still run after this activity has
     * finished; the isFinishing check in that runnable covers this case.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Like requestWindowFeature above, these flags are set before setContentView, because
        // window features can't be requested once the content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Created here so that the skip listener and toNext can both use it; it counts 3000 ms in
        // 1000 ms ticks but only starts once an ad has loaded.
        countDownTimer = new MyCountDownTimer(3000, 1000);
        tv_shanping_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳过
                countDownTimer.cancel();
                // cancel stops the scheduled finish, and the direct onFinish call navigates now;
                // if the timer was never started (no ad), this still navigates, and the pending
                // toMainActivity post later sees isFinishing and returns.
                countDownTimer.onFinish();
            }
        });

        // Restored before any request, because toNext sends ConfigUtils.uid with the ad query.
        ConfigUtils.uid=ConfigUtils.getSP(this,"uid");
        ConfigUtils.username=ConfigUtils.getSP(this,"username");
        ConfigUtils.usericon=ConfigUtils.getSP(this,"usericon");
        // Below API 23, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initInfoTo();
        } else {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)&& (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                initInfoTo();
            } else {
                // Without both grants, the dispatcher shows a rationale or asks the system; the
                // answer comes back through onRequestPermissionsResult.
                SplashActivityPermissionsDispatcher.initInfoWithCheck(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can track when this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Used when the permissions are already held: it saves the IMEI and version name both to
     * shared preferences and to ConfigUtils, then picks the network or offline path.
     */
    private void initInfoTo() {
        Core core = new Core(this);
        ConfigUtils.putSP(this, "imei", core.getIMEI());
        ConfigUtils.imei = core.getIMEI();
        try {
            ConfigUtils.ver = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
            ConfigUtils.putSP(this, "ver", getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName);
            // When no network is active, both requests are skipped and the review flag "pass" is
            // set to 0 before navigating.
            if (checkNetworkState()){
                checkVerson();
            }else {
                Hawk.put("pass", 0);
                toMainActivity();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, only the stack trace is printed, and no request or
            // navigation follows.
            e.printStackTrace();
        }
    }

    //需要获得以下权限
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initInfo() {
        // Reached through the dispatcher after the grant; it only fills ConfigUtils.imei and ver,
        // and checkVerson is then started from onRequestPermissionsResult.
        Core core = new Core(this);
        ConfigUtils.imei = core.getIMEI();
        try {
            ConfigUtils.ver = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //当已经已申请过权限，被拒绝，再次申请权限时调用
    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForPhone(PermissionRequest request) {
        // Shown when the user has denied the permissions before; the dialog lets them try again or
        // give up.
        showRationaleDialog("程序需要访问手机状态", request);
    }

    //永久禁止
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPhoneNeverAskAgain() {
        // A permanent denial finishes the screen and ends the process, since the launch flow can't
        // go on without the IMEI.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
        System.exit(0);
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void phoneDenied() {
        // Same exit as the permanent-denial case, used for a plain denial or a cancelled
        // rationale.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs first, so initInfo has set imei and ver before checkVerson reads
        // them; its denial callbacks call System.exit, so the check below is only reached after a
        // grant.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

        //手机状态权限和存储权限都得到授予时
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkVerson();
        } else {
            // Any permission still missing ends the process instead of continuing the launch.
            System.exit(0);
        }
    }

    /**
     * Not cancelable, so back or an outside tap can't close it; the user must press one of the two
     * buttons. proceed asks the system again, and cancel leads to phoneDenied.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * Asks the update server for version and review data; every branch of the answer ends in
     * toNext, toMainActivity, an update dialog, or a process exit.
     */
    private void checkVerson() {
        Map<String, String> map = new HashMap<>();
        // Whole seconds, e.g. 1234567890123 ms becomes "1234567890".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);//发送时间当前时间戳
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        // The signature is computed from all five map entries, so it has to be built after the map
        // is complete.
        String sign = ConfigUtils.getRequestParamString(map);
        // This string is only written to the log; the real request is built from the map and the
        // signature below.
        String url = "http://update.example/index.php?tp=api/get_versionNum&appid=0&imei="+ConfigUtils.imei+"&pt="+ConfigUtils.pt+"&t="+t+"&ver="+ConfigUtils.ver+"&sign="+sign;
        Log.e("hsh",url);
        Network.get(RequestObservable.getApi("http://update.example/").getUpdateInfo("api/get_versionNum", map, sign), new CallBackListener<UpdateEntity>() {
            @Override
            public boolean onSuccess(final UpdateEntity updateEntity) {
                // Any status other than "1" counts as a failed check: pass is set to 0 and the ad
                // step is skipped.
                if (updateEntity.getStatus().equals("1")) {
                    if (updateEntity.getData().getIs_invite().equals("1")) {
                        ConfigUtils.openInvite = true;
                    } else {
                        ConfigUtils.openInvite = false;
                    }
                    // is_realease "0" means the review state, stored as pass 0; any other value
                    // stores pass 1 and goes straight to the ad step.
                    if (updateEntity.getData().getIs_realease().equals("0")) {
                        //审核状态
                        Hawk.put("pass", 0);
                        // update_type "1" offers an optional update, "2" forces one, and any other
                        // value moves on without a dialog.
                        if (updateEntity.getData().getUpdate_type().equals("1")) {
                            //可升级可取消的
                            new AlertDialog.Builder(SplashActivity.this).setTitle("有新版本了").setMessage(updateEntity.getData().getUpdate_info()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Declining the optional update continues to the ad step as if
                                    // there were no update.
                                    toNext();
                                }
                            }).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.showToast(SplashActivity.this, "开始下载");
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(updateEntity.getData().getUpdate_url());
                                    intent.setData(content_url);
                                    // Opens the update link in an outside viewer; the splash
                                    // screen does not navigate any further on this path.
                                    startActivity(intent);
                                }
                            }).create().show();

                        } else if(updateEntity.getData().getUpdate_type().equals("2")){
                            //强制升级
                            new AlertDialog.Builder(SplashActivity.this).setTitle("有新版本了").setMessage(updateEntity.getData().getUpdate_info()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On a forced update, "取消" ends the whole process, so the app
                                    // can only be used after updating.
                                    System.exit(0);
                                }
                            }).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.showToast(SplashActivity.this, "开始下载");
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(updateEntity.getData().getUpdate_url());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }).create().show();
                        }else {
                            toNext();
                        }

                    } else {
                        //过审状态
                        Hawk.put("pass", 1);
                        toNext();
                    }

                } else {
                    Hawk.put("pass", 0);
                    toMainActivity();
                }
                // The returned false is the callback's result for the network helper; none of the
                // branches above depend on it.
                return false;
            }

            @Override
            public void onError(String msg) {
                // A network or parse error gives the same result as a failed status: pass 0 and
                // the default navigation.
                Hawk.put("pass", 0);
                toMainActivity();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the ad server for the launch-position ad and shows it with the countdown, or falls back
     * to toMainActivity when there is no usable ad.
     */
    private void toNext() {

        Map<String, String> map = new HashMap<>();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);//发送时间当前时间戳
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        // Unlike checkVerson, pt is fixed at "1" here instead of read from ConfigUtils.pt.
        map.put("pt", "1");
        map.put("uid", ConfigUtils.uid);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("ac", "ad");
        map.put("op", "adment");
        // "开机" selects the ad slot shown at app launch.
        map.put("position", "开机");

        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://ads.example/").getADDetaile(map, sign), new CallBackListener<ADDetaileEntity>() {
            @Override
            public boolean onSuccess(ADDetaileEntity adDetaileEntity) {
                if (adDetaileEntity.getStatus().equals("1")) {
                    List<ADDetaileEntity.DataBean> dataBeanList = adDetaileEntity.getData();
                    // Only the first item of the list is used; an empty list falls through to the
                    // default navigation.
                    if (dataBeanList.size() > 0) {
                        // dstatus "1" means the ad is shown; any other value skips it.
                        if (dataBeanList.get(0).getDstatus().equals("1")) {
                            shanpingADurl = dataBeanList.get(0).getLink();
                            shanpingADpic = dataBeanList.get(0).getImage();
                            // An empty image URL leaves the view unchanged; white_bg is shown
                            // while the image loads and when loading fails.
                            if (!TextUtils.isEmpty(shanpingADpic)) {
                                Picasso.with(SplashActivity.this).load(shanpingADpic).error(R.drawable.white_bg)      // optional
                                        .placeholder(R.drawable.white_bg).into(iv_shanping_ad);
                            }
                            // The link is read when the tap happens, so the value set just above
                            // is used; an empty link makes the tap do nothing.
                            iv_shanping_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(shanpingADurl)) {
                                        Uri uri = Uri.parse(shanpingADurl);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    }
                                }
                            });
                            //启动倒计时
                            countDownTimer.start();
                        } else {
                            // No active ad: fall back to the default splash with its two-second
                            // delay.
                            toMainActivity();
                        }
                    } else {
                        toMainActivity();
                    }
                } else {
                    toMainActivity();
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                toMainActivity();
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Start as empty strings so the isEmpty checks in toNext hold before any ad has been received.
     */
    private String shanpingADurl = "";
    private String shanpingADpic = "";
    /**
     * Assigned in onCreate, before any path that can start, cancel or finish it.
     */
    private MyCountDownTimer countDownTimer;

    /**
     * Default path: shows the built-in splash image, hides the bottom image and navigates after
     * 2000 ms instead of running the ad countdown.
     */
    public void toMainActivity() {
        iv_shanping_ad.setImageDrawable(getResources().getDrawable(R.drawable.shanping));
        iv_bottom.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;   // the splash already went on (跳过)
                // A missing key reads as true, so a fresh install goes to FristStartActivity; the
                // flag is written false before that start, so every later launch opens
                // MainActivity.
                boolean isFirstOpen = Hawk.get("isFirstOpen", true);
                if (isFirstOpen){
                    Intent intent = new Intent(SplashActivity.this, FristStartActivity.class);
                    Hawk.put("isFirstOpen", false);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }, 2000);
    }

    /**
     * 开屏广告倒计时，结束后跳转
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Same navigation as the runnable in toMainActivity; it runs when the countdown ends or
         * when the skip text is tapped.
         */
        @Override
        public void onFinish() {
            if (isFinishing()) return;   // the splash already went on
            boolean isFirstOpen = Hawk.get("isFirstOpen", true);
            if (isFirstOpen){
                Intent intent = new Intent(SplashActivity.this, FristStartActivity.class);
                Hawk.put("isFirstOpen", false);
                startActivity(intent);
            }else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            }
            SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 2999 ms left shows "跳过 2秒".
            tv_shanping_ad.setText("跳过 " + millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 检测网络状态
     */
    private boolean checkNetworkState(){
        // Stays false when there is no active network; otherwise it returns whether that network
        // reports itself as available.
        boolean flag = false;
        //得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        //去进行判断网络是否连接
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        return flag;
    }
}
