/*
 * Hosts the app's five bottom tabs and drives the shared tab index in
 * MyApplication.Fragment_Index. Tab clicks, RxBus2 Integer events, login results and onResume each
 * set that index and usually call changeFragment only when it differs from current; changeFragment
 * builds a fresh fragment into fl_content and recolours the tab bar. onCreate and onNewIntent fill
 * the static ConfigUtils settings from shared preferences when imei is empty, and they rebuild the
 * global download lists that the back-key handler reads. Exiting goes through onKeyDown, which
 * either pauses unfinished downloads after a dialog or requires a second back press within two
 * seconds before ending the process.
 */
package com.gu8.hjttk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.MyApplication;
import com.gu8.hjttk.download.breakdownload.DownLoadUtils;
import com.gu8.hjttk.download.breakdownload.DownloadState;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.fragment.ClassifyFragment;
import com.gu8.hjttk.fragment.CommunityFragment;
import com.gu8.hjttk.fragment.HomeFragment;
import com.gu8.hjttk.fragment.SearchFragment;
import com.gu8.hjttk.fragment.SelfFragment;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.RxBus2;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.immersive.ImmersiveUtil;
import com.gu8.hjttk.view.immersive.SystemBarCompact;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.xutils.ex.DbException;

public class MainActivity extends FragmentActivity{

    @BindView(R.id.ll_main_bottom)
    LinearLayout ll_main_bottom;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.tv_community)
    TextView tv_community;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_self)
    TextView tv_self;

    /**
     * Created only by setImmersiveStatus when needImmersive is true; onResume re-initialises it
     * when it exists.
     */
    public SystemBarCompact systemBarCompact;
    /**
     * Both flags are read by setImmersiveStatus, and onCreate clears needImmersive before calling
     * it.
     */
    public boolean needStatusTrans = true;
    public boolean needImmersive=true;

    String uid="";
    private String number="";
    /**
     * Index of the fragment now in fl_content; it is compared with MyApplication.Fragment_Index so
     * that choosing the tab already shown does not rebuild it.
     */
    private int current;

    /**
     * Time of the last back press that showed the exit toast; it stays 0 until then, so the first
     * press always shows the toast.
     */
    private long exitTime;
    /**
     * Kept so that onDestroy can dispose the RxBus2 subscription.
     */
    private Disposable tabSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before setImmersiveStatus runs, so that call at most adds the translucent status
        // flag and leaves systemBarCompact null.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setImmersiveStatus();
        // An empty imei is taken to mean the static settings are not loaded in this process; they
        // are refilled from shared preferences, with pt and appid fixed to "1" and "0".
        if(TextUtils.isEmpty(ConfigUtils.imei)){
            ConfigUtils.imei = ConfigUtils.getSP(this,"imei");
            ConfigUtils.ver = ConfigUtils.getSP(this,"ver");
            ConfigUtils.pt = "1";
            ConfigUtils.appid = "0";
            ConfigUtils.uid = ConfigUtils.getSP(this,"uid");
            ConfigUtils.username = ConfigUtils.getSP(this,"username");
            ConfigUtils.usericon =ConfigUtils.getSP(this,"usericon");
        }
        // When the Hawk value "pass" equals the Integer 1, the search tab is removed from the bar.
        if(Hawk.get("pass").equals(1)){
            tv_search.setVisibility(View.GONE);
        }
        initData();
        changeFragment();
    }


    /**
     * Rebuilds the global download lists in ConfigUtils from the database. A completed m3u8 record
     * is kept only if its folder exists under external storage at HJTTK plus the video id with
     * dashes removed, so id "ab-12" maps to HJTTK/ab12; a record whose folder is gone is deleted
     * from the database. Unfinished records are copied into m3u8DownloadEntities, which onKeyDown
     * checks before exit.
     */
    private void initData() {

        // All three lists, rxbuses included, are emptied first so that a rebuild never duplicates
        // entries.
        ConfigUtils.downloadEntities.clear();
        ConfigUtils.m3u8DownloadEntities.clear();
        ConfigUtils.rxbuses.clear();
        List<M3u8TotalEntity> m3u8TotalEntities = DownLoadUtils.getInstance().getM3u8();
        if ( m3u8TotalEntities!= null) {
                for(int i =0;i<m3u8TotalEntities.size();i++){
                    // A DbException from one delete is swallowed so the remaining records are
                    // still processed; that record is then neither listed nor removed.
                    try {
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/"+m3u8TotalEntities.get(i).getVideo_id().replace("-",""));
                        if (!file.exists()){
                            ConfigUtils.dbManager.delete(m3u8TotalEntities.get(i));
                        }else{
                            ConfigUtils.downloadEntities.add(m3u8TotalEntities.get(i));
                        }
                    }catch (DbException e){
                    }
                }

        }

        List<M3u8DownloadEntity> downloadingEntities = DownLoadUtils.getInstance().getDownloading();
        if ( downloadingEntities!= null) {
            for(int i =0;i<downloadingEntities.size();i++){
                ConfigUtils.m3u8DownloadEntities.add(downloadingEntities.get(i));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every Integer posted on RxBus2 becomes the new tab index. The tab changes only if that
        // index differs from current. One subscription lives from the first onStart to onDestroy.
        if (tabSubscription == null) tabSubscription = RxBus2.get().toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                    MyApplication.Fragment_Index = integer;
                    if (MyApplication.Fragment_Index != current) {
                        changeFragment();
                    }
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(systemBarCompact!=null){
            systemBarCompact.init();
        }
        // uid is re-read from preferences on every resume, and a null value sends the user back to
        // the Home tab at index 0.
        uid = ConfigUtils.getSP(this,"uid");
        if(uid==null){
            MyApplication.Fragment_Index = 0;
            if (MyApplication.Fragment_Index != current) {
                changeFragment();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabSubscription != null) {
            tabSubscription.dispose();
        }
    }

    /**
     * Acts only when needStatusTrans is set and ImmersiveUtil.isSupporImmersive() returns 1. In
     * that case the status bar is made translucent, and a SystemBarCompact tinted with
     * color_main_tab is created only if needImmersive is also set.
     */
    public void setImmersiveStatus() {
        if (needStatusTrans && ImmersiveUtil.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (needImmersive) {
                int color = getResources().getColor(R.color.color_main_tab);
                systemBarCompact = new SystemBarCompact(this, true, color);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent always returns to Home: the index is set to 0, and changeFragment below
        // runs without the usual comparison with current, so Home is rebuilt even if it is already
        // shown.
        MyApplication.Fragment_Index = 0;
        if(TextUtils.isEmpty(ConfigUtils.imei)){
            ConfigUtils.imei = ConfigUtils.getSP(this,"imei");
            ConfigUtils.ver = ConfigUtils.getSP(this,"ver");
            ConfigUtils.pt = "1";
            ConfigUtils.appid = "0";
            ConfigUtils.uid = ConfigUtils.getSP(this,"uid");
            ConfigUtils.username = ConfigUtils.getSP(this,"username");
            ConfigUtils.usericon =ConfigUtils.getSP(this,"usericon");
        }
        // Unlike initData, this rebuilds only the completed list, adds entries without checking
        // their folders and leaves m3u8DownloadEntities as it is.
        ConfigUtils.downloadEntities.clear();
        List<M3u8TotalEntity> m3u8TotalEntities = DownLoadUtils.getInstance().getM3u8();
        if ( m3u8TotalEntities!= null) {
            for(int i =0;i<m3u8TotalEntities.size();i++){
                ConfigUtils.downloadEntities.add(m3u8TotalEntities.get(i));
            }
        }
        changeFragment();

    }

    @OnClick(R.id.tv_home)
    public void tv_home(View v) {
        // Each tab handler sets the shared index to its own tab and swaps fragments only on a
        // change, so tapping the tab already shown does nothing.
        MyApplication.Fragment_Index = 0;
        if (MyApplication.Fragment_Index != current) {
            changeFragment();
        }
    }
    @OnClick(R.id.tv_classify)
    public void tv_classify(View v) {
        MyApplication.Fragment_Index = 1;
        if (MyApplication.Fragment_Index != current) {
            changeFragment();
        }
    }
    @OnClick(R.id.tv_community)
    public void tv_community(View v) {
        MyApplication.Fragment_Index = 2;
        if (MyApplication.Fragment_Index != current) {
            changeFragment();
        }
    }
    @OnClick(R.id.tv_search)
    public void tv_search(View v) {
        MyApplication.Fragment_Index = 3;
        if (MyApplication.Fragment_Index !=current) {
            changeFragment();
        }
    }
    @OnClick(R.id.tv_self)
    public void tv_self(View v) {

        // A uid of "0" is treated as logged out, and LoginActivity is started for a result with
        // request code 0. The Self tab is still selected straight away, and onActivityResult then
        // keeps it or returns to Home.
        if (ConfigUtils.uid.equals("0")){
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            IntentUtils.getInstance().startActivityforResult(MainActivity.this,intent,0);
        }
            MyApplication.Fragment_Index = 4;
            if (MyApplication.Fragment_Index !=current) {
                changeFragment();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked: a cancelled result returns to Home, and any other result
        // code selects the Self tab.
        if (resultCode ==RESULT_CANCELED){

            MyApplication.Fragment_Index = 0;
            if (MyApplication.Fragment_Index !=current) {
                changeFragment();
            }

        }else{
            MyApplication.Fragment_Index = 4;
            if (MyApplication.Fragment_Index !=current) {
                changeFragment();
            }
        }
    }

    /**
     * Builds a new fragment for the shared index (0 Home, 1 Classify, 2 Community, 3 Search, 4
     * Self), so a tab's fragment state is not kept across switches. commitAllowingStateLoss lets
     * this run from callbacks such as onActivityResult or the RxBus2 consumer even after the
     * activity state has been saved.
     */
    public  void changeFragment(){
        Fragment fragment=null;
        switch (MyApplication.Fragment_Index){
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new ClassifyFragment ();
                break;
            case 2:
                fragment = new CommunityFragment();
                break;
            case 3:
                fragment = new SearchFragment ();
                break;
            case 4:
                fragment = new SelfFragment();
                break;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
        // current is updated before the tab bar is redrawn, so later index comparisons see the tab
        // that is now shown.
        current = MyApplication.Fragment_Index;

        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        changeTabBackground(MyApplication.Fragment_Index);
    }

    /**
     * Sets only the shared index; current and the screen stay unchanged until changeFragment is
     * next called.
     */
    public void setCurrent(int current) {
        MyApplication.Fragment_Index = current;
    }

    /**
     * Resets all five tabs to grey text and unselected icons, then highlights the tab at
     * fragment_index with color_main_tab and its selected icon. An index outside 0 to 4 leaves
     * every tab unselected.
     */
    public void changeTabBackground(int fragment_index){
        tv_home.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        tv_classify.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        tv_community.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        tv_search.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        tv_self.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        tv_home.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tv_main_home),null, null);
        tv_classify.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tv_main_classify),null, null);
        tv_community.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tv_main_community),null, null);
        tv_search.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tv_main_search),null, null);
        tv_self.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tv_main_self),null, null);

        switch (fragment_index) {
            case 0:
                tv_home.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tv_main_home_selected), null, null);
                break;
            case 1:
                tv_classify.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tv_main_classify_selected), null, null);
                break;
            case 2:
                tv_community.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_community.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tv_main_community_selected), null, null);
                break;
            case 3:
                tv_search.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_search.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tv_main_search_selected), null, null);
                break;
            case 4:
                tv_self.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_self.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tv_main_self_selected), null, null);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is handled here, and it always returns true, so the
        // default back behaviour never runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With unfinished downloads a dialog asks before exiting: the positive button only
            // dismisses it, and the negative button confirms the exit.
            if (ConfigUtils.m3u8DownloadEntities.size()>0){
                new AlertDialog.Builder(this).setTitle("提示").setMessage("还有下载任务未完成确定退出吗?").setPositiveButton("取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                      // Each unfinished download is marked Pause and written to the database
                      // before the process ends; a failed update is printed and the loop moves on.
                      for (int i= 0;i<ConfigUtils.m3u8DownloadEntities.size();i++){
                          ConfigUtils.m3u8DownloadEntities.get(i).setState(DownloadState.Pause);
                          try {
                              ConfigUtils.dbManager.update(ConfigUtils.m3u8DownloadEntities.get(i));
                          } catch (DbException e) {
                              e.printStackTrace();
                          }
                      }


                        // Broadcasts the action "finish", finishes this activity and then ends the
                        // process with System.exit(0).
                        Intent intent = new Intent("finish");//创建Intent类型对象
                        sendBroadcast(intent);
                        MainActivity.this.finish();
                        System.exit(0);

                }
                }).show();
            }else if ((System.currentTimeMillis() - exitTime) > 2000) {
                // Without unfinished downloads, two back presses within 2000 ms exit. A press at
                // 10000 ms stores exitTime 10000; a press at 11500 ms (gap 1500) exits, while one
                // at 12500 ms (gap 2500) shows the toast again and resets exitTime.
                ToastUtils.showToast(this,getResources().getString(R.string.exit_app));
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent("finish");//创建Intent类型对象
                sendBroadcast(intent);
                MainActivity.this.finish();
                System.exit(0);
            }
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one on exit, plays exit_main as both the enter and the exit
        // animation.
        overridePendingTransition(R.anim.exit_main,R.anim.exit_main);
    }


}
