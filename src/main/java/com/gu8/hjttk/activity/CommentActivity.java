/*
 * Lets the user write a comment on the video whose id came in the launching intent, and submits it
 * to the video_comments endpoint. The submit handler first validates the text, then builds and
 * signs the same kind of parameter map that the favourites screen uses, and sends it. On success
 * the server's message is shown as a toast; on failure a fixed error toast is shown.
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
import com.gu8.hjttk.base.BaseEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseActivity {

  @BindView(R.id.toolbar_title) TextView toolbar_title;
  @BindView(R.id.icon_tool_bar_back) ImageView icon_tool_bar_back;
  @BindView(R.id.et_comment) EditText et_comment;
  /**
   * Read once in onCreate. If the intent lacks it, the map holds null for video_id.
   */
  private String video_id;

  @Override protected void onCreate(Bundle savedInstanceState) {
    needImmersive = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_comment, true);
    ButterKnife.bind(this);
    icon_tool_bar_back.setVisibility(View.VISIBLE);
    toolbar_title.setText("发表评论");
    video_id = getIntent().getStringExtra("video_id");
  }

  @OnClick(R.id.tv_submit_comment)
  public void tv_submit_comment(View view) {
    String comment = et_comment.getText().toString();
    // Checks run in order and stop at the first failure: empty text, then emoji, then length. For
    // example, 301 characters is rejected and exactly 300 is sent.
    if (TextUtils.isEmpty(comment)) {
      ToastUtils.showToast(this, "请输入您要评论的信息");
    } else if (ConfigUtils.isEmoji(comment)) {
      ToastUtils.showToast(this, "暂不支持表情字符");
    } else if (comment.length() > 300) {
      ToastUtils.showToast(this, "请保持在300个字符之内");
    } else {
      // Timestamp in whole seconds, built the same way as in the favourites request.
      Long tsLong = System.currentTimeMillis() / 1000;
      String t = String.valueOf(tsLong);
      Map<String, String> map = new HashMap<>();
      map.put("appid", ConfigUtils.appid);
      map.put("imei", ConfigUtils.imei);
      map.put("pt", ConfigUtils.pt);
      map.put("ver", ConfigUtils.ver);
      map.put("t", t);
      map.put("content", comment);
      map.put("video_id", video_id);
      map.put("uid", ConfigUtils.uid);
      // Signed only after every parameter, including the comment text, is in the map.
      String sign = ConfigUtils.getRequestParamString(map);
      Network.get(RequestObservable.getApi("http://api.example/")
          .unCollectDingyue("api/video_comments", map, sign),
          new CallBackListener<BaseEntity>() {
            @Override public boolean onSuccess(BaseEntity baseEntity) {
              // The server's msg is shown whatever its status, and the text box is left as it is.
              ToastUtils.showToast(CommentActivity.this, baseEntity.msg);
              return false;
            }

            @Override public void onError(String msg) {
              ToastUtils.showToast(CommentActivity.this, "评论出错");
            }

            @Override public void onFinish() {
            }
          });
    }
  }

  @OnClick(R.id.icon_tool_bar_back)
  public void icon_tool_bar_back(View view) {
    finish();
  }
}
