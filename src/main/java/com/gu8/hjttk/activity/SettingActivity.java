/*
 * Settings screen that keeps two on/off preferences, the "newsPush" and "network" keys, in Hawk
 * storage, and links to an about screen, account management and an update check. onCreate first
 * fills any missing key with true. It then wires each SwitchView so a toggle writes its new state
 * back, and finally sets both switches from storage. The update check signs a parameter map, asks
 * the server for version info and, when a newer build is reported, shows a dialog whose confirm
 * button passes the download address to an ACTION_VIEW intent. The account screen is started for
 * result with request code 103, and its return closes this screen too.
 */
package com.gu8.hjttk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.UpdateEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.sv_push)
  public SwitchView sv_push;
  @BindView(R.id.sv_network)
  public SwitchView sv_network;
  @BindView(R.id.toolbar_title)
  TextView toolbar_title;
  @BindView(R.id.icon_tool_bar_back)
  ImageView icon_tool_bar_back;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate so the flag already holds false while the base class's
    // onCreate runs.
    needImmersive = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting, true);
    ButterKnife.bind(this);
    toolbar_title.setText("设置");
    icon_tool_bar_back.setVisibility(View.VISIBLE);
    // Missing keys default to true, and this must happen before the boolean casts further down,
    // because casting a null Hawk result to boolean would throw a NullPointerException on
    // unboxing.
    if (Hawk.get("newsPush") == null) {
      Hawk.put("newsPush", true);
    }
    if (Hawk.get("network") == null) {
      Hawk.put("network", true);
    }
    // Each toggle both updates the switch's visual state and persists it, so the stored value
    // follows the last user action.
    sv_push.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      @Override
      public void toggleToOn(SwitchView switchView) {
        sv_push.setOpened(true);
        Hawk.put("newsPush", true);
      }

      @Override
      public void toggleToOff(SwitchView switchView) {
        sv_push.setOpened(false);
        Hawk.put("newsPush", false);
      }
    });
    sv_network.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      @Override
      public void toggleToOn(SwitchView switchView) {
        sv_network.setOpened(true);
        Hawk.put("network", true);
      }

      @Override
      public void toggleToOff(SwitchView switchView) {
        sv_network.setOpened(false);
        Hawk.put("network", false);
      }
    });
    // The switches are set from storage on every onCreate, so a fresh launch shows what was last
    // saved, which is true on first run.
    if ((boolean) (Hawk.get("newsPush"))) {
      sv_push.setOpened(true);
    } else {
      sv_push.setOpened(false);
    }
    if ((boolean) (Hawk.get("network"))) {
      sv_network.setOpened(true);
    } else {
      sv_network.setOpened(false);
    }
  }

  @OnClick(R.id.tv_about)
  public void tv_about(View view) {
    Intent intent = new Intent(this, AboutActivity.class);
    IntentUtils.getInstance().startActivity(this, intent);
  }

  @OnClick(R.id.tv_update_version)
  public void tv_update_version(View v) {
    // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes "1700000000"; the signature
    // is computed over appid, imei, pt, ver and t and sent alongside the same map.
    Map<String, String> map = new HashMap<String, String>();
    Long tsLong = System.currentTimeMillis() / 1000;
    String t = tsLong.toString();
    map.put("appid", ConfigUtils.appid);
    map.put("imei", ConfigUtils.imei);
    map.put("pt", ConfigUtils.pt);
    map.put("ver", ConfigUtils.ver);
    map.put("t", t);
    String sign = ConfigUtils.getRequestParamString(map);
    // This string is only logged; the request itself goes through getUpdateInfo with the map and
    // sign.
    String updateUrl = "http://api.example/index.php?tp=api/get_versionNum&appid=0&imei=" + ConfigUtils.imei + "&pt=" + ConfigUtils.pt + "&t=" + t + "&ver=" + ConfigUtils.ver + "&sign=" + sign;
    Log.e("hsh", updateUrl);
    Network.get(RequestObservable.getApi("https://api.example/").getUpdateInfo("api/get_versionNum", map, sign), new CallBackListener<UpdateEntity>() {
      @Override
      public boolean onSuccess(UpdateEntity updateEntity) {
        // A dialog appears only when status is "1" and update_type is "1" or "2"; status "1" with
        // any other type shows the up-to-date toast, and any other status shows nothing.
        if (updateEntity.getStatus().equals("1")) {
          if (updateEntity.getData().getUpdate_type().equals("1") || updateEntity.getData().getUpdate_type().equals("2")) {
            new AlertDialog.Builder(SettingActivity.this).setTitle("有新版本了")
                .setMessage(updateEntity.getData().getUpdate_info())
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.showToast(SettingActivity.this, "开始下载");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The download itself is left to whichever app resolves this ACTION_VIEW
                    // intent for the update URL.
                    Uri content_url = Uri.parse(updateEntity.getData().getUpdate_url());
                    intent.setData(content_url);
                    startActivity(intent);

                  }
                })
                .create()
                .show();
          } else {
            ToastUtils.showToast(SettingActivity.this, "当前已是最新版本了");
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

  @OnClick(R.id.tv_manager_account)
  public void tv_manager_account(View view) {
    Intent intent = new Intent(this, AccountManagerActivity.class);
    IntentUtils.getInstance().startActivityforResult(this, intent, 103);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 103 matches the account manager launch, so this screen closes when that one
    // returns, whatever the result code.
    if (requestCode == 103) {
      finish();
    }
  }

  @OnClick(R.id.icon_tool_bar_back)
  public void icon_tool_bar_back(View view) {
    finish();
  }
}
