/*
 * Sends user feedback from a form with two text boxes. The submit handler trims both inputs and
 * checks them in a fixed order, stopping at the first failure with a toast. It then builds a
 * parameter map with the app and device identifiers and a timestamp in seconds, signs it with
 * ConfigUtils.getRequestParamString, and posts it through Network.get. On success the server's
 * message is shown and the screen closes; on error a generic failure toast is shown.
 */
package com.gu8.hjttk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.SuggestEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class SuggestActivity extends BaseActivity {


    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_connect_way)
    EditText et_connect_way;
    @BindView(R.id.et_suggest)
    EditText et_suggest;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag already holds false while the base class's
        // onCreate runs.
        needImmersive=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest, true);
        ButterKnife.bind(this);
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        toolbar_title.setText("意见反馈");
    }

    /*点击提交*/

    @OnClick(R.id.tv_submit_suggest)
    public void tv_submit_suggest(View view) {
        final String suggest = et_suggest.getText().toString().trim();
        final String contact = et_connect_way.getText().toString().trim();
        // The checks run in order: empty feedback, empty contact, emoji in the contact, and
        // contact over 200 characters. The feedback text is checked only for emptiness.
        if (TextUtils.isEmpty(suggest)) {
            ToastUtils.showToast(this, "请输入您要反馈的信息");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showToast(this, "请输入您的联系方式");
            return;
        }
        if (ConfigUtils.isEmoji(contact)) {
            ToastUtils.showToast(this, "暂不支持表情字符");
            return;
        }
        if (contact.length() > 200) {
            ToastUtils.showToast(this, "请保持在200个字符之内");
            return;
        }
        // Milliseconds are divided down to whole seconds, so 1234567 ms becomes "1234".
        Long tsLong = System.currentTimeMillis() / 1000;

        final String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("content", suggest);
        map.put("user_number", contact);
        map.put("uid", ConfigUtils.uid);
        // The signature is computed over the finished map, so every entry must be added before
        // this call; an entry added afterwards would not be covered by the signature.
        final String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable
                        .getApi("http://api.app.example/")
                        .suggestPost("api/user_feedback",map,sign),
                new CallBackListener<SuggestEntity>() {
                    @Override
                    public boolean onSuccess(SuggestEntity suggestEntity) {
                        // x.app() is the application context, so the toast can still be shown
                        // while the activity finishes.
                        ToastUtils.showToast(x.app(), suggestEntity.getMsg());
                        SuggestActivity.this.finish();
                        return false;
                    }

                    @Override
                    public void onError(String msg) {
                        // The server's error text is not shown; every failure gives the same toast
                        // and leaves the form filled for another try.
                        ToastUtils.showToast(x.app(), "反馈失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });


    }


    /*点击返回*/

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View v) {
        finish();
    }


}
