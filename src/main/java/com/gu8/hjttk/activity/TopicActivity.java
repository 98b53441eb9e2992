/*
 * Lets the user build an image post: gallery picks and camera shots are added to the static
 * ConfigUtils.uploadFiles list (at most 9 entries) and each one is uploaded as soon as it is
 * added. Every successful upload appends an img tag to the html field, and btn_topic later sends
 * that markup with signed request parameters. The uploading counter and the isLoad flag are
 * updated from the upload callbacks on the UI thread, and btn_topic reads them to refuse posting
 * while uploads are running. Camera and storage permissions go through
 * TopicActivityPermissionsDispatcher. The focus, like, comment and comment-list buttons each send
 * one signed request for topic id 1 and show the reply in a toast.
 */
package com.gu8.hjttk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.GridPhotoAdapter;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.base.BaseEntity;
import com.gu8.hjttk.download.UploadCallBack;
import com.gu8.hjttk.entity.ImageItem;
import com.gu8.hjttk.entity.SendTopicEntity;
import com.gu8.hjttk.entity.TalkListEntity;
import com.gu8.hjttk.entity.TopicTalkEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotated permission methods below are called from TopicActivityPermissionsDispatcher, which
 * is the only caller of them shown here.
 */
@RuntimePermissions
public class TopicActivity extends BaseActivity {
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private static int PHOTO_REQUEST = 10000;
    /**
     * These request codes are passed to startActivityForResult, and onActivityResult compares them
     * to tell gallery, camera and photo-viewer results apart.
     */
    private static int PHOTO_REQUEST_GALLERY = 100;
    private static int PHOTO_REQUEST_CAREMA = 101;
    private static int PHOTO_REQUEST_Display = 102;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.btn_gallery)
    Button btn_gallery;
    @BindView(R.id.btn_topic)
    Button btn_topic;
    private GridPhotoAdapter gridPhotoAdapter;
    /**
     * Output file for the camera intent: toCamera sets it, onActivityResult reads it back, and it
     * survives recreation through onSaveInstanceState and onCreate.
     */
    private File tempFile;
    /**
     * Set while upload progress is reported and cleared in onFinish once no other upload is still
     * running; btn_topic refuses to post while it is true.
     */
    private boolean isLoad;
    /** Uploads started and not yet finished, counted on the UI thread. */
    private int uploading;
    /**
     * Holds the markup sent with the post. Each successful upload appends its image URL.
     */
    private String html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It is assigned before super.onCreate, so the value is already in place while the base
        // class's onCreate runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic, true);
        ButterKnife.bind(this);
        // Restoring tempFile here lets a camera result that arrives after the screen was recreated
        // still find the captured file.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }

        icon_tool_bar_back.setVisibility(View.VISIBLE);
        toolbar_title.setText("话题");

        // The list is a static field in ConfigUtils, so without this clear it would still hold
        // images from an earlier use of this screen.
        ConfigUtils.uploadFiles.clear();
        gridPhotoAdapter = new GridPhotoAdapter(TopicActivity.this);
        gv.setAdapter(gridPhotoAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index uploadFiles.size() is the cell one past the last image, and tapping it
                // does nothing here; with 3 images, positions 0 to 2 open the viewer and position
                // 3 is ignored.
                if (position != ConfigUtils.uploadFiles.size()) {
                    Intent i = new Intent(TopicActivity.this, DisplayPhotoActivity.class);
                    i.putExtra("position", position);
                    startActivityForResult(i, PHOTO_REQUEST_Display);
                }
            }
        });
    }

    @OnClick(R.id.btn_gallery)
    public void btn_gallery(View view) {
        // Before API 23 (M), permissions are granted at install time, so there is nothing to check
        // at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            toPhoto();
        } else {
            // Both camera and storage are checked, even for the gallery, because the dispatcher
            // always requests the two together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                toPhoto();
            } else {
                TopicActivityPermissionsDispatcher.requestPermissonWithCheck(TopicActivity.this);
            }
        }
    }

    @OnClick(R.id.btn_camera)
    public void btn_camera(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            toCamera();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                toCamera();
            } else {
                TopicActivityPermissionsDispatcher.requestPermissonWithCheck(TopicActivity.this);
            }
        }
    }

    /**
     * The full-size photo is written by the camera app to tempFile through EXTRA_OUTPUT, so the
     * result intent is not needed to find the image.
     */
    private void toCamera() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the current time in milliseconds plus ".jpg", placed in the root of
            // external storage.
            String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            tempFile = new File(Environment.getExternalStorageDirectory(), fileName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        } else {
            // When external storage is not mounted, no intent is sent and only this toast appears.
            ToastUtils.showToast(this, "未找到存储卡，无法存储照片！");
        }
    }

    /**
     * The dispatcher calls this once both permissions are held. Its body is empty, so the gallery
     * or camera opens when the button is tapped again.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestPermisson() {
    }

    /**
     * The dispatcher calls this when the system says a rationale should be shown, and passes a
     * request that proceed or cancel resolves.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForPhone(final PermissionRequest request) {
        showRationaleDialog("程序需要访问手机相机和存储", request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPhoneNeverAskAgain() {
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void phoneDenied() {
    }


    /**
     * The dialog cannot be dismissed, so it always ends through one of its two buttons: proceed
     * re-asks the system, and cancel ends in phoneDenied.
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


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run the annotated callbacks. The check after
        // it looks at both permissions again for any request code and shows a toast for either
        // outcome.
        TopicActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission( this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //已经授权
            ToastUtils.showToast(this, "授权成功,该功能可安全使用");
        } else {
            ToastUtils.showToast(this, "该功能不可用,请在权限管理中重新授权");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is used only when the intent is present, the list holds fewer than 9
        // entries and the result is RESULT_OK; a tenth pick is dropped without a message.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                if (ConfigUtils.uploadFiles.size() < 9 && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // ConfigUtils.getRealFilePath turns the returned content Uri into a file path,
                    // and both the item's path and its File come from that path.
                    String path = ConfigUtils.getRealFilePath(this, uri);
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    File file = new File(path);
                    item.setFile(file);
                    ConfigUtils.uploadFiles.add(item);
                    gridPhotoAdapter.notifyDataSetChanged();
                    // The callbacks address the entry at this index when the upload starts, so
                    // entries removed while it is in flight do not shift it.
                    upload(file, ConfigUtils.uploadFiles.size() - 1);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {
            // The camera result carries no data to check, because the image is already in
            // tempFile. Only the 9-image cap and RESULT_OK decide whether it is used.
            if (ConfigUtils.uploadFiles.size() < 9 && resultCode == RESULT_OK) {
                ImageItem item = new ImageItem();
                // tempFile was set by toCamera before the capture intent went out, and is kept
                // in the saved state in case the system drops this screen meanwhile.
                Bitmap bm = ConfigUtils.getSmallBitmap(tempFile.getPath());
                // 保存图片到文件夹
                File photo = ConfigUtils.saveBitmapToFile(bm, tempFile.getPath());
                // The downscaled bitmap from getSmallBitmap is saved back to tempFile's own path,
                // and the File returned is what gets listed and uploaded.
                item.setFile(photo);
                ConfigUtils.uploadFiles.add(item);
                gridPhotoAdapter.notifyDataSetChanged();//刷新界面
                upload(photo, ConfigUtils.uploadFiles.size() - 1);
            }
        } else if (requestCode == PHOTO_REQUEST_Display && resultCode == RESULT_OK) {
            // A viewer result redraws the grid only when it is RESULT_OK.
            gridPhotoAdapter.notifyDataSetChanged();//刷新界面
        }
    }

    //-------开启手机相册
    private void toPhoto() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK);
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, PHOTO_REQUEST_GALLERY);
    }

    //-----网络
    private void upload(File file, final int position) {
        // The entry is read once, here. Every callback works on this same object and removes it by
        // identity, not by index.
        final ImageItem item = ConfigUtils.uploadFiles.get(position);
        // This increment is matched by the decrement in onFinish, which computes isLoad.
        uploading++;
        // t is the time in whole seconds as text, for example 1234567890 ms gives "1234567".
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong + "";
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("uid", "2");
        map.put("t", t);
        map.put("op", "topics");
        Network.upload(map, file, new UploadCallBack() {
            @Override
            public void loading(long current, long total, boolean done, String fileName) {
                // Progress is stored on the item only while done is false, and the first such
                // report sets isLoad.
                if (!done) {
                    isLoad = true;
                    item.setCurrent(current);
                    item.setTotal(total);
                }
            }

            @Override
            public void onSuccess(final String msg, final File file) {
                // The result is handled on the UI thread because it changes the shared list, the
                // adapter and html.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads data.url from the JSON reply. Bad JSON or a missing key throws
                            // into the catch, which only shows a toast and keeps the entry without
                            // a URL.
                            String url = new JSONObject(msg).getJSONObject("data").getString("url");
                            // An empty URL counts as a failed upload, so the entry is removed just
                            // as it is in onError.
                            if (TextUtils.isEmpty(url)) {
                                ConfigUtils.uploadFiles.remove(item);
                                gridPhotoAdapter.notifyDataSetChanged();
                                ToastUtils.showToast(TopicActivity.this, "上传失败");
                            } else {
                                // The first success starts html with "<p>ck</p>". For example,
                                // URLs a then b give <p>ck</p><img src="a"><img src="b">. Tags
                                // follow the order uploads finish, and htmlEncode keeps a quote in
                                // the URL from closing the src attribute.
                                html = (html == null ? "<p>ck</p>" : html) + "<img src=\"" + TextUtils.htmlEncode(url) + "\">";
                                item.setUrl(url);
                                ToastUtils.showToast(TopicActivity.this, "上传成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(TopicActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error the entry is dropped from the list and the grid is redrawn.
                        ConfigUtils.uploadFiles.remove(item);
                        gridPhotoAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(TopicActivity.this, "上传失败");
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with two uploads running, the first finish drops uploading
                        // from 2 to 1 and leaves isLoad true, and the second drops it to 0 and
                        // sets it false.
                        isLoad = --uploading > 0;
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_topic)
    public void btn_topic(View view) {
        // Posting needs at least one list entry and no upload reported as running.
        if (ConfigUtils.uploadFiles.size() == 0) {
            ToastUtils.showToast(TopicActivity.this, "请上传图片");
        } else if (isLoad) {
            ToastUtils.showToast(TopicActivity.this, "图片正在上传");
        } else {
            Long tsLong = System.currentTimeMillis() / 1000;
            String t = tsLong + "";
            Map<String, String> map = new HashMap<>();
            map.put("appid", ConfigUtils.appid);
            map.put("imei", ConfigUtils.imei);
            map.put("pt", ConfigUtils.pt);
            map.put("ver", ConfigUtils.ver);
            map.put("uid", "2");
            map.put("t", t);
            map.put("op", "up_topics");
            // The sign is built from the same map by ConfigUtils.getRequestParamString and sent
            // with it.
            String sign = ConfigUtils.getRequestParamString(map);
            // The collected html is sent with the fixed "ck" argument to api/up_topics.
            Network.get(RequestObservable.getApi("http://api.topic-app.example/").sendTopic("ck", html, "api/up_topics", map, sign), new CallBackListener<SendTopicEntity>() {
                @Override
                public boolean onSuccess(SendTopicEntity sendTopicEntity) {
                    if (sendTopicEntity != null) {
                        // Only status "1" shows a toast, made of the message followed by the new
                        // topic id. Any other status shows nothing.
                        if (sendTopicEntity.getStatus().equals("1")) {
                            ToastUtils.showToast(TopicActivity.this, sendTopicEntity.getMsg() + sendTopicEntity.data.topics_id);
                        }
                    }
                    return false;
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showToast(TopicActivity.this, msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    @OnClick(R.id.btn_topic_focus)
    public void btn_topic_focus(View view) {
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong + "";
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("uid", "2");
        map.put("t", t);
        map.put("id", "1");
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.topic-app.example/").topicFocus("api/concern_topics", map, sign), new CallBackListener<BaseEntity>() {
            @Override
            public boolean onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    ToastUtils.showToast(TopicActivity.this, baseEntity.getMsg());
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(TopicActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.btn_topic_zan)
    public void btn_topic_zan(View view) {
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong + "";
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("uid", "2");
        map.put("t", t);
        map.put("id", "1");
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.topic-app.example/").topicZan("api/like_topics", map, sign), new CallBackListener<BaseEntity>() {
            @Override
            public boolean onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    ToastUtils.showToast(TopicActivity.this, baseEntity.getMsg());
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(TopicActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.btn_topic_talk)
    public void btn_topic_talk(View view) {
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong + "";
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("from_uid", "2");
        map.put("t", t);
        map.put("topics_id", "1");
        map.put("content", "我是评论顶顶顶顶顶顶顶顶");
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.topic-app.example/").topicTalk("api/topics_comment", map, sign), new CallBackListener<TopicTalkEntity>() {
            @Override
            public boolean onSuccess(TopicTalkEntity topicTalkEntity) {
                if (topicTalkEntity != null) {
                    ToastUtils.showToast(TopicActivity.this, topicTalkEntity.getMsg() + topicTalkEntity.data.comments_id);
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(TopicActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.btn_talk_list)
    public void btn_talk_list(View view) {
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = tsLong + "";
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("topics_id", "1");
        String sign = ConfigUtils.getRequestParamString(map);

        Network.get(RequestObservable.getApi("http://api.topic-app.example/").talkList("api/comment_list", map, sign), new CallBackListener<TalkListEntity>() {
            @Override
            public boolean onSuccess(TalkListEntity talkListEntity) {
                if (talkListEntity != null) {
                    ToastUtils.showToast(TopicActivity.this, talkListEntity.getMsg() + "size:" + talkListEntity.data.comments_list.size());
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(TopicActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        // The back icon just closes this screen.
        finish();
    }
}
