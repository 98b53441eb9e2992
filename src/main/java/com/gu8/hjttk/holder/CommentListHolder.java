/*
 * Shows one comment with its avatar, name, area, time, URL-decoded text and like count, and lets
 * the user like it. A tap builds timestamped, signed parameters and sends them through Network. On
 * the reply it changes the comment object's like state and count itself, and redraws the row only
 * if it still shows that comment. imei and uid come from the constructor, and initView must run
 * before setData.
 */
package com.gu8.hjttk.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseEntity;
import com.gu8.hjttk.entity.CommentEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class CommentListHolder extends BViewHolder<CommentEntity.CommentsItem> {
    private RoundImageView iv_community_item;
    private TextView tv_name;
    private TextView tv_num_dianzan;
    private TextView tv_subs;
    private TextView tv_place_form;
    private TextView tv_time;
    private ImageView iv_zan;
    private String uid;
    private String imei;
    private LinearLayout ll_zan;
    /**
     * The comment this row shows now; a like answered after the row was rebound updates only its
     * own comment.
     */
    private CommentEntity.CommentsItem shown;

    public CommentListHolder(String imei, String uid) {
        this.imei = imei;
        this.uid = uid;
    }

    @Override
    public void initView(View view) {
        iv_community_item = (RoundImageView) view.findViewById(R.id.iv_community_item);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_num_dianzan = (TextView) view.findViewById(R.id.tv_num_dianzan);
        tv_subs = (TextView) view.findViewById(R.id.tv_subs);
        tv_place_form = (TextView) view.findViewById(R.id.tv_place_form);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
        ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
    }

    @Override
    public void setData(final CommentEntity.CommentsItem commentsItem, int position) {
        // shown must be set before the listener below is attached, because the reply callback
        // compares against it to tell whether the row was rebound in the meantime.
        shown = commentsItem;
        iv_community_item.setType(RoundImageView.TYPE_CIRCLE);
        if (TextUtils.isEmpty(commentsItem.avater)) {
            iv_community_item.setImageResource(R.drawable.icon_load_fail);
        } else {
            Picasso.with(x.app()).load(commentsItem.avater).config(Bitmap.Config.RGB_565).error(R.drawable.icon_load_fail).into(iv_community_item);
        }
        tv_name.setText(commentsItem.username);
        tv_place_form.setText("来自" + commentsItem.area);
        tv_time.setText(commentsItem.ctime);
        try {
            // The content is stored URL-encoded, so a plus sign becomes a space and percent
            // escapes become characters. UTF-8 is a charset every Java runtime supports, so the
            // catch is not reached in practice.
            tv_subs.setText(URLDecoder.decode(commentsItem.content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tv_num_dianzan.setText(commentsItem.like_num);
        // is_liked must not be null. "0" shows the empty like icon, and any other value shows the
        // filled one.
        if (commentsItem.is_liked.equals("0")) {
            iv_zan.setImageResource(R.drawable.icon_community_zan);
        } else {
            iv_zan.setImageResource(R.drawable.icon_community_zaned);
        }
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp is in whole seconds, and the same value goes into both the signed
                // parameters and the logged query.
                Long tsLong = System.currentTimeMillis() / 1000;
                String t = String.valueOf(tsLong);
                Map<String, String> params = new HashMap<String, String>();
                params.put("appid", ConfigUtils.appid);
                params.put("imei", imei);
                params.put("pt", "1");
                params.put("ver", ConfigUtils.ver);
                params.put("t", t);

                // A uid of "2" is treated as not logged in: a toast asks the user to log in first
                // and no request is sent.
                if (uid.equals("2")) {
                    ToastUtils.showToast(x.app(), "请先登录");
                } else {
                    params.put("uid", uid);
                    params.put("comments_id", commentsItem.id);
                    // The signature is computed from the map as it stands here, so all parameters
                    // must be added before this call.
                    String sign = ConfigUtils.getRequestParamString(params);

                    String request = "http://api.videoapp.example/index.php?tp=api/like_videoComments&appid=" + ConfigUtils.appid + "&ver=" + ConfigUtils.ver + "&imei=" + imei + "&pt=1&uid=" + uid + "&t=" + t + "&comments_id=" + commentsItem.from_uid + "&sign=" + sign;
                    Log.e("hsh", "点赞连接" + request);
                    // Network.get runs the topicZan call with the parameter map and signature, and
                    // reports the outcome through the listener below.
                    Network.get(RequestObservable.getApi("http://api.videoapp.example/").topicZan("api/like_videoComments",  params,sign), new CallBackListener<BaseEntity>() {

                                @Override
                                public boolean onSuccess(BaseEntity entity) {
                                    // The count is adjusted on the comment itself, not from the
                                    // server, so a rebound row shows it. like_num must hold a
                                    // plain integer, or parseInt throws.
                                    String zan = commentsItem.like_num;
                                    // Only the exact success message counts as a like; any other
                                    // message is taken to mean the like was removed and decrements
                                    // the count.
                                    if (entity.getMsg().equals("点赞成功")) {
                                        commentsItem.is_liked = "1";
                                        if (!TextUtils.isEmpty(zan) && !zan.equals("0")) {
                                            // For example, "5" becomes "6". An empty count or "0"
                                            // becomes "1".
                                            commentsItem.like_num = (Integer.parseInt(zan) + 1) + "";
                                        } else {
                                            commentsItem.like_num = "1";
                                        }
                                    } else {
                                        commentsItem.is_liked = "0";
                                        if (!TextUtils.isEmpty(zan) && !zan.equals("0")) {
                                            // For example, "5" becomes "4". An empty count or "0"
                                            // stays "0", so the count never goes negative.
                                            commentsItem.like_num = (Integer.parseInt(zan) - 1) + "";
                                        } else {
                                            commentsItem.like_num = "0";
                                        }
                                    }
                                    // After a rebind the row shows a different comment, so only
                                    // the data of the original comment changes, and it is shown
                                    // the next time it is bound.
                                    if (shown == commentsItem) {
                                        tv_num_dianzan.setText(commentsItem.like_num);
                                        iv_zan.setImageResource(commentsItem.is_liked.equals("0") ? R.drawable.icon_community_zan : R.drawable.icon_community_zaned);
                                    }
                                    // The server's message is shown as a toast in both branches.
                                    ToastUtils.showToast(x.app(), entity.getMsg());
                                    return false;

                                }

                                @Override
                                public void onError(String msg) {
                                    // On error the comment's like state and count stay as they
                                    // were, and the only record is the log line.
                                    Log.e("sssss", "onError: " + msg);
                                }

                                @Override
                                public void onFinish() {

                                }
                            }
                    );
                }

            }
        });
    }
}
