/*
 * Lets a signed-in user change their avatar and nickname, and sign out. Tapping the avatar row
 * opens a bottom popup offering gallery or camera. The picked or captured image is downscaled,
 * saved to a file and passed to IconUpPresenter, which answers through showIcon or upOnCompleted;
 * both stop the loading view. The nickname row opens a dialog that sends a signed modify_username
 * request and, on status "1", stores the new name through ConfigUtils.putSP and in
 * ConfigUtils.username. Signing out resets uid, username and usericon both in ConfigUtils and in
 * stored preferences, then returns to MainActivity.
 */
package com.gu8.hjttk.activity;

import android.Manifest;
import android.app.Dialog;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.ChangeNameEntity;
import com.gu8.hjttk.entity.UpIconEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.mvp.iconup.IconContract;
import com.gu8.hjttk.mvp.iconup.IconUpPresenter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.LoadView;
import com.gu8.hjttk.view.RoundImageView;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.miteto.sdk.ContextHolder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AccountManagerActivity extends BaseActivity implements IconContract.IconUpView {

    @BindView(R.id.iv_user)
    RoundImageView ivUser;
    @BindView(R.id.rl_user_image)
    RelativeLayout rlUserImage;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_nick_name)
    RelativeLayout  rlNickName;
    @BindView(R.id.tv_phone)
    TextView  tv_phone;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView  icon_tool_bar_back;
    @BindView(R.id.load_view)
    LoadView  load_view;


    /**
     * Rebuilt on each avatar-row tap; the row listeners dismiss whichever popup this field holds
     * at the moment of the click.
     */
    private View popDropDownWindowView;
    private PopupWindow popWindow;
    private static int PHOTO_REQUEST = 10000;
    /**
     * These request codes must stay distinct, because onActivityResult chooses its branch by
     * comparing against them.
     */
    private static int PHOTO_REQUEST_GALLERY = 100;
    private static int PHOTO_REQUEST_CAREMA = 101;
    private static int PHOTO_REQUEST_Display = 102;
    /**
     * Output file handed to the camera. It is saved across recreation so that the camera result
     * can still find the photo.
     */
    private File tempFile;
    private boolean isLoad;
    /**
     * Built with this activity as its view, so upload results come back through showIcon or
     * upOnCompleted.
     */
    private IconUpPresenter iconUpPresenter;
    private static int TO_CHANGE_PASSWORD = 103;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while BaseActivity's onCreate
        // runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager, true);
        // Binding must come after setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);
        toolbar_title.setText("账号管理");
        icon_tool_bar_back.setVisibility(View.VISIBLE);
        iconUpPresenter=new IconUpPresenter(this);
        initView();
        // While the camera app is open, this activity may be recreated. Without the restored path,
        // the camera branch of onActivityResult would read a null tempFile.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; File is Serializable, so it fits in the Bundle
        // directly.
        outState.putSerializable("tempFile", tempFile);
    }

    private void initView() {
        // Each tap builds a new dialog. ed_change_name is final so the confirm and success
        // callbacks can read its text.
        rlNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(AccountManagerActivity.this, R.style.Dialog_FS);
                dialog.setContentView(R.layout.dialog_change_name);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                //获取屏幕尺寸
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                // The dialog is centred and sized from the screen. On a 1080 x 1920 display it is
                // 1080*7/10 = 756 px wide and 1920*3/10 = 576 px high, at 90% opacity.
                lp.x = 0;
                lp.y = 0;
                lp.width = screenWidth * 7 / 10;
                lp.height = screenHeight * 3 / 10;
                lp.alpha = 0.9f;
                dialogWindow.setAttributes(lp);

                // 点击外部不取消
                dialog.setCanceledOnTouchOutside(false);
                final EditText ed_change_name = dialog.findViewById(R.id.ed_change_name);
                TextView tv_change_name_comfire = dialog.findViewById(R.id.tv_change_name_comfire);
                tv_change_name_comfire.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field only shows a toast and leaves the dialog open. Any
                        // non-empty text, including spaces alone, is sent.
                        if (TextUtils.isEmpty(ed_change_name.getText())){
                            ToastUtils.showToast(AccountManagerActivity.this,"昵称不能为空");
                        }else {
                            // The timestamp is in whole seconds; integer division turns 12345678
                            // ms into "12345".
                            Long tsLong = System.currentTimeMillis() / 1000;
                            String t = String.valueOf(tsLong);
                            Map<String, String> map = new HashMap<>();
                            map.put("appid", ConfigUtils.appid);
                            map.put("imei", ConfigUtils.imei);
                            map.put("pt", "1");
                            map.put("ver", ConfigUtils.ver);
                            map.put("t", t);
                            map.put("username", ed_change_name.getText().toString());
                            map.put("op", "modify_username");
                            map.put("uid", ConfigUtils.uid);
                            // sign is derived from the map as filled above and passed to
                            // getChangeName alongside it.
                            String sign= ConfigUtils.getRequestParamString(map);
                            Network.get(RequestObservable.getApi("http://api.service.example/").getChangeName("api/modify_userinfo",map,sign), new CallBackListener<ChangeNameEntity>() {
                                @Override
                                public boolean onSuccess(ChangeNameEntity changeNameEntity) {
                                    // Only status "1" closes the dialog and applies the name. Any
                                    // other status leaves the dialog open and changes nothing.
                                    if (changeNameEntity.getStatus().equals("1")){
                                        dialog.dismiss();
                                        // The new name is written to preferences, read back into
                                        // tvNickname, and mirrored in the static
                                        // ConfigUtils.username.
                                        ConfigUtils.putSP(AccountManagerActivity.this,"username",ed_change_name.getText().toString());
                                        tvNickname.setText(ConfigUtils.getSP(AccountManagerActivity.this,"username"));
                                        ConfigUtils.username= ed_change_name.getText().toString();
                                        ToastUtils.showToast(AccountManagerActivity.this,"修改成功");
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
        });
        // The nickname and phone come from stored preferences. The avatar loads only when
        // ConfigUtils.usericon is non-empty, with icon_load_fail shown if loading fails.
        tvNickname.setText(ConfigUtils.getSP(this,"username"));
        tv_phone.setText(ConfigUtils.getSP(this,"phone"));
        if (!TextUtils.isEmpty(ConfigUtils.usericon)){
            // Decoding at a fixed size in RGB_565, which uses 2 bytes per pixel instead of 4,
            // keeps the bitmap small.
            Picasso.with(this).load(ConfigUtils.usericon).resize(DisplayUtil.dip2px(this,45), DisplayUtil.dip2px(this,45)).config(Bitmap.Config.RGB_565).error(R.drawable.icon_load_fail).into(ivUser);
        }
    }

    @OnClick(R.id.rl_user_image)
    public void rl_user_image(View view) {
        popDropDownWindowView = LayoutInflater.from(this).inflate(R.layout.pop_change_user_image, null);
        // The popup spans the full screen width and is DisplayUtil.dip2px(this, 150) pixels tall.
        int pxHeight = DisplayUtil.dip2px(this, 150);
        popWindow = new PopupWindow(popDropDownWindowView, getResources().getDisplayMetrics().widthPixels, pxHeight);
        popDropDownWindowView.findViewById(R.id.rl_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });
        popDropDownWindowView.findViewById(R.id.rl_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Below API 23 the camera permission is granted at install, so the camera opens
                // directly. Otherwise request code 10086 is used, which onRequestPermissionsResult
                // matches to open the camera once permission is granted.
                if (Build.VERSION.SDK_INT < 23) {
                    toCamera();
                } else {
                    if (ContextCompat.checkSelfPermission(AccountManagerActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        toCamera();
                    } else {
                        ActivityCompat.requestPermissions(AccountManagerActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                10086);
                    }
                }
            }
        });
        popDropDownWindowView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setAnimationStyle(R.style.PopupManagerAnimation);
        // Outside touches and focus do not dismiss the popup; the row listeners close it.
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        popWindow.setFocusable(false);
        popWindow.showAtLocation(popDropDownWindowView.<View>findViewById(R.id.ll_view), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view){
        finish();
    }

    private void toCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage there is nowhere to write the photo, so a toast is
        // shown and the camera is not started.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断存储卡是否可以用，可用进行存储
            // Naming the file by the current milliseconds gives each capture a new file, for
            // example 1234567.jpg.
            String photoFileName = System.currentTimeMillis() + ".jpg";
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    photoFileName);
            Uri imageUri = Uri.fromFile(tempFile);
            // With EXTRA_OUTPUT set, the camera writes the full image to tempFile. That is why the
            // camera branch of onActivityResult reads tempFile instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        } else {
            ToastUtils.showToast(this,"未找到存储卡，无法存储照片！");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before index 0 is read.
        if (requestCode == 10086 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image's Uri is resolved to a file path, downscaled and saved by ConfigUtils,
        // then uploaded. The loading view runs until showIcon or upOnCompleted stops it.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // Backing out of the picker gives null data or a non-OK result, and then nothing is
            // uploaded.
            if (data != null&&resultCode==RESULT_OK) {
                Uri uri = data.getData();
                String url=ConfigUtils.getRealFilePath(this,uri);
                Bitmap bitmap = ConfigUtils.getSmallBitmap(url);
                File file  = ConfigUtils.saveBitmapToFile(bitmap,url);
                load_view.setVisibility(View.VISIBLE);
                load_view.start();
                iconUpPresenter.present(file);
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {
            if (resultCode ==RESULT_OK) {
                // Reads the tempFile set in toCamera or restored in onCreate; the returned intent
                // is not consulted.
                Bitmap bitmap = ConfigUtils.getSmallBitmap(tempFile.getPath());
                File file  = ConfigUtils.saveBitmapToFile(bitmap,tempFile.getPath());
                load_view.setVisibility(View.VISIBLE);
                load_view.start();
                iconUpPresenter.present(file);
            }
        }else if (requestCode == PHOTO_REQUEST_Display){
            if (resultCode == RESULT_OK) {
            }
        }else if (requestCode == TO_CHANGE_PASSWORD){
            // A return from the TO_CHANGE_PASSWORD request closes this screen whatever the result
            // code.
            finish();
        }
    }

    @OnClick(R.id.btn_exit)
    public void btn_exit(View view){
        // Here the negative button signs out, and the positive one only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("确认退出吗？")
                .setNegativeButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Static fields and stored preferences are reset together: uid to "0", and
                        // name and icon to empty. This way both the in-memory and the stored
                        // values read as signed out.
                        ConfigUtils.uid="0";
                        ConfigUtils.username="";
                        ConfigUtils.usericon="";
                        ConfigUtils.putSP(ContextHolder.mContext,"uid","0");
                        ConfigUtils.putSP(ContextHolder.mContext,"username","");
                        ConfigUtils.putSP(ContextHolder.mContext,"usericon","");
                        Intent intent=new Intent(AccountManagerActivity.this,MainActivity.class);
                        IntentUtils.getInstance().startActivity(AccountManagerActivity.this,intent);
                        // Result code 103 is set before finish so that the caller receives it.
                        setResult(103);
                        finish();
                    }
                })
                .setPositiveButton("点错了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    public void showIcon(UpIconEntity upIconEntity) {
        // Only status "1" replaces the avatar and stores the returned URL in preferences and in
        // ConfigUtils.usericon. The server message is toasted and the loading view is stopped in
        // every case.
        if (upIconEntity.getStatus().equals("1")){
            Picasso.with(this).load(upIconEntity.getData().getUrl()).config(Bitmap.Config.RGB_565).resize(DisplayUtil.dip2px(this,45), DisplayUtil.dip2px(this,45)).into(ivUser);
            ConfigUtils.putSP(this,"usericon",upIconEntity.getData().getUrl());
            ConfigUtils.usericon=upIconEntity.getData().getUrl();
        }
        Toast.makeText(this, upIconEntity.getMsg(), Toast.LENGTH_SHORT).show();
        load_view.stopAnima();
    }

    @Override
    public void upOnCompleted() {
        // Shows a network-failure toast and stops the loading view that onActivityResult started.
        Toast.makeText(this,"网络请求失败",Toast.LENGTH_SHORT).show();
        load_view.stopAnima();
    }
}
