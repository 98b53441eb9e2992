/*
 * Shows the user's profile screen: it binds its views through ButterKnife, fills in the avatar,
 * name and invite code from ConfigUtils, and hides the download and invite rows depending on
 * stored flags. Most row clicks start another activity through IntentUtils, while the invite row
 * calls startActivity directly. Two rows call the server: rl_qq fetches a group key and opens a
 * custom-scheme URI, and rl_tequan shows a dialog that checks a privilege code. On success that
 * dialog stores the returned memberLevel in shared preferences, so the next tap only shows a
 * toast. Both requests build their parameters the same way and sign them with
 * ConfigUtils.getRequestParamString.
 */
package com.gu8.hjttk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.AccountManagerActivity;
import com.gu8.hjttk.activity.CollectActivity;
import com.gu8.hjttk.activity.DownloadActivity;
import com.gu8.hjttk.activity.HistoryActivity;
import com.gu8.hjttk.activity.InviteActivity;
import com.gu8.hjttk.activity.SettingActivity;
import com.gu8.hjttk.activity.SuggestActivity;
import com.gu8.hjttk.base.BaseFragment;
import com.gu8.hjttk.entity.QQEntity;
import com.gu8.hjttk.entity.TequanEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.RoundImageView;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class SelfFragment extends BaseFragment {


    /**
     * These fields are filled by SelfFragment_ViewBinding when ButterKnife.bind runs and set back
     * to null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.my_scroll_view)
    ScrollView my_scroll_view;
    @BindView(R.id.iv_user)
    RoundImageView iv_user;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.tv_tixian_id)
    TextView tv_tixian_id;
    @BindView(R.id.rl_invite)
    RelativeLayout rl_invite;

    /**
     * Empty because this screen loads nothing here; its content comes from ConfigUtils, Hawk and
     * shared preferences in initData and onResume.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self;
    }

    @Override
    protected void initView(View view) {
        // Binding has to happen before any bound field is touched; otherwise rl_invite below and
        // every field used in initData and onResume would still be null.
        ButterKnife.bind(this, view);
        // When invites are turned off the whole invite row is removed from the layout, so its
        // click handler can no longer be reached.
        if (!ConfigUtils.openInvite) {
            rl_invite.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A stored "pass" value equal to the Integer 1 hides the download row and gives it no
        // listener; any other value makes the row open DownloadActivity. The comparison is against
        // Integer 1, so a stored String "1" takes the other branch.
        if (Hawk.get("pass").equals(1)){
            rl_download.setVisibility(View.GONE);
        }else {
            rl_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DownloadActivity.class);
                    IntentUtils.getInstance().startActivity(mContext, intent);
                }
            });
        }

        iv_user.setType(0);
        // A null or empty usericon skips the load and leaves whatever the layout shows. Otherwise
        // Picasso fetches the image scaled to a 60dp square and decodes it as RGB_565, which uses
        // two bytes per pixel instead of four. If loading fails it falls back to error_user.
        if (!TextUtils.isEmpty(ConfigUtils.usericon)) {
            Picasso.with(mContext).load(ConfigUtils.usericon).resize(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60)).error(R.drawable.error_user).config(Bitmap.Config.RGB_565).into(iv_user);
        }
    }

    @OnClick(R.id.iv_user)
    public void iv_user(View view) {
        Intent intent = new Intent(mContext, AccountManagerActivity.class);
        IntentUtils.getInstance().startActivity(mContext, intent);

    }


    /**
     * Runs each time the screen comes back to the front, so the name, invite code and avatar show
     * the values ConfigUtils holds at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        iv_user.setType(0);
        // The name and invite line are only updated when username is not the string "0"; otherwise
        // they keep their previous text. With invites off the invite line is hidden; with invites
        // on it shows the label followed by the stored uid preference.
        if (!ConfigUtils.username.equals("0")) {
            tv_user_name.setText(ConfigUtils.username);
            if (!ConfigUtils.openInvite) {
                tv_tixian_id.setVisibility(View.GONE);
            } else {
                tv_tixian_id.setText("专属邀请码:" + ConfigUtils.getSP(getActivity(), "uid"));
            }
        }
        if (!TextUtils.isEmpty(ConfigUtils.usericon)) {
            Picasso.with(mContext).load(ConfigUtils.usericon).resize(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60)).error(R.drawable.error_user).config(Bitmap.Config.RGB_565).into(iv_user);
        }
    }


    @OnClick(R.id.rl_setting)
    public void rl_setting(View view) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        IntentUtils.getInstance().startActivity(mContext, intent);
    }

    @OnClick(R.id.rl_suggest)
    public void rl_suggest(View view) {
        Intent intent = new Intent(mContext, SuggestActivity.class);
        IntentUtils.getInstance().startActivity(mContext, intent);
    }

    @OnClick(R.id.rl_collect)
    public void rl_collect(View view) {
        Intent intent = new Intent(mContext, CollectActivity.class);
        IntentUtils.getInstance().startActivity(mContext, intent);
    }

    @OnClick(R.id.rl_history)
    public void rl_history(View view) {
        Intent intent = new Intent(mContext, HistoryActivity.class);
        IntentUtils.getInstance().startActivity(mContext, intent);
    }

    @OnClick(R.id.rl_qq)
    public void rl_qq(View view) {

        // The timestamp is in whole seconds, so 1700000123456 ms becomes "1700000123".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        // The same map is both sent and passed to getRequestParamString to compute sign. Any
        // parameter added later must therefore be put in before the sign line, or it will not be
        // covered by the signature.
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", ConfigUtils.uid);
        map.put("page", "1");
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.example/").joinQqGroup("api/qq_group", map, sign), new CallBackListener<QQEntity>() {
            @Override
            public boolean onSuccess(QQEntity qqEntity) {
                // Only status "1" does anything. The returned key is appended to a fixed URI whose
                // url parameter is already percent-encoded, so the key is added as it is. Any
                // other status gives no feedback.
                if (qqEntity.getStatus().equals("1")) {
                    String key = qqEntity.data.key;
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
                    // startActivity throws when no installed app handles the URI; catching it
                    // keeps the tap from crashing the fragment.
                    try {
                        startActivity(intent);

                    } catch (Exception e) {
                        // 未安装手Q或安装的版本不支持

                    }
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(mContext, "加群失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.rl_tequan)
    public void rl_tequan(View view) {
        // A stored memberLevel of "1" means the privilege is already active, so only a toast is
        // shown and no dialog is built.
        if (ConfigUtils.getSP(getActivity(), "memberLevel").equals("1")) {
            ToastUtils.showToast(getActivity(), "您已成功激活限期特权");
        } else {
            // Each tap builds a new dialog. Its three buttons are wired below, and the dialog is
            // shown only at the end.
            final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FS);
            dialog.setContentView(R.layout.tequan_dialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕分辨率
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            // The size is a fraction of the screen in pixels. The multiplication runs before the
            // int division, so a 1080x1920 screen gives a dialog 756 wide and 864 high.
            lp.width = (int) (screenWidth * 14 / 20); // 宽度
            lp.height = (int) (screenHeight * 9 / 20); // 高度
            lp.alpha = 0.9f; // 透明度
            dialogWindow.setAttributes(lp);
            // Touches outside the dialog do not close it, so the positive and negative buttons are
            // the intended ways out.
            dialog.setCanceledOnTouchOutside(false);

            final EditText etTequan = (EditText) dialog.findViewById(R.id.ed_tequan);
            final TextView tv_tequan_positive = (TextView) dialog.findViewById(R.id.tv_tequan_positive);
            tv_tequan_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entered text is sent as it is, even when empty. The request map matches
                    // the one in rl_qq, with code in place of page.
                    String tuquan = etTequan.getText().toString();
                    Long tsLong = System.currentTimeMillis() / 1000;
                    String t = String.valueOf(tsLong);
                    Map<String, String> map = new HashMap<>();
                    map.put("appid", ConfigUtils.appid);
                    map.put("imei", ConfigUtils.imei);
                    map.put("pt", ConfigUtils.pt);
                    map.put("ver", ConfigUtils.ver);
                    map.put("t", t);
                    map.put("uid", ConfigUtils.uid);
                    map.put("code", tuquan);
                    String sign = ConfigUtils.getRequestParamString(map);
                    Network.get(RequestObservable.getApi("http://api.example/").getCheckCode("api/check_code", map, sign), new CallBackListener<TequanEntity>() {
                        @Override
                        public boolean onSuccess(TequanEntity tequanEntity) {

                            // Status "1" shows the server message, stores the new memberLevel so
                            // the next tap on rl_tequan takes the early toast branch, and closes
                            // the dialog. Status "0" keeps the dialog open for another try, and
                            // any other status does nothing.
                            if (tequanEntity.getStatus().equals("1")) {
                                ToastUtils.showToast(getActivity(), tequanEntity.getMsg());
                                ConfigUtils.putSP(getActivity(), "memberLevel", tequanEntity.getData().getMemberLevel());

                                dialog.dismiss();

                            } else if (tequanEntity.getStatus().equals("0")) {
                                ToastUtils.showToast(getActivity(), "特权码不正确");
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
            });

            final TextView tv_tequan_get = (TextView) dialog.findViewById(R.id.tv_tequan_get);
            tv_tequan_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the web page through whatever app handles ACTION_VIEW and leaves the
                    // dialog open behind it.
                    Uri uri = Uri.parse("http://www.site.example/tequan.html");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            });

            final TextView tv_tequan_negative = (TextView) dialog.findViewById(R.id.tv_tequan_negative);
            tv_tequan_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


    }

    /**
     * This row starts InviteActivity directly rather than through IntentUtils, and it is hidden
     * entirely when ConfigUtils.openInvite is false.
     */
    @OnClick(R.id.rl_invite)
    public void rl_invite(View view) {

        startActivity(new Intent(getActivity(), InviteActivity.class));
    }
}
