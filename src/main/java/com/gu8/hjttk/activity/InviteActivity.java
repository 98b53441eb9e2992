/*
 * Shows the user's earnings screen. On every start it makes two signed requests to the profit
 * endpoint: one for the balance and withdrawal status, one for the list of referred users. The
 * balance request writes shared static fields on ConfigUtils (TiXian, UserBalance, TixianRulePic),
 * and the withdraw button later decides what to show from those fields, so its behaviour depends
 * on the last fetch that succeeded. Withdrawing goes through a dialog where the user picks a
 * payout way, kept in the tixian field, before confirm posts the request; success clears the
 * choice and calls onStart again to refresh the figures. A separate button fetches share content
 * from the server and opens the share sheet with it.
 */
package com.gu8.hjttk.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.InviteAdapter;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.InviteListEntity;
import com.gu8.hjttk.entity.ShareEntity;
import com.gu8.hjttk.entity.UserBalanceEntity;
import com.gu8.hjttk.entity.UserTixianEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends BaseActivity {
    private InviteAdapter adapter;
    private boolean alipay = true;
    /**
     * Chosen payout way: empty means nothing picked, otherwise "alipay" or "weixin". The confirm
     * button refuses to submit while it is empty. It is reset to empty on cancel, after a
     * successful withdrawal and on any key press.
     */
    private String tixian = "";
    /**
     * Server message explaining why withdrawal is blocked, shown in the forbid dialog. It is
     * filled only when the balance response reports userStatus "2", and stays empty until such a
     * response arrives.
     */
    private String forbid = "";

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    /**
     * Bound to the toolbar's tv_download_manager view, which this screen reuses as its rules link.
     */
    @BindView(R.id.tv_download_manager)
    TextView tv_invite_manager;
    @BindView(R.id.lv_invite)
    ListView lv_invite;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.tv_tixian_history)
    TextView tv_tixian_history;
    @BindView(R.id.tv_yaoqingma)
    TextView tv_yaoqingma;
    @BindView(R.id.tv_invite_total)
    TextView tv_invite_total;
    @BindView(R.id.tv_invite_friend)
    TextView tv_invite_friend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite, true);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout. initView then relies on those fields being set.
        ButterKnife.bind(InviteActivity.this);
        initView();
    }

    private void initView() {
        toolbar_title.setText("我的收益");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        icon_tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_invite_manager.setVisibility(View.VISIBLE);
        tv_invite_manager.setText("活动规则");
        tv_invite_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, TixianRuleActivity.class));
            }
        });
        // The invite code is shown only when the openInvite flag is set, and it is the stored uid
        // itself.
        if (ConfigUtils.openInvite) {
            tv_yaoqingma.setVisibility(View.VISIBLE);
            tv_yaoqingma.setText("专属邀请码:" + ConfigUtils.getSP(this, "uid"));
        }

    }

    /**
     * Any key, not just back, clears the pending payout choice before the default key handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        tixian = "";
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs each time the screen becomes visible and is also called directly after a successful
     * withdrawal, so the balance and the list are re-fetched every time. Both requests share one
     * uid and one timestamp t in whole seconds; for example, 12345 ms gives "12".
     */
    @Override
    protected void onStart() {
        super.onStart();
        String uid = ConfigUtils.getSP(InviteActivity.this, "uid");
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> balanceMap = new HashMap<>();
        balanceMap.put("appid", ConfigUtils.appid);
        balanceMap.put("imei", ConfigUtils.imei);
        balanceMap.put("pt", "1");
        balanceMap.put("ver", ConfigUtils.ver);
        balanceMap.put("t", t);
        balanceMap.put("uid", uid);
        balanceMap.put("op", "sumTotal");
        balanceMap.put("isWithdraw", "0");
        // The signature covers the whole map, so any parameter added to this request must be put
        // in before this call.
        String balanceSign = ConfigUtils.getRequestParamString(balanceMap);
        Network.get(RequestObservable.getApi("http://api.app.example/").getUserBalance("api/my_profit", balanceMap, balanceSign), new CallBackListener<UserBalanceEntity>() {
            @Override
            public boolean onSuccess(UserBalanceEntity userBalanceEntity) {
                // Status "1" with data present is the only case that updates state. A userStatus
                // of "2" blocks withdrawal and stores the reason; any other userStatus allows it.
                if (userBalanceEntity.getStatus().equals("1") && userBalanceEntity.getData() != null) {
                    ConfigUtils.TixianRulePic = userBalanceEntity.getData().getRuleImg();
                    if (userBalanceEntity.getData().getUserStatus().equals("2")) {
                        ConfigUtils.TiXian = false;
                        forbid = userBalanceEntity.getData().getMsg();
                    } else {
                        ConfigUtils.TiXian = true;
                    }
                    if (userBalanceEntity.getData() != null) {
                        ConfigUtils.UserBalance = userBalanceEntity.getData().getSumTotal();
                    }
                }
                // Runs even when the status is not "1", so the label then shows whatever
                // UserBalance already held from an earlier fetch.
                tv_invite_total.setText("" + ConfigUtils.UserBalance);
                return false;
            }

            // Failures are ignored here; the label and the ConfigUtils fields keep their previous
            // values.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", uid);
        map.put("op", "recommendUserList");
        String sign = ConfigUtils.getRequestParamString(map);
        // Same endpoint and sign scheme as the balance request, but op asks for the list of
        // referred users.
        Network.get(RequestObservable.getApi("http://api.app.example/").getInviteList("api/my_profit", map, sign), new CallBackListener<InviteListEntity>() {
            @Override
            public boolean onSuccess(InviteListEntity inviteListEntity) {
                if (inviteListEntity.getStatus().equals("1")) {
                    if (inviteListEntity.getData() != null) {
                        // Each successful fetch builds a fresh adapter instead of updating the old
                        // one. When data is null, the previously shown list stays in place.
                        adapter = new InviteAdapter(InviteActivity.this, inviteListEntity.getData());
                        lv_invite.setAdapter(adapter);
                    }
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

    /**
     * Decides from the values left by the last balance fetch. If withdrawal is blocked, the forbid
     * dialog opens. If the balance is under 5, a toast appears. Otherwise the withdraw dialog
     * opens.
     */
    @OnClick(R.id.tv_tixian)
    public void tv_tixian(View v) {
        if (!ConfigUtils.TiXian) {
            final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setContentView(R.layout.dialog_forbid_tixian);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            lp.x = 0;
            lp.y = 0;
            // The width is 16/20 of the screen. On a screen 1080 px wide, 1080*16 = 17280 and
            // 17280/20 = 864 px; multiplying first keeps integer division from dropping the
            // fraction. The height here is a third of the screen.
            lp.width = screenWidth * 16 / 20;
            lp.height = screenHeight / 3;
            lp.alpha = 0.9f;
            dialogWindow.setAttributes(lp);
            // Tapping outside does not close it; it closes through its confirm view or the back
            // key.
            dialog.setCanceledOnTouchOutside(false);
            TextView tv_forbid = dialog.findViewById(R.id.tv_forbid);
            tv_forbid.setText(forbid);
            TextView tv_forbid_comfire = dialog.findViewById(R.id.tv_forbid_comfire);
            tv_forbid_comfire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Withdrawal needs UserBalance of at least 5. For example, a balance of 4 shows the
            // toast and no dialog.
            if (ConfigUtils.UserBalance < 5) {
                ToastUtils.showToast(this, "今日可提现金额不足5元");
            } else {
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setContentView(R.layout.tixian_dialog);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                lp.x = 0;
                lp.y = 0;
                lp.width = screenWidth * 16 / 20;
                // Same sizing as the forbid dialog, except the height is half the screen to fit
                // the payout choices.
                lp.height = screenHeight / 2;
                lp.alpha = 0.9f;
                dialogWindow.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(false);
                ImageView iv_tixian_close = dialog.findViewById(R.id.iv_tixian_close);
                iv_tixian_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(InviteActivity.this, "提现取消");
                        tixian = "";
                        dialog.dismiss();
                    }
                });
                TextView tv_tixian_number = dialog.findViewById(R.id.tv_tixian_number);
                tv_tixian_number.setText("" + ConfigUtils.UserBalance);
                final EditText et_tixian_alipay = dialog.findViewById(R.id.et_tixian_alipay);
                final TextView tv_tixian_confirm = dialog.findViewById(R.id.tv_tixian_confirm);
                // Confirm starts in its unselected look until a payout way is chosen or account
                // text is typed.
                tv_tixian_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.confrim_unselect));
                final LinearLayout ll_tixian_alipay = dialog.findViewById(R.id.ll_tixian_alipay);
                final LinearLayout ll_tixian_weixin = dialog.findViewById(R.id.ll_tixian_weixin);
                ll_tixian_alipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With "alipay", confirm looks active only when the account field already
                        // has text. Otherwise it falls back to the unselected look set just above.
                        tixian = "alipay";
                        et_tixian_alipay.setCursorVisible(true);
                        tv_tixian_confirm.setTextColor(getResources().getColor(R.color.color_00));
                        tv_tixian_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.confrim_unselect));
                        ll_tixian_alipay.setBackgroundColor(getResources().getColor(R.color.color_main_tab));
                        ll_tixian_weixin.setBackgroundColor(getResources().getColor(R.color.color_white));
                        //输入框有内容时，确定按钮颜色改变
                        if (!TextUtils.isEmpty(et_tixian_alipay.getText().toString())) {
                            tv_tixian_confirm.setTextColor(getResources().getColor(R.color.color_white));
                            tv_tixian_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.confrim_select));
                        }
                    }
                });
                ll_tixian_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing "weixin" makes confirm look active at once, whatever the
                        // account field holds.
                        tixian = "weixin";
                        et_tixian_alipay.setCursorVisible(false);
                        tv_tixian_confirm.setTextColor(getResources().getColor(R.color.color_white));
                        tv_tixian_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.confrim_select));
                        ll_tixian_alipay.setBackgroundColor(getResources().getColor(R.color.color_white));
                        ll_tixian_weixin.setBackgroundColor(getResources().getColor(R.color.color_main_tab));
                    }
                });
                TextView tv_tixian_copy = dialog.findViewById(R.id.tv_tixian_copy);
                tv_tixian_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Puts a fixed account string on the clipboard for the user to paste
                        // elsewhere.
                        clipboard.setText("service_account01");
                        ToastUtils.showToast(InviteActivity.this, "复制成功");
                    }
                });
                et_tixian_alipay.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Restyles confirm on every edit, whichever payout way is chosen. This
                        // affects only how the button looks; submission is decided by the click
                        // handler below.
                        if (!TextUtils.isEmpty(et_tixian_alipay.getText())) {
                            tv_tixian_confirm.setTextColor(getResources().getColor(R.color.color_white));
                            tv_tixian_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.confrim_select));
                        } else {
                            tv_tixian_confirm.setTextColor(getResources().getColor(R.color.color_00));
                            tv_tixian_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.confrim_unselect));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                tv_tixian_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submission is gated only on a payout way being chosen. The account text
                        // is sent exactly as typed.
                        if (TextUtils.isEmpty(tixian)) {
                            tv_tixian_confirm.setFocusable(false);
                            ToastUtils.showToast(InviteActivity.this, "请选择一种支付方式");
                        } else {
                            String account = et_tixian_alipay.getText().toString();
                            String uid = ConfigUtils.getSP(InviteActivity.this, "uid");
                            Long tsLong = System.currentTimeMillis() / 1000;
                            String t = String.valueOf(tsLong);
                            String withdraw_way = "";
                            Map<String, String> map = new HashMap<>();
                            map.put("appid", ConfigUtils.appid);
                            map.put("imei", ConfigUtils.imei);
                            map.put("pt", "1");
                            map.put("ver", ConfigUtils.ver);
                            map.put("t", t);
                            map.put("uid", uid);
                            map.put("op", "addWithdrawInfo");
                            map.put("account", account);
                            // The request always withdraws the whole current balance, sent as its
                            // string form.
                            map.put("cash", "" + ConfigUtils.UserBalance);
                            // Maps the choice to the server's code: "alipay" becomes "1" and
                            // "weixin" becomes "2". Any other value would send an empty
                            // withdraw_way.
                            if (tixian.equals("alipay")) {
                                withdraw_way = "1";
                            } else if (tixian.equals("weixin")) {
                                withdraw_way = "2";
                            }
                            map.put("withdraw_way", withdraw_way);
                            String sign = ConfigUtils.getRequestParamString(map);
                            Network.get(RequestObservable.getApi("https://api.app.example/").getUserTixian("api/my_profit", map, sign), new CallBackListener<UserTixianEntity>() {
                                @Override
                                public boolean onSuccess(UserTixianEntity userTixianEntity) {
                                    if (userTixianEntity.getStatus().equals("1")) {
                                        if (tixian.equals("alipay")) {
                                            ToastUtils.showToast(InviteActivity.this, "本次提现金额将会在一个工作日内发到指定账户");
                                        } else if (tixian.equals("weixin")) {
                                            ToastUtils.showToast(InviteActivity.this, "本次提现金额将会在一个工作日内发到指定微信号\n（添加微信客服记得备注注册手机号哦）");
                                        }
                                        // The choice is cleared and the dialog closed before
                                        // onStart re-fetches, so the label and the TiXian and
                                        // UserBalance fields reflect the new balance.
                                        tixian = "";
                                        dialog.dismiss();
                                        onStart();
                                    } else {
                                        // On a non-"1" status the server message is shown and the
                                        // dialog stays open, so the user can retry.
                                        ToastUtils.showToast(InviteActivity.this, userTixianEntity.getMsg());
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
                    }
                });
                dialog.show();

            }
        }
    }

    @OnClick(R.id.tv_tixian_history)
    public void tv_tixian_history(View v) {
        startActivity(new Intent(InviteActivity.this, TixianHistoryActivity.class));
    }


    @OnClick(R.id.tv_invite_friend)
    public void tv_invite_friend(View v) {
        showShare();
    }

    /**
     * 分享
     */
    private void showShare() {
        // Declared final so the network callback can fill it in and show it once the share data
        // arrives.
        final OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        // pt comes from ConfigUtils here, while the profit requests send a literal "1".
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        String sign = ConfigUtils.getRequestParamString(map);
        // The share sheet opens only if this request returns status "1". Other statuses do
        // nothing, and a network error shows a failure toast.
        Network.get(RequestObservable.getApi("http://api.app.example/").getShrae("api/share", map, sign),
                new CallBackListener<ShareEntity>() {
                    @Override
                    public boolean onSuccess(ShareEntity shareEntity) {
                        if (shareEntity.getStatus().equals("1")) {
                            // The same url value is used as the title link, the share link and the
                            // site link, and the description is used as both the text and the
                            // comment.
                            ShareEntity.DataBean dataBean = shareEntity.getData();
                            // title标题，微信、QQ和QQ空间等平台使用
                            oks.setTitle(dataBean.getTitle());
                            // titleUrl是标题的网络链接，QQ和QQ空间等使用
                            oks.setTitleUrl(dataBean.getUrl());
                            // text是分享文本，所有平台都需要这个字段
                            oks.setText(dataBean.getDesc());
                            // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
                            oks.setImageUrl(dataBean.getIcon());

                            // url仅在微信（包括好友和朋友圈）中使用
                            oks.setUrl(dataBean.getUrl());
                            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
                            oks.setComment(dataBean.getDesc());
                            // site是分享此内容的网站名称，仅在QQ空间使用
                            oks.setSiteUrl(dataBean.getUrl());
                            // 启动分享GUI
                            oks.show(InviteActivity.this);
                        }
                        return false;
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(InviteActivity.this, "操作失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
