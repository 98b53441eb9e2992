/*
 * Runs detail and playback for one title in three branches picked by v_type: "0" and "2" load an
 * episode list through their own detail requests, and "1" goes through MovieDetailPresenter into
 * showMovieDetail. Each detail callback fills the views, decides hasAD and passes the chosen
 * episode to the player, either directly or through a ParseUrl call. A parse success writes the
 * segment list into an ffconcat file and sets the player up on it, with the ad entry first when
 * needed. dramaNum, danmu_video_id, current, video_length and isSelects are shared by the
 * callbacks, the episode pickers, the download popup and the history table. That table is written
 * on pause, destroy and the home key, and read back in onPrepared before seeking.
 */
package com.gu8.hjttk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.MovieAdapter;
import com.gu8.hjttk.adapter.MyDownloadGvAdapter;
import com.gu8.hjttk.adapter.MyGvAdapter;
import com.gu8.hjttk.adapter.VarietyAdapter;
import com.gu8.hjttk.adapter.VarietyDonloadAdapter;
import com.gu8.hjttk.adapter.VideoListVpAdapter;
import com.gu8.hjttk.base.BAdapter;
import com.gu8.hjttk.base.BViewHolder;
import com.gu8.hjttk.base.BaseEntity;
import com.gu8.hjttk.base.RAdapter;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.ADDetaileEntity;
import com.gu8.hjttk.entity.CastEntity;
import com.gu8.hjttk.entity.CommentEntity;
import com.gu8.hjttk.entity.HistorySeeEntity;
import com.gu8.hjttk.entity.LikeDataEntity;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.MovieDetailEntity;
import com.gu8.hjttk.entity.QQEntity;
import com.gu8.hjttk.entity.ShareEntity;
import com.gu8.hjttk.entity.VarietyDetailEntity;
import com.gu8.hjttk.entity.VideoDetailEntity;
import com.gu8.hjttk.holder.CastViewHolder;
import com.gu8.hjttk.holder.CommentListHolder;
import com.gu8.hjttk.holder.DramaHolder;
import com.gu8.hjttk.holder.VarietyDramaHolder;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.mvp.cast.CastContract;
import com.gu8.hjttk.mvp.cast.CastPresenter;
import com.gu8.hjttk.mvp.moviedetail.MovieDetailContract;
import com.gu8.hjttk.mvp.moviedetail.MovieDetailPresenter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.HomeListener;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.FlowRadioGroup;
import com.gu8.hjttk.view.LoadView;
import com.gu8.hjttk.view.MyGridView;
import com.gu8.hjttk.view.immersive.ImmersiveUtil;
import com.gu8.hjttk.view.immersive.SystemBarCompact;
import com.gu8.hjttk.view.indicator.CastItemDecoration;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.orhanobut.hawk.Hawk;
import com.miteto.zhongduomei.videoparsesdk.parseurl.IOnParseUrlListener;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseUrl;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.MyDanmuParser;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.VideoDanmuEntity;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Acts as the view for two presenters: the cast presenter calls back into showCast, and the
 * movie-detail presenter calls back into showMovieDetail and onCompleted. The ButterKnife-bound
 * fields below are valid only after ButterKnife.bind in onCreate.
 */
public class PlayerDetailActivity extends AppCompatActivity implements CastContract.CastView, MovieDetailContract.MovieDetailView {
    /**
     * Created in onCreate before any branch runs. Every v_type branch calls present(video_id,
     * v_type) on it, and the result comes back through showCast.
     */
    CastPresenter castPresenter;
    /**
     * Hidden in onCreate. Made visible only when the comment-area ad request in getAD returns at
     * least one entry.
     */
    @BindView(R.id.iv_middle_ad)
    ImageView iv_middle_ad;
    @BindView(R.id.iv_top_ad)
    ImageView iv_top_ad;
    @BindView(R.id.float_button)
    ImageView float_button;
    /**
     * Hidden together with the episode chooser, the download entry and a divider when the Hawk
     * value "pass" equals 1.
     */
    @BindView(R.id.ll_zhenrong)
    LinearLayout ll_zhenrong;
    /**
     * Built lazily by showPop on the first download tap and then reshown on later taps, so the
     * grid selection listeners and the qingxi choice survive between openings.
     */
    private PopupWindow popDropDownWindow;
    private View popDropDownWindowView;
    /**
     * Rebuilt from a fresh inflate on every toComment tap, so text typed earlier is not kept after
     * the popup closes.
     */
    private PopupWindow popCommentWindow;
    private View popCommentWindowView;
    @BindView(R.id.fl_controller)
    FrameLayout fl_controller;
    @BindView(R.id.gv_video_comment)
    MyGridView gv_video_comment;
    @BindView(R.id.tv_comment_select)
    TextView tv_comment_select;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.tv_video_name)
    TextView tv_video_name;
    @BindView(R.id.iv_play_collect)
    ImageView iv_play_collect;
    @BindView(R.id.iv_play_download)
    ImageView iv_play_download;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_play_download)
    LinearLayout ll_play_download;
    @BindView(R.id.ll_player_content)
    LinearLayout ll_player_content;
    @BindView(R.id.recycler_cast)
    RecyclerView recyclerCast;
    /**
     * Lives inside the download popup. It stays null until showPop has run, which is why
     * onActivityResult checks it before writing.
     */
    private TextView tv_download_size;
    private RxPermissions rxPermissions;
    private LoadView load_view;
    @BindView(R.id.tv_line_yingcang)
    TextView tv_line_yingcang;

    //数据适配器
    private RAdapter<CastEntity.DataBean> castAdatpter;
    private BAdapter<CommentEntity.CommentsItem> adapterComment;
    private BAdapter<LikeDataEntity.DataItem> adapter;
    private MyGvAdapter myGvAdapter;
    private MyDownloadGvAdapter myDownloadGvAdapter;
    private VarietyDonloadAdapter varietyDonloadAdapter;
    private VarietyAdapter varietyAdapter;
    /**
     * Title id from the intent. It is sent with the detail, comment, cast, error and comment-post
     * requests, and stored in download and history rows.
     */
    private String video_id;
    /**
     * isPause is set in onPause and cleared in onResume. isPlay turns true in onPrepared.
     * onConfigurationChanged reacts only while the screen is not paused and something has been
     * prepared.
     */
    private boolean isPause;
    private boolean isPlay;
    private VideoListVpAdapter videoListVpAdapter;
    private OrientationUtils orientationUtils;
    private ListGSYVideoPlayer video_player;
    /**
     * Screen-dim wake lock taken in onCreate and onResume and let go in onPause and onDestroy. It
     * is made non-reference-counted below so one release undoes any number of acquires.
     */
    private PowerManager.WakeLock wakeLock;
    private String url = "";
    /**
     * A stored "0" is replaced by "2" in onCreate and onResume. Every action that needs an account
     * compares against "2" and sends the user to LoginActivity instead.
     */
    private String uid = "0";
    private String videoName = "";
    /**
     * Scan start for goDownload. It moves forward past each saved entry and returns to 0 when a
     * batch finishes.
     */
    private int index = 0;
    private String id = "";
    private String imei = "";
    /**
     * Playback position handed to seekTo in onPrepared. It starts from the "Current" extra, is
     * refreshed from the player on pause, back and home, and is replaced by the stored history
     * value in getHistoryPlay.
     */
    private long current = 0;
    /**
     * Per-episode key: O_id for v_type "0", the episode id for "2", the title id for "1". It keys
     * the history row, the danmu request and the "resource_id" preference.
     */
    private String danmu_video_id = "";
    /**
     * Counts videoError calls. The first call shows the reload dialog and any later call shows the
     * group-join dialog. Picking an episode from any list resets it to 0.
     */
    private int errorNumber = 0;
    /**
     * Running time in whole minutes, kept as text. Parsed with Integer.parseInt by the parse
     * callbacks and writeFileForConcat, so it must stay numeric. An empty value from the server is
     * stored as "0".
     */
    private String video_length;
    //视频类型
    private String v_type = "";
    /**
     * Both flags are read only by setImmersiveStatus. onCreate clears needImmersive before calling
     * it, so this screen gets the translucent status flag but no SystemBarCompact.
     */
    public boolean needStatusTrans = true; // 是否需要设置透明状态栏
    public boolean needImmersive = true;  // 是否需要沉浸式状态栏
    /**
     * Comment sort toggle. While false, initTalkListData adds orderRule=1 to the request; while
     * true, the parameter is left out.
     */
    public boolean select = false;
    /**
     * Backing list for the cast adapter. showCast swaps in a new list, and the cast click handler
     * reads this field, so taps follow the latest list.
     */
    List<CastEntity.DataBean> castList = new ArrayList<>();
    //分集
    @BindView(R.id.vp_videoList)
    ViewPager vp_videoList;
    /**
     * 1-based episode number, defaulting to 1. Lists are indexed with dramaNum - 1, page math
     * divides it by 15, and the ffconcat file for series and variety is named after it.
     */
    private int dramaNum = 1;
    /**
     * Copied from the "text" extra and written to the history row unchanged.
     */
    private String his_url = "";

    private MovieDetailEntity.DataBean.VideoInfoBean movieInfo;
    //底部控件
    @BindView(R.id.tv_yunpan_url)
    TextView tv_yunpan_url;
    @BindView(R.id.tv_yunpan_pwd)
    TextView tv_yunpan_pwd;
    @BindView(R.id.tv_copy_yunpan_pwd)
    TextView tv_copy_yunpan_pwd;
    @BindView(R.id.tv_video_desc)
    TextView tv_video_desc;
    @BindView(R.id.iv_video_desc)
    ImageView iv_video_desc;
    @BindView(R.id.rl_yunpan)
    RelativeLayout rl_yunpan;
    @BindView(R.id.rl_xuanji)
    RelativeLayout rl_xuanji;
    @BindView(R.id.tv_yunpan)
    TextView tv_yunpan;
    @BindView(R.id.tv_xuanji)
    TextView tv_xuanji;
    //视频列表
    @BindView(R.id.rg)
    FlowRadioGroup rg;
    @BindView(R.id.rl_choice_jishu)
    RelativeLayout rl_choice_jishu;
    @BindView(R.id.video_return)
    ImageView video_return;
    /**
     * 0 or 1 from the detail response. It picks the favorite label and icon; any other value
     * leaves both as laid out.
     */
    private int collect = 0;
    //底部控件
    @BindView(R.id.tv_play_collect)
    TextView tv_play_collect;
    @BindView(R.id.tv_play_download)
    TextView tv_play_download;
    @BindView(R.id.tv_play_share)
    TextView tv_play_share;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_video_nums)
    TextView tv_video_nums;
    @BindView(R.id.tv_detail_score)
    TextView tv_detail_score;
    @BindView(R.id.tv_video_update)
    TextView tv_video_update;

    @BindView(R.id.tv_updateTip)
    TextView tv_updateTip;
    /**
     * Title id from the detail response, sent as vid by addCollectDingyue.
     */
    private String new_video_id;
    /**
     * True only when the detail response has ads switched on and memberLevel is not "1". It
     * decides whether the parse callbacks and choiceDrama queue the ad before the episode.
     */
    private boolean hasAD = false;
    /**
     * Opened by the player's AD click listener in initIjk. It is filled only in the series and
     * variety branches.
     */
    private String adLink = "";
    private String memberLevel = "";
    /**
     * Stays true until the user picks an episode. The three parse callbacks call startPlayLogic
     * only when it is false, so the first load prepares the player without starting it.
     */
    private boolean fristEnter = true;
    private ArrayList<CommentEntity.CommentsItem> dataComment = new
            ArrayList<>();
    private ArrayList<LikeDataEntity.DataItem> likeDatas = new ArrayList<>();
    private boolean showComment = false;
    private MovieAdapter movieAdapter;
    /**
     * One selection flag per episode for the download popup, appended in the detail callbacks: one
     * per episode for series and variety, one for a movie. Grid positions index straight into it.
     */
    private ArrayList<Boolean> isSelects = new ArrayList<>();
    private MovieDetailEntity movieDetail;
    private ArrayList<VideoDetailEntity.DataBean.VideoNumListBean> videoNumLists = new
            ArrayList<>();
    private ArrayList<VarietyDetailEntity.DataBean.VideoNumListBean> varietyLists = new
            ArrayList<>();
    private VideoDetailEntity.DataBean.VideoNumListBean videoNumList;
    private VarietyDetailEntity.DataBean.VideoNumListBean videoNumListBean;
    /**
     * Number of flags currently set, recounted on every grid tap. goDownload does nothing but show
     * a toast while it is 0.
     */
    private int downloadCount = 0;
    /**
     * Entries saved so far in the running goDownload batch. The batch ends when it reaches
     * downloadCount.
     */
    private int downloadFinishCount = 0;
    /**
     * Last tapped grid position, or -1 after the popup's name row clears the selection.
     */
    private int downloadindex = -1;

    private String picurl;
    /**
     * Quality key: "super" by default, or "high" or "low" from the download popup. It is passed to
     * every ParseUrl call and stored with each download.
     */
    private String qingxi = "super";
    private String downloadUrl = "";
    /**
     * For v_type "0" this points at the same episode list as videoNumLists. The drama popup, the
     * reload dialog and auto-advance all read it.
     */
    private ArrayList<VideoDetailEntity.DataBean.VideoNumListBean> numListArrayList = new
            ArrayList<>();
    private List<VideoDanmuEntity.DataBean> danmuEntities = new ArrayList<>();
    private ImageView imageView;
    private String pauseADUrl = "";
    private String pauseADPic = "";
    private String middleADurl = "";
    private String middleADpic = "";
    private String topADpic = "";
    private String topADurl = "";
    /**
     * Path of the ffconcat file written by the latest parse success. It is empty when the cache
     * directory could not be resolved.
     */
    private String cachePath;
    private  String[] localPath;
    private HistorySeeEntity historySeeEntity;
    private PopupWindow lockPop;
    private ImageView iv_pop_lock;
    private PopupWindow popupWindow;
    /**
     * Holds this activity for the anonymous adapters, listeners and popups that need a context.
     */
    PlayerDetailActivity mActivity;
    /**
     * Current single-source model. initData gives it an empty URL so parse callbacks can call
     * getUrl on it before any file has been written.
     */
    private GSYVideoModel mUrls;
    /**
     * Two-entry play list with the ad first and the episode second. It is cleared and refilled
     * each time an ad is queued.
     */
    private List<GSYVideoModel> ADUrls = new ArrayList<>();
    /**
     * Extra request headers returned by the parser. When non-null, the parse callbacks use the
     * setUp overload that also takes the minute count and this map.
     */
    private Map<String, String> mNeedreferer;
    /**
     * Segment addresses from the latest parse. Cleared at the start of each parse success and
     * written into the ffconcat file.
     */
    private List<String> fUrls;
    private MovieDetailPresenter movieDetailPresenter;
    private HomeListener mHomeWatcher;

    //屏幕切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is ignored unless the screen is not paused and a source has been prepared.
        // Landscape sets the window to fullscreen, closes both popups and enters player
        // fullscreen. Portrait reverses each of these steps.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (!isPause && isPlay) {
            // Popups are closed in both directions because they are anchored to the portrait
            // layout.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                full(true);
                if (popDropDownWindow != null && popDropDownWindow.isShowing()) {
                    popDropDownWindow.dismiss();
                }
                if (popCommentWindow != null && popCommentWindow.isShowing()) {
                    popCommentWindow.dismiss();
                }
                // This check keeps a rotation that arrives while already fullscreen from opening a
                // second fullscreen window.
                if (!video_player.isIfCurrentIsFullscreen()) {
                    video_player.startWindowFullscreen(this, true, true);
                }
            } else {
                // Clears the fullscreen window flags, hides the player's top bar and restores the
                // status bar style before leaving player fullscreen.
                full(false);
                video_player.hideTop();
                setImmersiveStatus();
                if (popDropDownWindow != null && popDropDownWindow.isShowing()) {
                    popDropDownWindow.dismiss();
                }
                if (popCommentWindow != null && popCommentWindow.isShowing()) {
                    popCommentWindow.dismiss();
                }
                // Danmaku is turned off whenever the screen returns to portrait, and again in
                // onBackPressed.
                video_player.setDanmaKuShow(false);
                if (video_player.isIfCurrentIsFullscreen()) {
                    // The boolean result is ignored here. onBackPressed uses the same call's
                    // result to decide whether to finish.
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    // Keeps the orientation sensor off in portrait. Only the lock listener in
                    // initIjk switches it back on, and the switch depends on the lock state.
                    orientationUtils.setEnable(false);
                }
            }
        }
    }

    /**
     * Toggles fullscreen by editing the window attributes directly and also adding or clearing
     * LAYOUT_NO_LIMITS so the layout can extend under the system bars.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // OR sets the fullscreen bit without touching the other flags; the else branch clears
            // only that bit with AND NOT.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Order matters: the window flags are set before setContentView, binding happens before any
     * bound view is touched, and the player helpers exist before the detail requests can start
     * playback.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        // Cleared before setImmersiveStatus runs, so only the translucent status flag is applied
        // and systemBarCompact stays null. onResume relies on that null check.
        needImmersive = false;
        super.onCreate(icicle);
        full(false);
        setImmersiveStatus();
        setContentView(R.layout.activity_detail_player);
        ButterKnife.bind(this);
        // Compares the stored Hawk value with Integer 1. Elsewhere the same key is compared with 0
        // before the episode pager adapter is attached.
        if (Hawk.get("pass").equals(1)) {
            ll_zhenrong.setVisibility(View.GONE);
            rl_choice_jishu.setVisibility(View.GONE);
            ll_play_download.setVisibility(View.GONE);
            tv_line_yingcang.setVisibility(View.GONE);
        }
        rxPermissions = new RxPermissions(this);
        mActivity = this;
        ShareSDK.initSDK(this);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on at low brightness during playback. The tag
        // string is only a label.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager
                        .SCREEN_DIM_WAKE_LOCK,
                "TAG");
        // onCreate and onResume both acquire. Without this setting, those two acquires would need
        // two releases, while onPause releases only once.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        Intent intent = getIntent();
        // text and his_url receive the same extra. Only his_url reaches the history row.
        text = intent.getStringExtra("text");
        his_url = text;
        videoName = intent.getStringExtra("videoName");
        id = intent.getStringExtra("id");
        imei = intent.getStringExtra("imei");
        video_id = intent.getStringExtra("video_id");
        // Resume point from the caller. onPrepared can overwrite it with the stored history
        // position before seeking.
        current = intent.getLongExtra("Current", 0);
        uid = ConfigUtils.getSP(this, "uid");
        // The branch selector comes from the extra keyed "111111"; a value other than "0", "1" or
        // "2" skips all detail loading below.
        v_type = intent.getStringExtra("111111");
        dramaNum = intent.getIntExtra("dramaNum", 1);
        picurl = intent.getStringExtra("picurl");
        // The guest id "2" is what the download, comment and favorite handlers check before
        // requiring a login.
        if (uid.equals("0")) {
            uid = "2";
        }
        // Preference value compared with "1" in every branch; a match turns the pre-roll ad off.
        memberLevel = ConfigUtils.getSP(this, "memberLevel");
        video_player = (ListGSYVideoPlayer) findViewById(R.id.video_player);
        iv_middle_ad.setVisibility(View.GONE);
        iv_top_ad.setVisibility(View.GONE);
        video_player.hideTop();
        //演员列表
        castAdatpter = new RAdapter<CastEntity.DataBean>(castList) {
            @Override
            public RViewHolder<CastEntity.DataBean> getHolder() {
                View itemView = View.inflate(mActivity, R.layout.cast_item, null);
                return new CastViewHolder(itemView);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerCast.setLayoutManager(linearLayoutManager);
        recyclerCast.addItemDecoration(new CastItemDecoration(48));
        recyclerCast.setAdapter(castAdatpter);
        // Tapping a cast member opens that person's page and closes this screen. onPause and
        // onDestroy then save the history position.
        castAdatpter.setOnItemClickListener(new RAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o, View view) {
                CastEntity.DataBean dataBean = castList.get(position);
                Intent intent = new Intent(mActivity, StarDetailActivity.class);
                intent.putExtra("starId", dataBean.getId());
                intent.putExtra("starName", dataBean.getName());
                startActivity(intent);
                // finish() here also releases the player through onDestroy, so returning from the
                // person page does not come back to this title.
                finish();
            }
        });
        // Must exist before the branch dispatch below, which calls present on it in every case.
        castPresenter = new CastPresenter(this);
        // initView runs before initTalkListData so adapterComment exists when the comment callback
        // notifies it. initData creates fUrls and mUrls before any parse result arrives. initIjk
        // creates orientationUtils, which onConfigurationChanged and onBackPressed use.
        initView();
        initData();
        initIjk();
        // Series: detail, comments, cast. Movie: the presenter loads the detail into
        // showMovieDetail and the episode chooser is hidden. Variety: cast, then detail, then
        // comments.
        if (v_type.equals("0")) {
            initVideoDetailData();
            initTalkListData(v_type);
            castPresenter.present(video_id, "0");
        } else if (v_type.equals("1")) {
            movieDetailPresenter = new MovieDetailPresenter(this);
            movieDetailPresenter.present(video_id);
            castPresenter.present(video_id, "1");
            // Movies have a single item, so the page-range button row is hidden.
            rl_choice_jishu.setVisibility(View.GONE);
            initTalkListData(v_type);
        } else if (v_type.equals("2")) {
            castPresenter.present(video_id, "2");
            varietyDetail();
            initTalkListData(v_type);
        }
        // Ad requests run for every v_type, including values that matched no branch.
        getAD();
        // Registered last; onDestroy stops the watcher that this starts.
        registerHomeListener();
    }


    /**
     * Returns the orientation to portrait, hides danmaku and captures the position first. If the
     * player was fullscreen, backFromWindowFull returns true and only fullscreen is left;
     * otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // Danmaku is hidden before the fullscreen check so it is off whichever way the back press
        // ends.
        video_player.setDanmaKuShow(false);
        current = video_player.getCurrentPositionWhenPlaying();
        // The fullscreen exit consumes the press, so a second back press is needed to close the
        // screen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * 设置沉浸式状态栏
     */
    public void setImmersiveStatus() {
        // Runs only when the helper reports support as exactly 1. Anything else leaves the status
        // bar untouched.
        if (needStatusTrans && ImmersiveUtil.isSupporImmersive() == 1) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With needImmersive true, the SystemBarCompact colors the bar with the main tab color
            // and is re-initialised in onResume.
            if (needImmersive) {
                int color = getResources().getColor(R.color.color_main_tab);
                systemBarCompact = new SystemBarCompact(this, true, color);
            }
        }
    }

    /**
     * 沉浸式状态栏
     */
    public SystemBarCompact systemBarCompact;

    //反馈播放失败信息
    private void sendErrorInfo(String video_id, String content) {
        // Every request in this class is built the same way: a parameter map with appid, imei, pt,
        // ver and t, signed by getRequestParamString over the map. t is Unix time in whole
        // seconds, for example 1234567890123 ms / 1000 = 1234567890.
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("video_id", video_id);
        map.put("content", content);
        map.put("id", id);
        // The signature covers the map as it stands, so every parameter must be put before this
        // call.
        String sign = ConfigUtils.getRequestParamString(map);
        // This URL string is built only for the log line below. The request itself is sent from
        // the map and the sign.
        String url = "http://web.videoapp.example/index.php?" +
                "tp=api/video_unplay&" + "appid=" + ConfigUtils
                .appid +
                "&ver=" + ConfigUtils.ver + "&pt=1&t=" + t + "&imei=" + imei + "&video_id=" +
                video_id + "&sign=" + sign + "&id=" + id + "&content=不能播放";
        Log.e("sssss", "sendErrorInfo: " + url);
        // Sent through the unCollectDingyue API method with the "api/video_unplay" path.
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").unCollectDingyue("api/video_unplay",
                map, sign), new CallBackListener<BaseEntity>() {
            @Override
            public void onFinish() {
            }

            @Override
            public boolean onSuccess(BaseEntity baseEntity) {
                Log.e("sssss", "onSuccess: " + baseEntity.getMsg());
                // A toast appears only for status "1"; failures and other statuses are silent.
                if (baseEntity.getStatus().equals("1")) {
                    ToastUtils.showToast(PlayerDetailActivity.this, baseEntity
                            .getMsg());
                }
                return false;
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The position is read before saveHistoryPlay, which writes current. isPause is set so a
     * rotation while paused is ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Release matches the acquire in onResume. Because the lock is not reference-counted, this
        // single call drops it.
        wakeLock.release();
        current = video_player.getCurrentPositionWhenPlaying();
        saveHistoryPlay();
        isPause = true;
        //播放中
        if (video_player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            // While playing, taps the player's own start button so the change goes through the
            // player's normal toggle path. onResume does the same check and tap.
            video_player.getStartButton().performClick();
        }
        MobclickAgent.onPause(this);
    }

    //删除缓存文件夹
    public void delete(File file) {
        // Depth-first removal. Callers pass the per-title cache directory after an exists() check,
        // and the loop dereferences the listFiles() result directly.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                delete(fileList[i]);
                // File.delete removes only empty directories, so each subdirectory is emptied by
                // the recursive call before it is deleted.
                fileList[i].delete();
            } else {
                fileList[i].delete();
            }
        }
        file.delete();
    }

    /**
     * Cleanup order: wake lock, home watcher, the title's ffconcat cache, both players, the
     * orientation listener, then a last history write using the position captured earlier.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
        }
        // mHomeWatcher is assigned at the end of onCreate, so this relies on onCreate having run
        // to the end.
        mHomeWatcher.stopWatch();
        // Deletes the whole per-title folder, including every ffconcat file the parse callbacks
        // wrote.
        File file = videoCacheDir();
        if (file != null && file.exists()) {
            delete(file);
        }
        // Both the main player and the preview player are released here and in the home handler.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // The player has already been released, so this write uses current as last set by onPause,
        // back or home.
        saveHistoryPlay();
    }

    /**
     * Upserts one history row keyed by danmu_video_id plus v_type. For series and variety that id
     * is per episode, so each watched episode gets its own row.
     */
    public void saveHistoryPlay() {
        try {
            // The id column is compared with danmu_video_id, not with the title id video_id.
            historySeeEntity = ConfigUtils.dbManager.selector(HistorySeeEntity.class)
                    .where("id", "==", danmu_video_id).and("v_type", "==", v_type).findFirst();
            // A new row stores the display name in both name fields along with the title id; an
            // existing row only refreshes position, episode, date, URL and id.
            if (historySeeEntity == null) {
                historySeeEntity = new HistorySeeEntity();
                historySeeEntity.setName(videoName);
                historySeeEntity.setCurrent(current);
                historySeeEntity.setDate(System.currentTimeMillis());
                historySeeEntity.setDramaNum(dramaNum);
                historySeeEntity.setUrl(his_url);
                historySeeEntity.setV_type(v_type);
                historySeeEntity.setVideoName(videoName);
                historySeeEntity.setId(danmu_video_id);
                historySeeEntity.setVideo_id(video_id);
                ConfigUtils.dbManager.save(historySeeEntity);
            } else {
                historySeeEntity.setCurrent(current);
                historySeeEntity.setDramaNum(dramaNum);
                historySeeEntity.setDate(System.currentTimeMillis());
                historySeeEntity.setUrl(his_url);
                historySeeEntity.setId(danmu_video_id);
                ConfigUtils.dbManager.update(historySeeEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-acquires the wake lock released in onPause, re-initialises the status bar helper if one
     * exists, and re-reads uid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        MobclickAgent.onResume(this);
        // Null for this screen, because onCreate turns needImmersive off before
        // setImmersiveStatus.
        if (systemBarCompact != null) {
            systemBarCompact.init();
        }
        isPause = false;
        // Same toggle as in onPause: if the player still reports playing, the start button is
        // tapped again.
        if (video_player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            video_player.getStartButton().performClick();
        }
        // Re-read so that a login done in LoginActivity takes effect when the user returns.
        uid = ConfigUtils.getSP(this, "uid");
        if (uid.equals("0")) {
            uid = "2";
        }
    }

    /**
     * Adds a back arrow over the player, sets up the collapsed comment list and its sort toggle,
     * and shows the title.
     */
    private void initView() {
        FrameLayout.LayoutParams params = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Built in code because it goes into the player's controller frame, fl_controller. A tap
        // closes the activity.
        imageView = new ImageView(this);
        imageView.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setImageResource(R.drawable.icon_left);
        // dip2px turns the 25 dp top and 20 dp left margins into pixels for the current density.
        params.topMargin = DisplayUtil.dip2px(this, 25f);
        params.leftMargin = DisplayUtil.dip2px(this, 20f);
        params.gravity = Gravity.LEFT;
        imageView.setLayoutParams(params);
        fl_controller.addView(imageView);
        // CommentListHolder receives imei and uid as they are at this point, before onResume can
        // re-read uid.
        adapterComment = new BAdapter<CommentEntity.CommentsItem>(this,
                dataComment, R.layout.comment_list_item) {
            @Override
            public BViewHolder getHolder() {
                return new CommentListHolder(imei, uid);
            }
        };
        // The list starts hidden with the show label; rl_comment flips the visibility.
        tv_comment.setText("显示评论");
        tv_comment_select.setVisibility(View.GONE);
        gv_video_comment.setVisibility(View.GONE);
        gv_video_comment.setAdapter(adapterComment);
        // Each tap flips select, swaps the label and refetches. Only the orderRule parameter
        // changes between the two requests.
        tv_comment_select.setOnClickListener(new View.OnClickListener() {//切换排序
            @Override
            public void onClick(View v) {
                if (!select) {
                    tv_comment_select.setText("按热度");
                    select = true;
                    initTalkListData(v_type);
                } else {
                    tv_comment_select.setText("按时间");
                    select = false;
                    initTalkListData(v_type);
                }
            }
        });
        // Uses the videoName extra. Detail responses do not overwrite this label.
        tv_video_name.setText(videoName);
    }

    /**
     * Must run before any ParseUrl result, because the callbacks clear fUrls and read
     * mUrls.getUrl().
     */
    private void initData() {
        fUrls = new ArrayList<>();
        mUrls = new GSYVideoModel("", "");
    }

    /**
     * The parameter shadows the field of the same name; every caller passes the field.
     */
    private void initTalkListData(String v_type) {
        //评论信息
        Long tsLong = System.currentTimeMillis() / 1000;
        // Same signed-map pattern as sendErrorInfo, with uid and v_type added.
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("video_id", video_id);
        map.put("uid", uid);
        map.put("v_type", v_type);
        // While select is false the request carries orderRule=1; while true the parameter is left
        // out.
        if (!select) {
            map.put("orderRule", "1");
        }
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").getCommentListData
                        ("api/videoComments_list",
                                map, sign),
                new CallBackListener<CommentEntity>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public boolean onSuccess(CommentEntity
                                                     commentEntity) {
                        // The list is replaced only on status "1" with non-null data and a
                        // non-null comment list; otherwise the old comments stay on screen.
                        if (commentEntity.getStatus().equals("1") && commentEntity
                                .data != null) {
                            ArrayList<CommentEntity.CommentsItem> comments_list =
                                    commentEntity.data.comments_list;
                            // Clear then addAll keeps the adapter's own list reference, so
                            // notifyDataSetChanged sees the new items.
                            if (comments_list != null) {
                                dataComment.clear();
                                dataComment.addAll(comments_list);
                                adapterComment.notifyDataSetChanged();
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void initLikeData() {
        //猜你喜欢信息
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("uid", uid);
        map.put("video_id", video_id);
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").getLikeData
                        ("api/guess_love", map, sign), new CallBackListener<LikeDataEntity>() {
            @Override
            public void onFinish() {
            }

            @Override
            public boolean onSuccess(LikeDataEntity likeDataEntity) {
                if (likeDataEntity.getStatus().equals("1")) {
                    likeDatas.clear();
                    likeDatas.addAll(likeDataEntity.data);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Series branch. Fetches the title detail and episode list, fills the info views, wires
     * download, cloud-drive and pager controls, and sets up playback of episode dramaNum.
     */
    private void initVideoDetailData() {
        //请求播放列表
        Long tsLong = System.currentTimeMillis() / 1000;
        // Same signed-map pattern; uid is included so the server can report the favorite state.
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("video_id", video_id);
        map.put("uid", uid);
        String sign = ConfigUtils.getRequestParamString(map);
        // Built only for the log line; the request goes out through the map and sign below.
        String url = "http://api.videoapp.example/index.php?" + "tp=api/video_detail&" +
                "appid=" + ConfigUtils.appid + "&imei=" + imei + "&pt=" + ConfigUtils.pt + "&t=" + t
                + "&ver=" + ConfigUtils.ver + "&uid=" + uid + "&video_id=" + video_id + "&sign=" +
                sign;
        Log.e("sssss", "initVideoDetailData: " + url);
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").getVideoDetail(
                "api/video_detail", map, sign),
                new CallBackListener<VideoDetailEntity>() {
                    @Override
                    public boolean onSuccess(VideoDetailEntity
                                                     videoDetailEntity) {
                        // Anything other than status "1" with at least one video_info entry leaves
                        // the screen unfilled and nothing is played.
                        if (videoDetailEntity.getStatus().equals("1")) {
                            VideoDetailEntity.DataBean resultData = videoDetailEntity
                                    .getData();
                            if (!resultData.getVideo_info().isEmpty()) {
                                final VideoDetailEntity.DataBean.VideoInfoBean videoInfo =
                                        resultData.getVideo_info().get(0);
                                // Normalises the running time to bare minutes: empty becomes "0",
                                // a value with the minute suffix loses its last two characters
                                // ("45分钟" becomes "45"), anything else is kept as is.
                                if (TextUtils.isEmpty(videoInfo.getVideo_length())) {
                                    video_length = "0";
                                } else if (videoInfo.getVideo_length().contains("分钟")) {
                                    video_length = videoInfo.getVideo_length().substring(0,
                                            videoInfo.getVideo_length().length() - 2);
                                } else {
                                    video_length = videoInfo.getVideo_length();
                                }
                                // 0 shows the uncollected label and icon, 1 the collected pair;
                                // other values leave the layout defaults.
                                collect = videoInfo.getCollect();
                                if (collect == 0) {
                                    tv_play_collect.setText("收藏");
                                    iv_play_collect.setImageDrawable(getResources().getDrawable(R
                                            .drawable.icon_uncollect));
                                } else if (collect == 1) {
                                    tv_play_collect.setText("已收藏");
                                    iv_play_collect.setImageDrawable(getResources().getDrawable(R
                                            .drawable.icon_collect));
                                }
                                tv_video_nums.setText(videoInfo.getReadcount() + "播放·");
                                tv_detail_score.setText(videoInfo.getScore());
                                tv_video_update.setText(videoInfo.getBroadcast());
                                tv_updateTip.setText(videoInfo.getUpdateTip());
                                tv_video_desc.setText(videoInfo.getDes());
                                // Stored for the favorite request, which sends it as vid.
                                new_video_id = videoInfo.getId();
                                // "1" disables the download entry. Otherwise a tap either sends a
                                // guest to login or opens the download popup.
                                if (videoInfo.getDownloadable().equals("1")) {
                                    tv_play_download.setTextColor(getResources().getColor(R.color
                                            .color_999999));
                                    tv_play_download.setText("暂无下载");
                                    iv_play_download.setVisibility(View.GONE);
                                    tv_play_download.setClickable(false);
                                } else {
                                    ll_play_download.setOnClickListener(new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // "2" is the guest id set in onCreate and onResume.
                                            if (uid.equals("2")) {
                                                Intent intent = new Intent(PlayerDetailActivity
                                                        .this, LoginActivity.class);
                                                IntentUtils.getInstance().startActivity
                                                        (PlayerDetailActivity.this,
                                                                intent);
                                            } else {
                                                // The first tap builds and shows the popup in
                                                // showPop; later taps reshow the same window
                                                // anchored at the bottom of its ll_view.
                                                if (popDropDownWindow == null) {
                                                    showPop();
                                                } else {
                                                    popDropDownWindow.showAtLocation
                                                            (popDropDownWindowView
                                                                            .<View>findViewById(R.id
                                                                                    .ll_view),
                                                                    Gravity.BOTTOM, 0, 0);
                                                }
                                            }
                                        }
                                    });
                                }
                                // Starts with the episode tab highlighted whether or not the
                                // cloud-drive tab is shown.
                                tv_xuanji.setTextColor(getResources().getColor(R.color
                                        .color_main_tab));
                                // With PanIsShow "1", two tabs switch between the episode area and
                                // the cloud-drive area by swapping visibility and colors;
                                // otherwise the cloud-drive tab and area are hidden.
                                if (videoInfo.getPanIsShow().equals("1")) {
                                    tv_xuanji.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rl_xuanji.setVisibility(View
                                                    .VISIBLE);
                                            rl_yunpan.setVisibility(View
                                                    .GONE);
                                            tv_xuanji.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_main_tab));
                                            tv_yunpan.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_90000));
                                        }
                                    });
                                    tv_yunpan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rl_yunpan.setVisibility
                                                    (View.VISIBLE);
                                            rl_xuanji.setVisibility
                                                    (View.GONE);
                                            tv_xuanji.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_90000));
                                            tv_yunpan.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_main_tab));
                                        }
                                    });
                                    // The address is shown as text and opened with ACTION_VIEW on
                                    // tap, so any installed handler for that URI may receive it.
                                    tv_yunpan_url.setText(videoInfo.getPanUrl());
                                    tv_yunpan_url.setOnClickListener(new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // videoInfo is final so this listener can read it
                                            // after the callback returns.
                                            Uri uri = Uri.parse(videoInfo
                                                    .getPanUrl());
                                            Intent it = new
                                                    Intent(Intent.ACTION_VIEW,
                                                    uri);
                                            startActivity(it);
                                        }
                                    });
                                    tv_yunpan_pwd.setText("网盘密码:" + videoInfo
                                            .getPanPwd());
                                    tv_copy_yunpan_pwd.setOnClickListener(
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // ClipboardManager.setText places the drive password
                                                    // on the clipboard; a toast confirms it.
                                                    ClipboardManager cm = (ClipboardManager)
                                                            getSystemService(CLIPBOARD_SERVICE);
                                                    cm.setText(videoInfo.getPanPwd());
                                                    ToastUtils.showToast
                                                            (PlayerDetailActivity
                                                                    .this, "复制成功");
                                                }
                                            });
                                } else {
                                    tv_yunpan.setVisibility(View.GONE);
                                    rl_yunpan.setVisibility(View.GONE);
                                }
                                // Ads apply only when the title enables them and the member level
                                // is not "1".
                                if (videoInfo.getAdsDstatus().equals("1")) {
                                    if (memberLevel.equals("1")) {
                                        hasAD = false;
                                    } else {
                                        hasAD = true;
                                    }
                                    // Resets the player's ad-played flag so the next source setup
                                    // puts the ad in front of the episode.
                                    video_player.setHadPlayedAD(false);
                                } else {
                                    hasAD = false;
                                }
                                // Raw cast from the entity's list type to ArrayList, which the
                                // pickers and adapters expect.
                                final ArrayList<VideoDetailEntity.DataBean
                                        .VideoNumListBean> videoNum_list = (ArrayList)
                                        resultData.getVideoNum_list();
                                numListArrayList = videoNum_list;
                                // With no episodes the method returns here, before thumbnail and
                                // player setup, so nothing can be played.
                                if (videoNum_list.isEmpty()) {
                                    return false;
                                }
                                // Local view that shadows the back-arrow field; it becomes the
                                // player's cover image.
                                ImageView imageView = new ImageView(PlayerDetailActivity
                                        .this);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The cover always comes from the first episode, whatever dramaNum
                                // is.
                                Picasso.with(PlayerDetailActivity.this).load(videoNum_list.get(0)
                                        .getPic_h()).into(imageView);
                                video_player.setThumbImageView(imageView);
                                // dramaNum must lie in 1..size here, or this get throws
                                // IndexOutOfBoundsException.
                                video_player.setFullScreenName(videoNum_list.get(dramaNum - 1).getUrl_name());
                                // With hasAD, origin "1" queues the ad and the episode as a
                                // two-entry list, and origin "0" defers to parseUrl, which adds
                                // the ad itself.
                                if (hasAD) {//赋值到vip广告
                                    video_player.setHasAD(true);
                                    adLink = videoInfo.getGuideLink();
                                    ADurl = videoInfo.getAdsVideoUrl();
                                    // "1" means a playable address and "0" means one that must go
                                    // through ParseUrl. Any other origin sets nothing up.
                                    switch (videoNum_list.get(dramaNum - 1).getOrigin()) {
                                        case "1":
                                            GSYVideoModel adModel = new GSYVideoModel
                                                    (ADurl, "");
                                            GSYVideoModel episodeModel = new GSYVideoModel
                                                    (videoNum_list.get(dramaNum - 1).getUrl
                                                            (), "");
                                            ADUrls.clear();
                                            ADUrls.add(adModel);
                                            ADUrls.add(episodeModel);
                                            // Sets up the two-entry list starting at index 0, so
                                            // the ad entry is the first source.
                                            video_player.setUp(ADUrls, false, 0);
                                            break;
                                        case "0":
                                            parseUrl(videoNum_list.get(dramaNum - 1).getUrl
                                                    (), qingxi, video_id);
                                            break;
                                    }
                                } else {
                                    // Same origin split without the ad. Origin "1" sets the player
                                    // up on a single model.
                                    switch (videoNum_list.get(dramaNum - 1).getOrigin()) {
                                        case "1":
                                            mUrls =
                                                    new GSYVideoModel(videoNum_list.get(dramaNum - 1).getUrl
                                                            (), "");
                                            video_player.setUp(mUrls, false, 0);
                                            break;
                                        case "0":
                                            parseUrl(videoNum_list.get(dramaNum - 1).getUrl
                                                    (), qingxi, video_id);
                                            break;
                                    }
                                }
                                // Always true at this point, because an empty list returned
                                // earlier.
                                if (!videoNum_list.isEmpty()) {
                                    videoNumLists = videoNum_list;
                                    // Marks this episode's URL as watched in Hawk; the episode
                                    // adapters are given the same list.
                                    Hawk.put(videoNum_list.get(dramaNum - 1).getUrl(), "hadSee");
                                    // Series use O_id as the per-episode key for danmu and
                                    // history, and it is written to the "resource_id" preference
                                    // too.
                                    danmu_video_id = videoNum_list.get(dramaNum - 1).getO_id();
                                    ConfigUtils.putSP(PlayerDetailActivity.this, "resource_id",
                                            danmu_video_id);
                                    getDanmu(v_type, danmu_video_id);
                                    // One false flag per episode, so grid positions in the
                                    // download popup index straight into isSelects.
                                    for (int i = 0; i < videoNum_list.size(); i++) {
                                        isSelects.add(false);
                                    }
                                    // The pager is attached only when "pass" equals 0, but the
                                    // range buttons below are built either way.
                                    videoListVpAdapter = new VideoListVpAdapter
                                            (PlayerDetailActivity.this, videoNum_list);
                                    if (Hawk.get("pass").equals(0)) {
                                        vp_videoList.setAdapter(videoListVpAdapter);
                                    }
                                    // Episodes are grouped 15 per page. rbs = (size + 14) / 15
                                    // rounds up: 40 episodes give 54 / 15 = 3 buttons labelled
                                    // 1-15, 16-30 and 31-40.
                                    if (videoNum_list.size() > 15) {
                                        int rbs = (videoNum_list.size() + 14) / 15;
                                        for (int i = 0; i < rbs; i++) {
                                            RadioButton radioButton = (RadioButton)
                                                    View.inflate(x.app(), R.layout
                                                            .radiobutton, null);
                                            // Button ids equal their child index, which
                                            // onPageSelected relies on when it turns a page number
                                            // into a button id.
                                            radioButton.setId(i);
                                            if (i == rbs - 1) {
                                                radioButton.setText(i * 15 + 1 + "-" +
                                                        videoNum_list.size());
                                            } else {
                                                radioButton.setText(i * 15 + 1 + "-" +
                                                        (i + 1) * 15);
                                            }
                                            rg.addView(radioButton);
                                            ((RadioButton) rg.getChildAt(0)).setChecked(true);
                                        }
                                    } else {
                                        // Up to 15 episodes fit on one page, so a single button
                                        // covers 1 to size.
                                        RadioButton radioButton = (RadioButton)
                                                View.inflate(x.app(), R.layout.radiobutton, null);
                                        radioButton.setId(0);
                                        radioButton.setText("1-" + videoNum_list.size());
                                        rg.addView(radioButton);
                                        ((RadioButton) rg.getChildAt(0)).setChecked(true);
                                    }
                                    // size / 15 is integer division before the + 0.5f: 40 episodes
                                    // give 2 + 0.5 = 2.5, rounded to 3; 10 episodes give 0.5,
                                    // rounded to 1.
                                    vp_videoList.setOffscreenPageLimit(Math.round(videoNum_list
                                            .size() / 15 + 0.5f));
                                    // Moves pager and buttons to the page that holds dramaNum. For
                                    // dramaNum 20, vpItem = 19 / 15 = 1 and dramaPosition = 19 %
                                    // 15 + 1 = 5, so grid cell 4 on page 1 is marked.
                                    if (dramaNum > 15) {
                                        int vpItem = (dramaNum - 1) / 15;
                                        vp_videoList.setCurrentItem(vpItem);
                                        ((RadioButton) rg.getChildAt(vpItem)).setChecked(true);
                                        int dramaPosition = (dramaNum - 1) % 15 + 1;
                                        if (Hawk.get("pass").equals(0)){
                                            videoListVpAdapter.setgvPosition(vpItem,
                                                    dramaPosition - 1);
                                        }
                                    } else {
                                        // For dramaNum up to 15, page 0 stays current and cell
                                        // dramaNum - 1 is marked.
                                        if (Hawk.get("pass").equals(0)) {
                                            videoListVpAdapter.setgvPosition(0, dramaNum - 1);
                                        }
                                    }
                                    // Swiping the pager checks the matching range button. This
                                    // works because button ids equal child indexes.
                                    vp_videoList.addOnPageChangeListener(new ViewPager
                                            .OnPageChangeListener() {//viewpager页面改变
                                        @Override
                                        public void onPageScrolled(int position, float
                                                positionOffset, int
                                                                           positionOffsetPixels) {
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            RadioButton radioButton = (RadioButton) rg.getChildAt(position);
                                            rg.check(radioButton.getId());//单击切换页面后底部M的index值
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                        }
                                    });
                                    // Checking a button moves the pager to the same index and
                                    // records it in currentGvIndex, which choiceVarietyDrama
                                    // reads.
                                    rg.setOnCheckedChangeListener(new RadioGroup
                                            .OnCheckedChangeListener() {//单击m的事件
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int
                                                checkedId) {
                                            // Converts the checked id back to a child index
                                            // instead of using the id directly.
                                            int index = rg.indexOfChild(rg.findViewById
                                                    (checkedId));
                                            RadioButton radioButton = (RadioButton)
                                                    rg.getChildAt(index);
                                            radioButton.setChecked(true);
                                            vp_videoList.setCurrentItem(index);
                                            currentGvIndex = index;
                                        }
                                    });
                                    // A grid tap resets the error count and plays the tapped
                                    // episode, using the adapter's position as the list index.
                                    videoListVpAdapter.setOnItemClickListener(new
                                            VideoListVpAdapter
                                                    .onItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            errorNumber = 0;
                                            choiceDrama(videoNum_list, position);
                                        }
                                    });
                                }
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
     * Variety branch. Same flow as the series request, with its own availability flag, the episode
     * id as danmu key, and source setup after the pager is built.
     */
    private void varietyDetail() {//综艺详情
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("video_id", video_id);
        map.put("uid", uid);
        String sign = ConfigUtils.getRequestParamString(map);
        String url = "http://web.videoapp.example/index.php?" + "tp=api/zyVideo_detail&" +
                "appid=" + ConfigUtils.appid + "&imei=" + imei + "&pt=" + ConfigUtils.pt + "&t=" + t
                + "&ver=" + ConfigUtils.ver + "&uid=" + uid + "&video_id=" + video_id + "&sign=" +
                sign;
        Log.e("sssss", "varietyDetail: " + url);
        // Sent through getVarietyDetail. The URL string above is for logging only.
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").getVarietyDetail(
                "api/zyVideo_detail", map, sign),
                new CallBackListener<VarietyDetailEntity>() {
                    @Override
                    public boolean onSuccess(VarietyDetailEntity
                                                     varietyDetailEntity) {
                        // Needs status "1", Source_dstatus "1" and a non-empty video_info;
                        // otherwise nothing is filled or played.
                        if (varietyDetailEntity.getStatus().equals("1")) {
                            VarietyDetailEntity.DataBean data = varietyDetailEntity.getData();
                            if (data.getSource_dstatus().equals("1") && !data.getVideo_info()
                                    .isEmpty()) {
                                final VarietyDetailEntity.DataBean.VideoInfoBean videoInfo =
                                        data.getVideo_info().get(0);
                                if (TextUtils.isEmpty(videoInfo.getVideo_length())) {
                                    video_length = "0";
                                } else if (videoInfo.getVideo_length().contains("分钟")) {
                                    video_length = videoInfo.getVideo_length().substring(0,
                                            videoInfo.getVideo_length().length() - 2);
                                } else {
                                    video_length = videoInfo.getVideo_length();
                                }
                                collect = videoInfo.getCollect();
                                if (collect == 0) {
                                    tv_play_collect.setText("收藏");
                                    iv_play_collect.setImageDrawable(getResources().getDrawable(R
                                            .drawable.icon_uncollect));
                                } else if (collect == 1) {
                                    tv_play_collect.setText("已收藏");
                                    iv_play_collect.setImageDrawable(getResources().getDrawable(R
                                            .drawable.icon_collect));
                                }
                                tv_video_nums.setText(videoInfo.getReadcount() + "播放·");
                                tv_detail_score.setText(videoInfo.getScore());
                                tv_video_update.setText(videoInfo.getBroadcast());
                                tv_updateTip.setText(videoInfo.getUpdateTip());
                                tv_video_desc.setText(videoInfo.getDes());
                                new_video_id = videoInfo.getId();
                                if (videoInfo.getDownloadable().equals("1")) {
                                    tv_play_download.setTextColor(getResources().getColor(R.color
                                            .color_999999));
                                    tv_play_download.setText("暂无下载");
                                    iv_play_download.setVisibility(View.GONE);
                                    tv_play_download.setClickable(false);
                                } else {
                                    ll_play_download.setOnClickListener(new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (uid.equals("2")) {
                                                Intent intent = new Intent(PlayerDetailActivity
                                                        .this, LoginActivity.class);
                                                IntentUtils.getInstance().startActivity
                                                        (PlayerDetailActivity.this,
                                                                intent);
                                            } else {
                                                if (popDropDownWindow == null) {
                                                    showPop();
                                                } else {
                                                    popDropDownWindow.showAtLocation
                                                            (popDropDownWindowView
                                                                            .<View>findViewById(R.id
                                                                                    .ll_view),
                                                                    Gravity.BOTTOM, 0, 0);
                                                }
                                            }
                                        }
                                    });
                                }
                                tv_xuanji.setTextColor(getResources().getColor(R.color
                                        .color_main_tab));
                                if (videoInfo.getPanIsShow().equals("1")) {
                                    tv_xuanji.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rl_xuanji.setVisibility(View
                                                    .VISIBLE);
                                            rl_yunpan.setVisibility(View
                                                    .GONE);
                                            tv_xuanji.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_main_tab));
                                            tv_yunpan.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_90000));
                                        }
                                    });
                                    tv_yunpan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rl_yunpan.setVisibility
                                                    (View.VISIBLE);
                                            rl_xuanji.setVisibility
                                                    (View.GONE);
                                            tv_xuanji.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_90000));
                                            tv_yunpan.setTextColor
                                                    (getResources().getColor(R
                                                            .color.color_main_tab));
                                        }
                                    });
                                    tv_yunpan_url.setText(videoInfo.getPanUrl());
                                    tv_yunpan_url.setOnClickListener(new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse(videoInfo
                                                    .getPanUrl());
                                            Intent it = new
                                                    Intent(Intent.ACTION_VIEW,
                                                    uri);
                                            startActivity(it);
                                        }
                                    });
                                    tv_yunpan_pwd.setText("网盘密码:" + videoInfo
                                            .getPanPwd());
                                    tv_copy_yunpan_pwd.setOnClickListener(
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ClipboardManager cm = (ClipboardManager)
                                                            getSystemService(CLIPBOARD_SERVICE);
                                                    cm.setText(videoInfo.getPanPwd());
                                                    ToastUtils.showToast
                                                            (PlayerDetailActivity
                                                                    .this, "复制成功");
                                                }
                                            });
                                } else {
                                    tv_yunpan.setVisibility(View.GONE);
                                    rl_yunpan.setVisibility(View.GONE);
                                }
                                // Same ad rule as the series branch: title ads on and member level
                                // not "1".
                                if (videoInfo.getAdsDstatus().equals("1")) {
                                    if (memberLevel.equals("1")) {
                                        hasAD = false;
                                    } else {
                                        hasAD = true;
                                    }
                                    video_player.setHadPlayedAD(false);
                                } else {
                                    hasAD = false;
                                }
                                // Variety takes its cover and fullscreen name from the title info,
                                // not from an episode.
                                ImageView imageView = new ImageView(PlayerDetailActivity
                                        .this);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Picasso.with(PlayerDetailActivity.this).load(videoInfo.getPic_h())
                                        .into(imageView);
                                video_player.setThumbImageView(imageView);
                                video_player.setFullScreenName(videoInfo.getName());
                                // An empty list skips the pager, the flags and all player setup.
                                final ArrayList<VarietyDetailEntity.DataBean.VideoNumListBean>
                                        videoNum_list = (ArrayList) data.getVideoNum_list();
                                if (!videoNum_list.isEmpty()) {
                                    varietyLists = videoNum_list;
                                    Hawk.put(videoNum_list.get(dramaNum - 1).getUrl(), "hadSee");
                                    // Variety keys danmu and history on the episode id rather than
                                    // an O_id.
                                    danmu_video_id = videoNum_list.get(dramaNum - 1).getId();
                                    getDanmu(v_type, danmu_video_id);
                                    ConfigUtils.putSP(PlayerDetailActivity.this, "resource_id",
                                            danmu_video_id);
                                    for (int i = 0; i < videoNum_list.size(); i++) {
                                        isSelects.add(false);
                                    }
                                    // Unlike the series branch, this adapter and its grid position
                                    // are set whatever the "pass" value is.
                                    varietyAdapter = new VarietyAdapter(videoNum_list,
                                            PlayerDetailActivity.this);
                                    vp_videoList.setAdapter(varietyAdapter);
                                    if (videoNum_list.size() > 15) {
                                        int rbs = (videoNum_list.size() + 14) / 15;
                                        for (int i = 0; i < rbs; i++) {
                                            RadioButton radioButton = (RadioButton)
                                                    View.inflate(x.app(), R.layout.radiobutton,
                                                            null);
                                            radioButton.setId(i);
                                            if (i == rbs - 1) {
                                                radioButton.setText(i * 15 + 1 + "-" +
                                                        videoNum_list.size());
                                            } else {
                                                radioButton.setText(i * 15 + 1 + "-" +
                                                        (i + 1) * 15);
                                            }
                                            rg.addView(radioButton);
                                            ((RadioButton) rg.getChildAt(0)).setChecked(true);
                                        }
                                    } else {
                                        RadioButton radioButton = (RadioButton)
                                                View.inflate(x.app(), R.layout.radiobutton, null);
                                        radioButton.setId(0);
                                        radioButton.setText("1-" + videoNum_list.size());
                                        rg.addView(radioButton);
                                        ((RadioButton) rg.getChildAt(0)).setChecked(true);
                                    }
                                    vp_videoList.setOffscreenPageLimit(Math.round(videoNum_list
                                            .size() / 15 + 0.5f));
                                    // Same page math as the series branch: dramaNum 20 gives page
                                    // 1, cell 4.
                                    if (dramaNum > 15) {
                                        int vpItem = (dramaNum - 1) / 15;
                                        vp_videoList.setCurrentItem(vpItem);
                                        ((RadioButton) rg.getChildAt(vpItem)).setChecked(true);
                                        int dramaPosition = (dramaNum - 1) % 15 + 1;
                                        varietyAdapter.setgvPosition(vpItem, dramaPosition - 1);
                                    } else {
                                        varietyAdapter.setgvPosition(0, dramaNum - 1);
                                    }
                                    // Source setup runs after the pager is built here, with the
                                    // same origin split: "1" direct, "0" through VarirtyParseUrl.
                                    if (hasAD) {
                                        video_player.setHasAD(true);
                                        adLink = videoInfo.getGuideLink();
                                        ADurl = videoInfo.getAdsVideoUrl();
                                        switch (varietyLists.get(dramaNum - 1).getOrigin()) {
                                            case "1":
                                                GSYVideoModel adModel = new
                                                        GSYVideoModel(videoInfo.getAdsVideoUrl(), "");
                                                GSYVideoModel episodeModel = new
                                                        GSYVideoModel(videoNum_list.get(dramaNum - 1).getUrl(), "");
                                                ADUrls.clear();
                                                ADUrls.add(adModel);
                                                ADUrls.add(episodeModel);
                                                // The trailing Object arrays are extra arguments for
                                                // the player's setUp overloads; the ad list and the
                                                // single model use different overloads.
                                                video_player.setUp(ADUrls, false, 0, null,
                                                        new Object[]{null, ""});
                                                break;
                                            case "0":
                                                VarirtyParseUrl(varietyLists.get(dramaNum - 1)
                                                        .getUrl(), qingxi, video_id);
                                                break;
                                        }
                                    } else {
                                        switch (varietyLists.get(dramaNum - 1).getOrigin()) {
                                            case "1":
                                                mUrls = new GSYVideoModel(varietyLists.get(dramaNum - 1).getUrl(), "");
                                                video_player.setUp(mUrls, false, 0, null,
                                                        null, new Object[]{""});
                                                break;
                                            case "0":
                                                VarirtyParseUrl(varietyLists.get(dramaNum - 1)
                                                        .getUrl(), qingxi, video_id);
                                                break;
                                        }
                                    }
                                    vp_videoList.addOnPageChangeListener(new ViewPager
                                            .OnPageChangeListener() {//viewpager页面改变
                                        @Override
                                        public void onPageScrolled(int position, float
                                                positionOffset, int
                                                                           positionOffsetPixels) {
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            RadioButton radioButton = (RadioButton) rg.getChildAt(position);
                                            rg.check(radioButton.getId());//单击切换页面后底部M的index值
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                        }
                                    });
                                    // Same button-to-page link as the series branch.
                                    // currentGvIndex feeds choiceVarietyDrama.
                                    rg.setOnCheckedChangeListener(new RadioGroup
                                            .OnCheckedChangeListener() {//单击m的事件
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int
                                                checkedId) {
                                            int index = rg.indexOfChild(rg.findViewById
                                                    (checkedId));
                                            RadioButton radioButton = (RadioButton)
                                                    rg.getChildAt(index);
                                            radioButton.setChecked(true);
                                            vp_videoList.setCurrentItem(index);
                                            currentGvIndex = index;
                                        }
                                    });
                                    // A grid tap resets the error count and plays that episode
                                    // through choiceVarietyDrama.
                                    varietyAdapter.setOnItemClickListener(new
                                            VarietyAdapter
                                                    .onItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            errorNumber = 0;
                                            choiceVarietyDrama(videoNum_list, position);
                                        }
                                    });
                                }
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
     * Movie branch, called by MovieDetailPresenter and again by the reload dialog. It fills the
     * views from the first video_info entry, sets up ad state and always resolves the address
     * through MovieparseUrl.
     */
    @Override
    public void showMovieDetail(MovieDetailEntity movieDetailEntity) {
        // Kept for showPop and goDownload, which read the single episode entry from it, and for
        // the reload path.
        movieDetail = movieDetailEntity;
        MovieDetailEntity.DataBean dataBean = movieDetailEntity.getData();
        // The first video_info entry is read without a size check, so the presenter must deliver a
        // non-empty list.
        final MovieDetailEntity.DataBean.VideoInfoBean videoInfoBean = dataBean
                .getVideo_info().get(0);
        tv_video_nums.setText(videoInfoBean.getReadcount() + "播放·");
        tv_detail_score.setText(videoInfoBean.getScore());
        tv_video_update.setText(videoInfoBean.getBroadcast());
        tv_video_desc.setText(videoInfoBean.getDes());
        collect = videoInfoBean.getCollect();
        new_video_id = videoInfoBean.getId();
        // A movie has one item, so the title id serves as both the favorite id and the danmu and
        // history key.
        danmu_video_id = videoInfoBean.getId();
        getDanmu(v_type, danmu_video_id);
        ConfigUtils.putSP(PlayerDetailActivity.this, "resource_id", danmu_video_id);
        // Same download rule as the other branches: "1" disables it, otherwise guests go to login
        // and others open the popup.
        if (videoInfoBean.getDownloadable().equals("1")) {
            tv_play_download.setTextColor(getResources().getColor(R.color.color_999999));
            tv_play_download.setText("暂无下载");
            iv_play_download.setVisibility(View.GONE);
            tv_play_download.setClickable(false);
        } else {
            ll_play_download.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uid.equals("2")) {
                        Intent intent = new Intent(PlayerDetailActivity
                                .this, LoginActivity.class);
                        IntentUtils.getInstance().startActivity
                                (PlayerDetailActivity.this,
                                        intent);
                    } else {
                        if (popDropDownWindow == null) {
                            showPop();
                        } else {
                            popDropDownWindow.showAtLocation
                                    (popDropDownWindowView
                                                    .<View>findViewById(R.id
                                                            .ll_view),
                                            Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            });
        }
        if (collect == 0) {
            tv_play_collect.setText("收藏");
            iv_play_collect.setImageDrawable(getResources().getDrawable(R
                    .drawable.icon_uncollect));
        } else if (collect == 1) {
            tv_play_collect.setText("已收藏");
            iv_play_collect.setImageDrawable(getResources().getDrawable(R
                    .drawable.icon_collect));
        }
        // One selection flag for the single downloadable item. It is appended on each call,
        // including the reload path.
        isSelects.add(false);
        tv_xuanji.setTextColor(getResources().getColor(R.color
                .color_main_tab));
        if (videoInfoBean.getPanIsShow().equals("1")) {
            tv_xuanji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_xuanji.setVisibility(View
                            .VISIBLE);
                    rl_yunpan.setVisibility(View
                            .GONE);
                    tv_xuanji.setTextColor
                            (getResources().getColor(R
                                    .color.color_main_tab));
                    tv_yunpan.setTextColor
                            (getResources().getColor(R
                                    .color.color_90000));
                }
            });
            tv_yunpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_yunpan.setVisibility
                            (View.VISIBLE);
                    rl_xuanji.setVisibility
                            (View.GONE);
                    tv_xuanji.setTextColor
                            (getResources().getColor(R
                                    .color.color_90000));
                    tv_yunpan.setTextColor
                            (getResources().getColor(R
                                    .color.color_main_tab));
                }
            });
            tv_yunpan_url.setText(videoInfoBean.getPanUrl());
            tv_yunpan_url.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(videoInfoBean
                            .getPanUrl());
                    Intent it = new
                            Intent(Intent.ACTION_VIEW,
                            uri);
                    startActivity(it);
                }
            });
            tv_yunpan_pwd.setText("网盘密码:" + videoInfoBean
                    .getPanPwd());
            tv_copy_yunpan_pwd.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager)
                                    getSystemService(CLIPBOARD_SERVICE);
                            cm.setText(videoInfoBean.getPanPwd());
                            ToastUtils.showToast
                                    (PlayerDetailActivity
                                            .this, "复制成功");
                        }
                    });
        } else {
            tv_yunpan.setVisibility(View.GONE);
            rl_yunpan.setVisibility(View.GONE);
        }
        // ADurl is stored before the member check here, and setHasAD is called only for
        // non-members.
        if (videoInfoBean.getAdsDstatus().equals("1")) {
            ADurl = videoInfoBean.getAdsVideoUrl();
            if (memberLevel.equals("1")) {
                hasAD = false;
            } else {
                hasAD = true;
                video_player.setHasAD(true);
            }
            // Reset whenever ads are enabled, so the next parse success queues the ad first.
            video_player.setHadPlayedAD(false);
        } else {
            hasAD = false;
        }
        ImageView imageView = new ImageView(PlayerDetailActivity
                .this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(PlayerDetailActivity.this).load(videoInfoBean.getPic_h())
                .into(imageView);
        video_player.setThumbImageView(imageView);
        // Unlike the other branches, this does not touch updateTip.
        video_player.setFullScreenName(videoInfoBean.getName());
        // Repeats the "resource_id" write made above.
        ConfigUtils.putSP(this, "resource_id", danmu_video_id);
        // Same minute normalisation as the other branches, done here just before MovieparseUrl,
        // which reads video_length.
        if (TextUtils.isEmpty(videoInfoBean.getVideo_length())) {
            video_length = "0";
        } else if (videoInfoBean.getVideo_length().contains("分钟")) {
            video_length = videoInfoBean.getVideo_length().substring(0,
                    videoInfoBean.getVideo_length().length() - 2);
        } else {
            video_length = videoInfoBean.getVideo_length();
        }
        // The movie address always goes through the parser, with the current qingxi and the title
        // id for error reports.
        MovieparseUrl(videoInfoBean.getUrl(), qingxi, videoInfoBean.getId());
    }

    @OnClick(R.id.video_return)
        //返回键
    public void video_return(View view) {
        finish();
    }

    /**
     * Tracks whether the description is collapsed; iv_video_desc toggles it.
     */
    private boolean isShrink = true;

    /**
     * Expands only when the text already shows three or more lines, by lifting the cap to 100;
     * collapsing fixes it at exactly 3 lines and swaps the arrow icon.
     */
    @OnClick(R.id.iv_video_desc)
    public void iv_video_desc(View view) {
        int lineCount = tv_video_desc.getLineCount();
        if (isShrink) {//展开
            // With fewer than three lines there is nothing to expand, so the state and icon are
            // left alone.
            if (lineCount >= 3) {
                tv_video_desc.setMaxLines(100);
                isShrink = false;
                iv_video_desc.setImageResource(R.drawable.icon_up);
            }
        } else {//收缩
            isShrink = true;
            tv_video_desc.setLines(3);
            iv_video_desc.setImageResource(R.drawable.icon_down);
        }
    }

    /**
     * Toggles the comment list and the sort control. Hiding the list also refetches it, so the
     * next opening shows fresh data.
     */
    @OnClick(R.id.rl_comment)
    public void rl_comment(View view) {
        if (!showComment) {
            tv_comment.setText("收起评论");
            tv_comment_select.setVisibility(View.VISIBLE);
            gv_video_comment.setVisibility(View.VISIBLE);
            showComment = true;
        } else {
            tv_comment.setText("显示评论");
            initTalkListData(v_type);
            tv_comment_select.setVisibility(View.GONE);
            gv_video_comment.setVisibility(View.GONE);
            showComment = false;
        }
    }

    /**
     * Adds the title to favorites. A guest is sent to login after the map is built; a logged-in
     * user sends the signed request with uid added.
     */
    private void addCollectDingyue(final String f_type) {
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("ac", "addFavorite");
        // vid is new_video_id from the detail response, so the favorite can only be sent after a
        // detail callback has run.
        map.put("vid", new_video_id);
        map.put("f_type", f_type);
        map.put("v_type", v_type);
        // The guest check comes before uid is put into the map and before any network call.
        if (uid.equals("2")) {
            Intent intent = new Intent(this, LoginActivity.class);
            IntentUtils.getInstance().startActivity(this, intent);
        } else {
            map.put("uid", uid);
            String sign = ConfigUtils.getRequestParamString(map);
            String url = "http://web.videoapp.example/index.php?" + "tp=api/my_favorite&" +
                    "appid=" + ConfigUtils.appid + "&imei=" + imei + "&pt=" + ConfigUtils.pt +
                    "&ver=" + ConfigUtils.ver + "&t=" + t + "&ac=addFavorite&vid=" + new_video_id +
                    "&f_type=" + f_type + "&uid=" + uid + "&sign=" + sign;
            Log.e("sssss", "addCollectDingyue: " + url);
            Network.get(RequestObservable.getApi("http://api.videoapp.example/").unCollectDingyue
                    ("api/my_favorite", map, sign), new CallBackListener<BaseEntity>() {
                @Override
                public boolean onSuccess(BaseEntity baseEntity) {
                    // Success is decided by exact equality with the server's message text. The
                    // only caller passes f_type "1", which updates the label and icon.
                    if (baseEntity.getMsg().equals("收藏成功")) {
                        if (f_type.equals("1")) {
                            ToastUtils.showToast(x.app(), "收藏成功");
                            tv_play_collect.setText("已收藏");
                            iv_play_collect.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_collect));
                        }
                    } else {
                        // Any other message is shown as is, and the label and icon return to the
                        // uncollected state.
                        ToastUtils.showToast(x.app(), baseEntity.getMsg());
                        tv_play_collect.setText("收藏");
                        iv_play_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_uncollect));
                    }
                    return false;
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showToast(x.app(), "操作失败");
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Guests go to login. Others get a freshly built comment popup, shown at the bottom.
     */
    @OnClick(R.id.ll_comment)//评论
    void toComment(View view) {
        if (uid.equals("2")) {
            Intent intent = new Intent(this, LoginActivity.class);
            IntentUtils.getInstance().startActivity(this, intent);
        } else {
            // showCommentPop assigns popCommentWindow, so it must run before the window is used
            // below.
            showCommentPop();
            popCommentWindow.showAtLocation
                    (popCommentWindowView.<View>findViewById(R
                            .id.ll_comment), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Favorite button; always sends f_type "1".
     */
    @OnClick(R.id.ll_shoucang)//收藏
    void toShoucang(View view) {
        addCollectDingyue("1");
    }

    @OnClick(R.id.ll_share)//分享
    void toShare(View view) {
        showShare();
    }

    /**
     * Builds the comment popup: screen height minus 200 dp, full width, focusable so the text
     * field can take input, and closed by its close button.
     */
    private void showCommentPop() {
        popCommentWindowView = LayoutInflater.from(this)
                .inflate(R.layout.activity_push_comment, null);
        // Example: on a 1920 px screen at density 3, the height is 1920 - 600 = 1320 px.
        int pxHeight = DisplayUtil.getHeightPixel(this) -
                DisplayUtil.dip2px(this, 200);//popupwindow界面高度
        popCommentWindow = new PopupWindow(popCommentWindowView, getResources().getDisplayMetrics
                ().widthPixels,
                pxHeight);
        popCommentWindow.setAnimationStyle(R.style.PopupManagerAnimation);
        // Outside taps do not close it; the close button and a successful post do.
        popCommentWindow.setOutsideTouchable(false);//设置外部触摸无效
        popCommentWindow.update();
        // Focusable, unlike the download popup, so the soft keyboard can reach the EditText.
        popCommentWindow.setFocusable(true);
        popCommentWindowView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCommentWindow.dismiss();
            }
        });
        final EditText editComment = (EditText) popCommentWindowView.findViewById(R.id
                .et_comment);
        TextView submitComment = (TextView) popCommentWindowView.findViewById(R.id
                .tv_submit_comment);
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editComment.getText().toString();
                // Checks run in order: empty text, emoji via ConfigUtils.isEmoji, then more than
                // 300 chars. The first failing check shows its toast and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(PlayerDetailActivity.this, "请输入您要评论的信息");
                } else if (ConfigUtils.isEmoji(content)) {
                    ToastUtils.showToast(PlayerDetailActivity.this, "暂不支持表情字符");
                } else if (content.length() > 300) {
                    ToastUtils.showToast(PlayerDetailActivity.this, "请保持在300个字符之内");
                } else {
                    Long tsLong = System.currentTimeMillis() / 1000;
                    String t = String.valueOf(tsLong);
                    //评论接口
                    Map<String, String> map = new HashMap<>();
                    map.put("appid", ConfigUtils.appid);
                    // This request takes imei, pt and uid from the static ConfigUtils values
                    // rather than from this activity's fields.
                    map.put("imei", ConfigUtils.imei);
                    map.put("pt", ConfigUtils.pt);
                    map.put("ver", ConfigUtils.ver);
                    map.put("t", t);
                    map.put("content", content);
                    map.put("video_id", video_id);
                    map.put("uid", ConfigUtils.uid);
                    map.put("v_type", v_type);
                    String sign = ConfigUtils.getRequestParamString(map);
                    Network.get(RequestObservable.getApi("http://api.videoapp.example/")
                                    .unCollectDingyue
                                            ("api/video_comments", map,
                                                    sign),
                            new CallBackListener<BaseEntity>() {
                                @Override
                                public boolean onSuccess(BaseEntity baseEntity) {
                                    // Any response is treated as done: the server message is
                                    // shown, the list refetched and the popup closed, whatever the
                                    // status.
                                    ToastUtils.showToast(PlayerDetailActivity.this,
                                            baseEntity.msg);
                                    initTalkListData(v_type);
                                    popCommentWindow.dismiss();
                                    return false;
                                }

                                @Override
                                public void onError(String msg) {
                                    ToastUtils.showToast(PlayerDetailActivity.this,
                                            "评论出错");
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                }
            }
        });
    }

    /**
     * Builds the download popup: quality buttons, storage figures, a selection grid for the
     * current v_type with duplicate checks, and a start button guarded by the storage permission.
     */
    private void showPop() {//下载
        popDropDownWindowView = LayoutInflater.from(this)
                .inflate(R.layout.pop_download_video_select, null);
        load_view = (LoadView) popDropDownWindowView.findViewById(R.id.pop_load_view);
        int pxHeight = DisplayUtil.getHeightPixel(this) -
                DisplayUtil.dip2px(this, 200);//popupwindow界面高度
        // Same size as the comment popup: full width by screen height minus 200 dp.
        popDropDownWindow = new PopupWindow(popDropDownWindowView, getResources().getDisplayMetrics
                ().widthPixels,
                pxHeight);
        popDropDownWindow.setAnimationStyle(R.style.PopupManagerAnimation);
        popDropDownWindow.setOutsideTouchable(false);//设置外部触摸无效
        popDropDownWindow.update();
        // Non-focusable, so the activity window keeps key and touch focus while the popup is open.
        popDropDownWindow.setFocusable(false);
        final TextView tv_name = (TextView) popDropDownWindowView.findViewById(R.id.tv_name);
        final TextView tv_chaoqing = (TextView) popDropDownWindowView.findViewById(R.id
                .tv_chaoqing);
        final TextView tv_gaoqing = (TextView) popDropDownWindowView.findViewById(R
                .id.tv_gaoqing);
        final TextView tv_biaoqing = (TextView) popDropDownWindowView.findViewById(R
                .id.tv_biaoqing);
        // "super" is the default qingxi, so that button starts highlighted.
        tv_chaoqing.setBackgroundResource(R.drawable.qingxi_selected_shape);
        tv_chaoqing.setTextColor(getResources().getColor(R.color.color_main_tab));

        // Each quality button sets qingxi and recolors all three. The choice also applies to later
        // ParseUrl calls for playback.
        tv_chaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qingxi = "super";
                tv_chaoqing.setBackgroundResource(R.drawable.qingxi_selected_shape);
                tv_chaoqing.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_gaoqing.setBackgroundResource(R.drawable.qingxi_shape);
                tv_gaoqing.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tv_biaoqing.setBackgroundResource(R.drawable.qingxi_shape);
                tv_biaoqing.setTextColor(getResources().getColor(R.color.color_bfbfbf));
            }
        });
        tv_gaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qingxi = "high";
                tv_gaoqing.setBackgroundResource(R.drawable.qingxi_selected_shape);
                tv_gaoqing.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_chaoqing.setBackgroundResource(R.drawable.qingxi_shape);
                tv_chaoqing.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tv_biaoqing.setBackgroundResource(R.drawable.qingxi_shape);
                tv_biaoqing.setTextColor(getResources().getColor(R.color.color_bfbfbf));
            }
        });
        tv_biaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qingxi = "low";
                tv_biaoqing.setBackgroundResource(R.drawable.qingxi_selected_shape);
                tv_biaoqing.setTextColor(getResources().getColor(R.color.color_main_tab));
                tv_gaoqing.setBackgroundResource(R.drawable.qingxi_shape);
                tv_gaoqing.setTextColor(getResources().getColor(R.color.color_bfbfbf));
                tv_chaoqing.setBackgroundResource(R.drawable.qingxi_shape);
                tv_chaoqing.setTextColor(getResources().getColor(R.color.color_bfbfbf));
            }
        });
        // The total and free sizes come from the ConfigUtils external-storage helpers, formatted
        // by formatFileSize.
        tv_download_size = (TextView) popDropDownWindowView.findViewById(R.id.tv_download_size);
        ((TextView) popDropDownWindowView.findViewById(R.id.tv_rom_size)).
                setText("总空间" + ConfigUtils.formatFileSize(ConfigUtils.getTotalExternalMemorySize(),
                        false) + "," + "可用空间" + ConfigUtils.formatFileSize(ConfigUtils
                        .getAvailableExternalMemorySize(), false));
        // The name row closes the popup and clears every flag and counter. The grid adapter is not
        // told, because the window is reused.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < isSelects.size(); i++) {
                    isSelects.set(i, false);
                }
                downloadCount = 0;
                downloadFinishCount = 0;
                downloadindex = -1;
                popDropDownWindow.dismiss();
            }
        });
        tv_name.setText(videoName);
        MyGridView gv_choice = (MyGridView) popDropDownWindowView.findViewById(R.id.gv_choice);
        // The three grids differ only in data source: series use videoNumLists, movies the single
        // entry from movieDetail, variety varietyLists.
        if (v_type.equals("0")) {
            myDownloadGvAdapter = new MyDownloadGvAdapter(this);
            gv_choice.setAdapter(myDownloadGvAdapter);
            myDownloadGvAdapter.fillData(videoNumLists);
            gv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // count and downloadCount are rebuilt from isSelects after the toggle, so they
                    // always equal the number of true flags.
                    int count = 0;
                    downloadCount = 0;
                    // Checks run only when selecting. Deselecting never hits a duplicate check.
                    if (!isSelects.get(position)) {
                        // Matches queued downloads: the episode name, lowercased with spaces
                        // removed, must contain the queued name normalised the same way, and the
                        // queued number must equal video_num.
                        for (int j = 0; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
                            String name = ConfigUtils.m3u8DownloadEntities.get(j).getName();
                            String number = ConfigUtils.m3u8DownloadEntities.get(j).getNumber();
                            if (videoNumLists.get(position).getUrl_name().toLowerCase()
                                    .replace
                                            (" ", "").contains(name.toLowerCase().replace(" ", ""))
                                    && number.equals(videoNumLists.get(position).getVideo_num()))
                                 {
                                ToastUtils.showToast(PlayerDetailActivity.this,
                                        "该集正在下载");
                                return;
                            }
                        }
                        // Matches finished downloads by the same name rule. Their number is split
                        // on runs of the characters in the class, so "第3集" splits into "" and "3",
                        // and "3" is compared with video_num.
                        for (int j = 0; j < ConfigUtils.downloadEntities.size(); j++) {
                            String name = ConfigUtils.downloadEntities.get(j).getName();
                            String number = ConfigUtils.downloadEntities.get(j).getNumber();
                            Pattern pattern = Pattern.compile("[第*集]+");
                            String[] numbers = pattern.split(number);
                            if (videoNumLists.get(position).getUrl_name().toLowerCase().replace
                                    (" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                                for (int k = 0; k < numbers.length; k++) {
                                    if (numbers[k].equals(videoNumLists.get(position)
                                            .getVideo_num())) {
                                        ToastUtils.showToast(PlayerDetailActivity.this,
                                                "该集已下载");
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached only when neither list matched, so an episode already queued or
                        // saved cannot be selected.
                        isSelects.set(position, true);
                    } else {
                        isSelects.set(position, false);
                    }
                    myDownloadGvAdapter.setSelection(isSelects);
                    // Example: flags [true, false, true] give count 2 and downloadCount 2.
                    for (int i = 0; i < isSelects.size(); i++) {
                        if (isSelects.get(i)) {
                            count++;
                            downloadCount++;
                        }
                    }
                    // Records the last tapped position, whether the tap selected or deselected.
                    downloadindex = position;
                    tv_download_size.setText("" + count + "");
                }
            });
        } else if (v_type.equals("1")) {
            // The movie grid holds the one entry from videoNum_list, so isSelects, which has one
            // flag per showMovieDetail call, covers position 0.
            movieAdapter = new MovieAdapter(this);
            movieAdapter.fillData(movieDetail.getData().getVideoNum_list().get(0));
            gv_choice.setAdapter(movieAdapter);
            gv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    int count = 0;
                    downloadCount = 0;
                    // Both checks compare against that single entry's name and number, whatever
                    // position was tapped.
                    if (!isSelects.get(position)) {
                        for (int j = 0; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
                            String name = ConfigUtils.m3u8DownloadEntities.get(j).getName();
                            String number = ConfigUtils.m3u8DownloadEntities.get(j).getNumber();
                            if (movieDetail.getData().getVideoNum_list().get(0).getUrl_name().toLowerCase
                                    ().replace
                                            (" ", "").contains(name.toLowerCase().replace(" ", ""))
                                    && number.equals(movieDetail.getData().getVideoNum_list().get(0)
                                    .
                                            getVideo_num())) {
                                ToastUtils.showToast(PlayerDetailActivity.this,
                                        "该集正在下载");
                                return;
                            }
                        }
                        for (int j = 0; j < ConfigUtils.downloadEntities.size(); j++) {
                            String name = ConfigUtils.downloadEntities.get(j).getName();
                            String number = ConfigUtils.downloadEntities.get(j).getNumber();
                            Pattern pattern = Pattern.compile("[第*集]+");
                            String[] numbers = pattern.split(number);
                            if (movieDetail.getData().getVideoNum_list().get(0).getUrl_name().toLowerCase()
                                    .replace
                                            (" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                                for (int k = 0; k < numbers.length; k++) {
                                    if (numbers[k].equals(movieDetail.getData().getVideoNum_list().get(0).
                                            getVideo_num())) {
                                        ToastUtils.showToast(PlayerDetailActivity.this,
                                                "该集已下载");
                                        return;
                                    }
                                }
                            }
                        }
                        isSelects.set(position, true);
                    } else {
                        isSelects.set(position, false);
                    }
                    movieAdapter.setSelection(isSelects);
                    for (int i = 0; i < isSelects.size(); i++) {
                        if (isSelects.get(i)) {
                            count++;
                            downloadCount++;
                        }
                    }
                    downloadindex = position;
                    tv_download_size.setText("" + count + "");
                }
            });
        } else if (v_type.equals("2")) {
            // Variety uses the same rules against varietyLists.
            varietyDonloadAdapter = new VarietyDonloadAdapter(this);
            varietyDonloadAdapter.fillData(varietyLists);
            gv_choice.setAdapter(varietyDonloadAdapter);
            gv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    int count = 0;
                    downloadCount = 0;
                    if (!isSelects.get(position)) {
                        for (int j = 0; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
                            String name = ConfigUtils.m3u8DownloadEntities.get(j).getName();
                            String number = ConfigUtils.m3u8DownloadEntities.get(j).getNumber();
                            if (varietyLists.get(position).getUrl_name().toLowerCase().replace
                                    (" ", "").contains(name.toLowerCase().replace(" ", ""))
                                    && number.equals(varietyLists.get(position).getVideo_num())) {
                                ToastUtils.showToast(PlayerDetailActivity.this,
                                        "该集正在下载");
                                return;
                            }
                        }
                        for (int j = 0; j < ConfigUtils.downloadEntities.size(); j++) {
                            String name = ConfigUtils.downloadEntities.get(j).getName();
                            String number = ConfigUtils.downloadEntities.get(j).getNumber();
                            Pattern pattern = Pattern.compile("[第*集]+");
                            String[] numbers = pattern.split(number);
                            if (varietyLists.get(position).getUrl_name().toLowerCase().replace
                                    (" ", "").contains(name.toLowerCase().replace(" ", ""))) {
                                for (int k = 0; k < numbers.length; k++) {
                                    if (numbers[k].equals(varietyLists.get(position).getVideo_num()))
                                             {
                                        ToastUtils.showToast(PlayerDetailActivity.this,
                                                "该集已下载");
                                        return;
                                    }
                                }
                            }
                        }
                        isSelects.set(position, true);
                    } else {
                        isSelects.set(position, false);
                    }
                    varietyDonloadAdapter.setSelection(isSelects);
                    for (int i = 0; i < isSelects.size(); i++) {
                        if (isSelects.get(i)) {
                            count++;
                            downloadCount++;
                        }
                    }
                    downloadindex = position;
                    tv_download_size.setText("" + count + "");
                }
            });
        }
        // goDownload runs only after the write-storage permission is granted; a refusal does
        // nothing.
        popDropDownWindowView.findViewById(R.id.rl_manager_download).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请读写权限
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        // The grant arrives through RxPermissions as a Boolean;
                                        // true means every requested permission was granted.
                                        if (granted) {
                                            goDownload();
                                        }
                                    }
                                });
                    }
                });
        popDropDownWindow.showAtLocation(popDropDownWindowView.<View>findViewById
                (R.id.ll_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Saves one entry per selected flag by recursion. Each call resumes the scan at index, handles
     * the first set flag, then recurses until downloadFinishCount reaches downloadCount.
     */
    private void goDownload() {
        // With nothing selected, only a toast is shown and index and the counters stay unchanged.
        if (downloadCount != 0) {
            // Example: flags at positions 2 and 5, count 2. The first call stops at 2, saves, sets
            // index 3 and recurses; the second stops at 5, saves, the counts match and the batch
            // ends.
            for (int j = index; j < isSelects.size(); j++) {
                if (isSelects.get(j)) {
                    // Stores where this pass stopped so index++ below resumes just after it.
                    index = j;
                    M3u8DownloadEntity m3u8DownloadEntity = new M3u8DownloadEntity();
                    m3u8DownloadEntity.setName(videoName);
                    m3u8DownloadEntity.setPicUrl(picurl);
                    m3u8DownloadEntity.setQingxi(qingxi);
                    m3u8DownloadEntity.setVideo_id(video_id);
                    m3u8DownloadEntity.setVideo_length(video_length);
                    m3u8DownloadEntity.setV_type(v_type);
                    m3u8DownloadEntity.setSelected(false);
                    // New entries start with state 111111 and zero progress. The download screen
                    // reads these rows.
                    m3u8DownloadEntity.setState(111111);
                    if (v_type.equals("0")) {
                        videoNumList = videoNumLists.get(j);
                        m3u8DownloadEntity.setNumber(videoNumList.getVideo_num());
                        m3u8DownloadEntity.setOrigin(videoNumList.getOrigin());
                        // downloadUrl is the chosen episode's address, while setUrl below stores
                        // the first episode's address for series and variety.
                        downloadUrl = videoNumList.getUrl();
                        m3u8DownloadEntity.setDownloadUrl(downloadUrl);
                        m3u8DownloadEntity.setUrl(videoNumLists.get(0).getUrl());
                    } else if (v_type.equals("1")) {
                        // Movies ignore j and take the title URL, with origin forced to "0".
                        movieInfo = movieDetail.getData().getVideo_info().get(0);
                        downloadUrl = movieInfo.getUrl();
                        m3u8DownloadEntity.setDownloadUrl(downloadUrl);
                        m3u8DownloadEntity.setNumber(movieDetail.getData().getVideoNum_list().get(0).getVideo_num());
                        m3u8DownloadEntity.setOrigin("0");
                        m3u8DownloadEntity.setUrl(movieDetail.getData().getVideo_info().get(0)
                                .getUrl());
                    } else if (v_type.equals("2")) {
                        videoNumListBean = varietyLists.get(j);
                        m3u8DownloadEntity.setNumber(videoNumListBean.getVideo_num());
                        m3u8DownloadEntity.setOrigin(videoNumListBean.getOrigin());
                        downloadUrl = videoNumListBean.getUrl();
                        m3u8DownloadEntity.setDownloadUrl(downloadUrl);
                        m3u8DownloadEntity.setUrl(varietyLists.get(0).getUrl());
                    }
                    m3u8DownloadEntity.setCurrent(0);
                    m3u8DownloadEntity.setTotal(0);
                    // Added to the shared in-memory list and saved to the database. A database
                    // failure is only printed, and the entry stays in memory.
                    ConfigUtils.m3u8DownloadEntities.add(m3u8DownloadEntity);
                    try {
                        ConfigUtils.dbManager.save(m3u8DownloadEntity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    downloadFinishCount++;
                    // Once every selected flag is saved, flags and counters are reset, the popup
                    // closes and DownloadActivity opens.
                    if (downloadCount == downloadFinishCount) {
                        for (int k = 0; k < isSelects.size(); k++) {
                            isSelects.set(k, false);
                        }
                        downloadCount = 0;
                        downloadFinishCount = 0;
                        index = 0;
                        popDropDownWindow.dismiss();
                        Intent intent = new Intent(this, DownloadActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // index moves past this entry before recursing, so the next call does not find
                    // the same flag again.
                    index++;
                    goDownload();
                    // Stops this loop after the recursive call, so the outer call does not keep
                    // scanning from a stale j.
                    break;
                }
            }
        } else {
            ToastUtils.showToast(this, "请至少选择一项");
        }
    }

    /**
     * For request code 100, clears every selection flag, zeroes the shown count and counters, and
     * pushes the cleared flags to the series grid adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            for (int i = 0; i < isSelects.size(); i++) {
                isSelects.set(i, false);
            }
            if (tv_download_size != null) {
                tv_download_size.setText("0");
            }
            myDownloadGvAdapter.setSelection(isSelects);
            downloadCount = 0;
            downloadFinishCount = 0;
        }
    }

    //选集功能
    protected void initPopuptWindow() {
        // Episode picker opened from the player: a three-column grid in a 500 px wide, full-height
        // popup on the right.
        View popupWindow_view = LayoutInflater.from(mActivity).inflate(R.layout.pop_drama, null, false);
        popupWindow_view.setFocusable(true);
        RecyclerView rvDrama = (RecyclerView) popupWindow_view.findViewById(R.id.rv_drama);
        rvDrama.setLayoutManager(new GridLayoutManager(mActivity, 3));
        if (v_type.equals("0")) {
            // The series grid shows numListArrayList and a tap calls choiceDrama. Variety uses
            // varietyLists and choiceVarietyDrama. Movies leave the grid without an adapter.
            RAdapter<VideoDetailEntity.DataBean.VideoNumListBean> adapter = new RAdapter<VideoDetailEntity.DataBean.VideoNumListBean>(numListArrayList) {
                @Override
                public RViewHolder<VideoDetailEntity.DataBean.VideoNumListBean> getHolder() {
                    return new DramaHolder(View.inflate(mActivity, R.layout.drama_list_item, null));
                }
            };
            rvDrama.setAdapter(adapter);
            adapter.setOnItemClickListener(new RAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object o, View view) {
                    errorNumber = 0;
                    // The error count resets before a new episode starts, so a failure on it shows
                    // the reload dialog first.
                    choiceDrama(numListArrayList, position);
                }
            });
        } else if (v_type.equals("1")) {

        } else if (v_type.equals("2")) {
            RAdapter<VarietyDetailEntity.DataBean.VideoNumListBean> adapter = new RAdapter<VarietyDetailEntity.DataBean.VideoNumListBean>(varietyLists) {
                @Override
                public RViewHolder<VarietyDetailEntity.DataBean.VideoNumListBean> getHolder() {
                    return new VarietyDramaHolder(View.inflate(mActivity, R.layout.drama_list_item, null));
                }
            };
            rvDrama.setAdapter(adapter);
            adapter.setOnItemClickListener(new RAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object o, View view) {
                    errorNumber = 0;
                    choiceVarietyDrama(varietyLists, position);
                }
            });
        }

        // This reuses the popupWindow field that pauseAD also writes, so the last popup opened is
        // the one this field tracks.
        popupWindow = new PopupWindow(popupWindow_view, 500, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        // A touch delivered to the root view closes the popup and clears the field. Returning
        // false lets the touch continue.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupWindow_view, Gravity.RIGHT, 0, 0);
    }

    //选集 清晰度
    public void choiceQingxi() {
        View choice_qingxi = LayoutInflater.from(mActivity).inflate(R.layout.pop_qingxi, null, false);
        choice_qingxi.setFocusable(true);
        TextView tv_chaoqing = (TextView) choice_qingxi.findViewById(R.id.tv_qingxi_chaoqing);
        TextView tv_gaoqing = (TextView) choice_qingxi.findViewById(R.id.tv_qingxi_gaoqing);
        TextView tv_biaoqing = (TextView) choice_qingxi.findViewById(R.id.tv_qingxi_biaoqing);
        tv_chaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Plays a series episode. It syncs the pager and grid to its number, marks it watched, loads
     * its danmu, then either sets up the direct address with or without the ad, or parses it.
     */
    public void choiceDrama(ArrayList<VideoDetailEntity.DataBean.VideoNumListBean> list, int position) { //选集功能
        // Clearing the first-load flag makes parseUrl start playback after setup.
        fristEnter = false;
        ToastUtils.showToast(PlayerDetailActivity.this, "即将播放第" + list.get(position).getVideo_num() + "集");
        VideoDetailEntity.DataBean.VideoNumListBean videoNumList = list.get(position);
        // dramaNum comes from the episode's own number, not its position. Auto-advance and reload
        // index lists with it, so they line up only while video_num equals position + 1.
        dramaNum = Integer.parseInt(videoNumList.getVideo_num());
        // Same integer rounding as in the detail callback: 40 episodes give 3.
        vp_videoList.setOffscreenPageLimit(Math.round(videoNumLists.size() / 15 + 0.5f));
        if (dramaNum > 15) {
            int vpItem = (dramaNum - 1) / 15;
            vp_videoList.setCurrentItem(vpItem);
            ((RadioButton) rg.getChildAt(vpItem)).setChecked(true);
            int dramaPosition = (dramaNum - 1) % 15 + 1;
            if (Hawk.get("pass").equals(0)) {
                videoListVpAdapter.setgvPosition(vpItem, dramaPosition - 1);
            }
        } else {
            if (Hawk.get("pass").equals(0)) {
                videoListVpAdapter.setgvPosition(0, dramaNum - 1);
            }
        }
        // Marks the chosen episode's URL as watched and points the danmu request and preference at
        // its O_id.
        Hawk.put(videoNumList.getUrl(), "hadSee");
        danmu_video_id = videoNumList.getO_id();
        ConfigUtils.putSP(PlayerDetailActivity.this, "resource_id", danmu_video_id);
        getDanmu(v_type, danmu_video_id);
        video_player.setFullScreenName(videoNumList.getUrl_name());
        // "1" sets up the address directly and starts it. "0" defers to parseUrl, which starts
        // playback because fristEnter is now false.
        if (videoNumList.getOrigin().equals("1")) {
            if (hasAD) {
                // The ad goes in front only until the player reports it played; after that
                // episodes are set up on their own.
                if (!video_player.getHadPlayedAD()) {
                    video_player.setadFinish(false);
                    video_player.setHasAD(true);
                    GSYVideoModel adModel = new GSYVideoModel(ADurl, "");
                    GSYVideoModel episodeModel = new GSYVideoModel(videoNumList.getUrl(), "");
                    ADUrls.clear();
                    ADUrls.add(adModel);
                    ADUrls.add(episodeModel);
                    // setadFinish(false) and setHasAD(true) come before setUp so the new list is
                    // treated as ad first.
                    video_player.setUp(ADUrls, false, 0, null, new Object[]{null, ""});
                    video_player.startPlayLogic();
                    // If the player is fullscreen, it re-enters fullscreen so the new source shows
                    // there.
                    if (video_player.isIfCurrentIsFullscreen()) {
                        video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
                    }
                } else {
                    // The ad was already played, so only the episode is set up.
                    GSYVideoModel model = new GSYVideoModel(videoNumList.getUrl(), "");
                    video_player.setUp(model, false, 0, null, null, new Object[]{""});
                    video_player.startPlayLogic();
                    if (video_player.isIfCurrentIsFullscreen()) {
                        video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
                    }
                }
            } else {
                GSYVideoModel model = new GSYVideoModel(videoNumList.getUrl(), "");
                video_player.setUp(model, false, 0, null, null, new Object[]{""});
                video_player.startPlayLogic();
                if (video_player.isIfCurrentIsFullscreen()) {
                    video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
                }
            }
        } else if (videoNumList.getOrigin().equals("0")) {
            // The parse result arrives later through parseUrl's listener, which repeats the ad and
            // fullscreen handling.
            parseUrl(videoNumList.getUrl(), qingxi, video_id);
        }
    }

    /**
     * Index of the last range button checked. choiceVarietyDrama passes it to the adapter as the
     * page.
     */
    private int currentGvIndex = 0;

    /**
     * Plays a variety episode. Unlike choiceDrama, it sets dramaNum to position + 1, and a direct
     * address is set up without the ad.
     */
    public void choiceVarietyDrama(ArrayList<VarietyDetailEntity.DataBean.VideoNumListBean> list, int position) { //选集功能
        fristEnter = false;
        ToastUtils.showToast(PlayerDetailActivity.this, "即将播放第" + list.get(position).getVideo_num() + "集");
        VarietyDetailEntity.DataBean.VideoNumListBean videoNumList = list.get(position);
        Hawk.put(videoNumList.getUrl(), "hadSee");
        danmu_video_id = videoNumList.getId();
        getDanmu(v_type, danmu_video_id);
        ConfigUtils.putSP(PlayerDetailActivity.this, "resource_id", danmu_video_id);
        // Position-based, so auto-advance using dramaNum as the next index stays in step for
        // variety.
        dramaNum = position + 1;
        // Marks the cell on the page last chosen through the buttons. A swipe also checks a
        // button, so both paths update currentGvIndex.
        varietyAdapter.setgvPosition(currentGvIndex, position);
        video_player.setFullScreenName(videoNumList.getUrl_name());
        // Same rounding rule: 20 episodes give 20 / 15 = 1, 1.5 rounds to 2.
        vp_videoList.setOffscreenPageLimit(Math.round(varietyLists.size() / 15 + 0.5f));
        // "1" starts the address directly without the ad; "0" goes through VarirtyParseUrl, which
        // handles the ad.
        if (videoNumList.getOrigin().equals("1")) {
            GSYVideoModel model = new GSYVideoModel(videoNumList.getUrl(), "");
            video_player.setUp(model, false, 0, null, null, new Object[]{""});
            video_player.startPlayLogic();
            if (video_player.isIfCurrentIsFullscreen()) {
                video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
            }
        } else if (videoNumList.getOrigin().equals("0")) {
            VarirtyParseUrl(videoNumList.getUrl(), qingxi, video_id);
        }
    }

    /**
     * The "text" extra; onCreate copies it into his_url.
     */
    private String text;

    /**
     * Presenter completion callback; this screen takes no action on it.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Fetches share text and links from the server, then fills and shows the share sheet. Nothing
     * is shown unless the response status is "1".
     */
    private void showShare() {
        final OnekeyShare oks = new OnekeyShare();
        // Set before the request so the sheet shown later uses the web authorization flow instead
        // of single sign-on.
        oks.disableSSOWhenAuthorize();

        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        String sign = ConfigUtils.getRequestParamString(map);
        // Only the base keys are signed. The share content comes back from the server and does not
        // depend on the title.
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").getShrae("api/share",
                map, sign),
                new CallBackListener<ShareEntity>() {
                    @Override
                    public boolean onSuccess(ShareEntity shareEntity) {
                        if (shareEntity.getStatus().equals("1")) {
                            ShareEntity.DataBean dataBean = shareEntity.getData();

                            oks.setTitle(dataBean.getTitle());

                            oks.setTitleUrl(dataBean.getUrl());

                            oks.setText(dataBean.getDesc());

                            oks.setImageUrl(dataBean.getIcon());

                            oks.setUrl(dataBean.getUrl());

                            oks.setComment(dataBean.getDesc());

                            oks.setSiteUrl(dataBean.getUrl());

                            // The sheet opens from the network callback, after the title, text,
                            // image and links are set.
                            oks.show(PlayerDetailActivity.this);
                        }
                        return false;
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(x.app(), "操作失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Replaces the castList reference and refreshes the adapter with it. The click handler reads
     * the field, so taps index the new list.
     */
    @Override
    public void showCast(CastEntity castEntity) {
        castList = castEntity.getData();
        castAdatpter.refresh(castList);
    }

    /**
     * Resolves a series address through ParseUrl with the current qingxi. Success writes an
     * ffconcat file and sets up the player; failure reports the error and opens the retry flow.
     */
    public void parseUrl(String url, String qingxi, final String videoId) {
        // The listener runs after this method returns, so dramaNum, hasAD and video_length are
        // read as they are when the result arrives.
        ParseUrl.parseUrl(this, url, qingxi, new IOnParseUrlListener() {
            @Override
            public void onLoadSuccess(List<ParseEntityModle> list, int resultCode) {
                // fUrls is cleared first so segments from an earlier parse are not mixed in.
                // list.get(0) expects at least one result.
                fUrls.clear();
                //解析url地址
                ParseEntityModle item = list.get(0);
                // Everything below depends on that first result being non-null; a null first
                // result sets nothing up.
                if (item != null) {
                    String parseurl = item.getM3U8Model().getUrl();
                    // Non-null headers choose the setUp overload that passes them along with the
                    // minute count.
                    mNeedreferer = item.getM3U8Model().getExtraHeader();
                    // A "|"-separated address becomes several segments: "a|b|c" gives three
                    // entries, while a single non-empty address gives one.
                    if (parseurl.contains("|")) {
                        String[] parts = parseurl.split("\\|");
                        for (int j = 0; j < parts.length; j++) {
                            fUrls.add(parts[j]);
                        }
                    } else {
                        // An empty address adds no segment, and writeFileForConcat then writes no
                        // file.
                        if (!parseurl.equals("")) {
                            fUrls.add(parseurl);
                        }
                    }
                    //解析的视频加入缓存
                    File cacheDir = videoCacheDir();
                    // The file is named after the episode number, for example "3.ffconcat" for
                    // dramaNum 3. With no cache directory the path is empty and nothing is
                    // written.
                    cachePath = cacheDir == null ? "" :
                            new File(cacheDir, dramaNum + ".ffconcat").getPath();
                    // fUrls is allocated in initData, so this holds and mUrls is rebuilt on the
                    // cache path every time.
                    if (fUrls != null) {
                        writeFileForConcat(fUrls, cachePath);
                        mUrls = new GSYVideoModel(cachePath, "");
                    }
                    // Three setup paths: headers present, headers absent with a non-empty path, or
                    // an empty path. Each adds the ad entry first while hasAD is set and the ad
                    // has not played.
                    if (mNeedreferer != null) {
                        // The ad entry comes first in ADUrls, followed by the ffconcat model.
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                // The minute count is parsed here, so video_length must already
                                // hold digits from the detail callback.
                                video_player.setUp(ADUrls,
                                        Integer.parseInt(video_length), false, 0, null, mNeedreferer, "");
                            } else {
                                video_player.setUp(mUrls, Integer.parseInt
                                        (video_length), false, 0, null, mNeedreferer, "");
                            }
                        } else {
                            video_player.setUp(mUrls,
                                    Integer.parseInt(video_length), false, 0, null, mNeedreferer,
                                    "");
                        }
                    } else if (!mUrls.getUrl().equals("")) {
                        // The path is non-empty, so this uses the overloads that take the Object
                        // arrays instead of the minute count.
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls, true, 0, null, new Object[]{null, ""});
                            } else {
                                video_player.setUp(mUrls, true, 0, null, null, new Object[]{""});
                            }
                        } else {
                            video_player.setUp(mUrls, true, 0, null, null, new Object[]{""});
                        }
                    } else {
                        // Reached when the cache path is empty: the model has no address and is
                        // set up with the minute count and no headers.
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls,
                                        Integer.parseInt(video_length), false, 0, null, null, "");
                            } else {
                                video_player.setUp(mUrls, Integer.parseInt
                                        (video_length), false, 0, null, null, "");
                            }
                        } else {
                            video_player.setUp(mUrls, Integer.parseInt
                                    (video_length), false, 0, null, null, "");
                        }
                    }
                    // On API 21 and later, releases any postponed activity enter transition now
                    // that a source is set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startPostponedEnterTransition();
                    }
                    // The fullscreen re-entry comes before startPlayLogic here; VarirtyParseUrl
                    // and MovieparseUrl start playback first.
                    if (video_player.isIfCurrentIsFullscreen()) {
                        video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
                    }
                    // On the first load the player is only set up and the user starts it; later
                    // episode picks start at once.
                    if (!fristEnter) {
                        video_player.startPlayLogic();
                    }
                }
            }

            @Override
            public void onLoadFailure(String errorInfo, int errorCode, int unknownCode, Exception e) {
                // Packs the parser's message, error code and extra code into one text that is sent
                // with the title id.
                String content = "错误信息:" + errorInfo +
                        "错误码：" + errorCode + "未知码：" + unknownCode;
                sendErrorInfo(videoId, content);
                // The error report and the dialog come from the same failure; videoError decides
                // which dialog to show from errorNumber.
                videoError();
            }

            @Override
            public void onShowProgress() {
            }

            @Override
            public void onHideProgress() {

            }
        });
    }

    /**
     * Variety version of parseUrl. It has the same split, file and setup rules, starts playback
     * before the fullscreen re-entry, and releases the transition last.
     */
    public void VarirtyParseUrl(String url, String qingxi, final String videoId) {
        ParseUrl.parseUrl(this, url, qingxi, new IOnParseUrlListener() {
            @Override
            public void onLoadSuccess(List<ParseEntityModle> list, int resultCode) {
                fUrls.clear();
                //解析url地址
                ParseEntityModle item = list.get(0);
                if (item != null) {
                    String parseurl = item.getM3U8Model().getUrl();
                    mNeedreferer = item.getM3U8Model().getExtraHeader();
                    if (parseurl.contains("|")) {
                        String[] parts = parseurl.split("\\|");
                        for (int j = 0; j < parts.length; j++) {
                            fUrls.add(parts[j]);
                        }
                    } else {
                        if (!parseurl.equals("")) {
                            fUrls.add(parseurl);
                        }
                    }
                    //解析的视频加入缓存
                    File cacheDir = videoCacheDir();
                    // Also named after dramaNum, which choiceVarietyDrama sets to position + 1.
                    cachePath = cacheDir == null ? "" :
                            new File(cacheDir, dramaNum + ".ffconcat").getPath();
                    if (fUrls != null) {
                        writeFileForConcat(fUrls, cachePath);
                        mUrls = new GSYVideoModel(cachePath, "");
                    }
                    if (mNeedreferer != null) {
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls, Integer.parseInt(video_length), false, 0, null, mNeedreferer, "");
                            } else {
                                video_player.setUp(mUrls, Integer.parseInt(video_length), false, 0, null, mNeedreferer, "");
                            }
                        } else {
                            video_player.setUp(mUrls, Integer.parseInt(video_length), false, 0, null, mNeedreferer, "");
                        }
                    } else if (!mUrls.getUrl().equals("")) {
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls, true, 0, null, new Object[]{null, ""});
                            } else {
                                video_player.setUp(mUrls, true, 0, null, null, new Object[]{""});
                            }
                        } else {
                            video_player.setUp(mUrls, true, 0, null, null, new Object[]{""});
                        }
                    } else {
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls, Integer.parseInt(video_length), false, 0, null, null, "");
                            } else {
                                video_player.setUp(mUrls, Integer.parseInt(video_length), false, 0, null, null, "");
                            }
                        } else {
                            video_player.setUp(mUrls, Integer.parseInt(video_length), false, 0, null, null, "");
                        }
                    }
                    // Same first-load rule: playback starts only after the user has picked an
                    // episode.
                    if (!fristEnter) {
                        video_player.startPlayLogic();
                    }
                    if (video_player.isIfCurrentIsFullscreen()) {
                        video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startPostponedEnterTransition();
                    }
                }
            }

            @Override
            public void onLoadFailure(String errorInfo, int errorCode, int unknownCode, Exception e) {
                String content = "错误信息:" + errorInfo +
                        "错误码：" + errorCode + "未知码：" + unknownCode;
                sendErrorInfo(videoId, content);
                videoError();
            }

            @Override
            public void onShowProgress() {
            }

            @Override
            public void onHideProgress() {

            }
        });
    }

    /**
     * Movie version of the parse. The file is always "0.ffconcat" and the model carries videoName
     * as its title.
     */
    public void MovieparseUrl(String url, String qingxi, final String videoId) {
        ParseUrl.parseUrl(this, url, qingxi, new IOnParseUrlListener() {
            @Override
            public void onLoadSuccess(List<ParseEntityModle> list, int resultCode) {
                fUrls.clear();
                //解析url地址
                ParseEntityModle item = list.get(0);
                if (item != null) {
                    String parseurl = item.getM3U8Model().getUrl();
                    mNeedreferer = item.getM3U8Model().getExtraHeader();
                    if (parseurl.contains("|")) {
                        String[] parts = parseurl.split("\\|");
                        for (int j = 0; j < parts.length; j++) {
                            fUrls.add(parts[j]);
                        }
                    } else {
                        if (!parseurl.equals("")) {
                            fUrls.add(parseurl);
                        }
                    }
                    //解析的视频加入缓存
                    File cacheDir = videoCacheDir();
                    // A fixed name, because a movie has a single item.
                    cachePath = cacheDir == null ? "" :
                            new File(cacheDir, "0.ffconcat").getPath();
                    if (fUrls != null) {
                        writeFileForConcat(fUrls, cachePath);
                        // Unlike the other two parses, the model title is set so the player can
                        // show the name.
                        mUrls = new GSYVideoModel(cachePath, videoName);
                    }
                    if (mNeedreferer != null) {
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls,
                                        Integer.parseInt(video_length), false, 0, null, mNeedreferer, "");
                            } else {
                                video_player.setUp(mUrls, Integer.parseInt
                                        (video_length), false, 0, null, mNeedreferer, "");
                            }
                        } else {
                            video_player.setUp(mUrls,
                                    Integer.parseInt(video_length), false, 0, null, mNeedreferer,
                                    "");
                        }
                    } else if (!mUrls.getUrl().equals("")) {
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls, true, 0, null, new Object[]{null, ""});
                            } else {
                                video_player.setUp(mUrls, true, 0, null, null, new Object[]{""});
                            }
                        } else {
                            video_player.setUp(mUrls, true, 0, null, null, new Object[]{""});
                        }
                    } else {
                        if (hasAD) {
                            if (!video_player.getHadPlayedAD()) {
                                video_player.setadFinish(false);
                                video_player.setHasAD(true);
                                GSYVideoModel adModel = new
                                        GSYVideoModel(ADurl, "");
                                ADUrls.clear();
                                ADUrls.add(adModel);
                                ADUrls.add(mUrls);
                                video_player.setUp(ADUrls,
                                        Integer.parseInt(video_length), false, 0, null, null, "");
                            } else {
                                video_player.setUp(mUrls, Integer.parseInt
                                        (video_length), false, 0, null, null, "");
                            }
                        } else {
                            video_player.setUp(mUrls, Integer.parseInt
                                    (video_length), false, 0, null, null, "");
                        }
                    }
                    if (!fristEnter) {
                        video_player.startPlayLogic();
                    }
                    if (video_player.isIfCurrentIsFullscreen()) {
                        video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startPostponedEnterTransition();
                    }
                }
            }

            @Override
            public void onLoadFailure(String errorInfo, int errorCode, int unknownCode, Exception e) {
                String content = "错误信息:" + errorInfo +
                        "错误码：" + errorCode + "未知码：" + unknownCode;
                sendErrorInfo(videoId, content);
                videoError();
            }

            @Override
            public void onShowProgress() {
            }

            @Override
            public void onHideProgress() {

            }
        });
    }

    /**
     * Handles a failed load. The first failure offers a reload of the current item; any later
     * failure offers to join a group through a deep link from the server.
     */
    public void videoError() {
        // Counts across reload attempts. Only picking an episode from a list resets it, so a
        // second failure after reload goes to the group dialog.
        errorNumber++;
        // Checked against exactly 1, so every call from the second on uses the other dialog.
        if (errorNumber == 1) {
            new AlertDialog.Builder(PlayerDetailActivity.this).setTitle("提示").setMessage("视频加载失败，是否重新加载？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reload replays the current item: series and variety through their pickers
                    // with dramaNum - 1, anything else through showMovieDetail with the stored
                    // movie detail.
                    if (v_type.equals("0")) {
                        choiceDrama(numListArrayList, dramaNum - 1);
                    } else if (v_type.equals("2")) {
                        choiceVarietyDrama(varietyLists, dramaNum - 1);
                    } else {
                        // Runs the whole movie setup again, including another MovieparseUrl.
                        showMovieDetail(movieDetail);
                    }
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            // Shown from the second failure on; confirming fetches a group key before opening the
            // link.
            new AlertDialog.Builder(PlayerDetailActivity.this).setTitle("提示").setMessage("视频迷路了,一键加群带你找回哦!").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("一键加群", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Signed with the static ConfigUtils values and page "1".
                    Long tsLong = System.currentTimeMillis() / 1000;
                    String t = String.valueOf(tsLong);
                    Map<String, String> map = new HashMap<>();
                    map.put("appid", ConfigUtils.appid);
                    map.put("imei", ConfigUtils.imei);
                    map.put("pt", ConfigUtils.pt);
                    map.put("ver", ConfigUtils.ver);
                    map.put("t", t);
                    map.put("uid", ConfigUtils.uid);
                    map.put("page", "1");
                    String sign = ConfigUtils.getRequestParamString(map);
                    Network.get(RequestObservable.getApi("http://api.videoapp.example/").joinQqGroup("api/qq_group",
                            map, sign), new CallBackListener<QQEntity>() {
                        @Override
                        public boolean onSuccess(QQEntity qqEntity) {
                            // The link is opened only for status "1"; otherwise nothing happens.
                            if (qqEntity.getStatus().equals("1")) {
                                String key = qqEntity.data.key;
                                Intent intent = new Intent();
                                // The key from the response is appended to a fixed deep-link
                                // prefix.
                                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
                                // startActivity throws ActivityNotFoundException when no app
                                // handles the link; the catch swallows it.
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                            return false;
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showToast(PlayerDetailActivity.this, "加群失败");
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            }).create().show();
        }
    }

    /**
     * Configures the player: the orientation helper starts disabled, the fullscreen button forces
     * landscape, and listeners connect errors, preparation, completion, lock, the episode picker
     * and both ad types to this activity.
     */
    public void initIjk() {
        // The helper is created disabled, so the sensor does not rotate the screen until the lock
        // listener enables it.
        orientationUtils = new OrientationUtils(this, video_player);
        orientationUtils.setEnable(false);
        // Turns on touch gestures and needs full lock, but turns off automatic rotation, landscape
        // lock and the fullscreen animation.
        video_player.setIsTouchWiget(true);
        video_player.setRotateViewAuto(false);
        video_player.setLockLand(false);
        video_player.setShowFullAnimation(false);
        video_player.setNeedLockFull(true);
        // Calls resolveByClick before startWindowFullscreen so the screen is already rotating when
        // the fullscreen window opens.
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏状态栏
                video_player.startWindowFullscreen(PlayerDetailActivity.this, true, true);
            }
        });
        // Player error reports go to the same videoError flow as parse failures.
        video_player.setShowErrorListener(new StandardGSYVideoPlayer.ShowErrorListener() {
            @Override
            public void ShowError() {
                videoError();
            }
        });
        video_player.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Keeps the sensor off once a source is ready; only the lock listener turns it on.
                orientationUtils.setEnable(false);
                isPlay = true;
                // Reads the stored position before seeking, so a history row wins over the
                // "Current" extra, and a missing row seeks to 0.
                getHistoryPlay();
                // seekTo runs on the shared media player right after it is prepared.
                GSYVideoManager.instance().getMediaPlayer().seekTo(current);

            }

            // Auto-advance: for series and variety, dramaNum is used as the next 0-based index.
            // Episode 3 of 10 moves to index 3, the fourth item. Movies do not advance.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // At the last episode, dramaNum equals the list size and playback stops.
                if (v_type.equals("0")) {
                    if (dramaNum != numListArrayList.size()) {
                        int nextPosition = dramaNum;
                        choiceDrama(numListArrayList, nextPosition);
                        // The picker has already requested this danmu, so this issues a second
                        // identical request.
                        getDanmu(v_type, numListArrayList.get(nextPosition).getO_id());
                    }
                } else if (v_type.equals("2")) {
                    if (dramaNum != varietyLists.size()) {
                        int nextPosition = dramaNum;
                        choiceVarietyDrama(varietyLists, nextPosition);
                        getDanmu(v_type, varietyLists.get(nextPosition).getId());
                    }
                }
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            // Leaving fullscreen from inside the player also returns the orientation to portrait.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // Unlocking enables the sensor and locking disables it, which makes onConfigurationChanged
        // fire only while unlocked.
        video_player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // The episode button in the player opens the right-side picker built by initPopuptWindow.
        video_player.setShowDramaClickListener(new StandardGSYVideoPlayer.ShowDramaClickListener() {
            @Override
            public void ShowDrama(TextView tv_choice_drama) {
                initPopuptWindow();
            }
        });
        // Opens adLink with ACTION_VIEW; adLink is filled only by the series and variety detail
        // callbacks.
        video_player.setADClickListener(new GSYVideoPlayer.ADClickListener() {
            @Override
            public void AD(TextView tv) {
                Uri uri = Uri.parse(adLink);
                Intent it = new
                        Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        // The pause ad appears only when the pause-position request returned a link.
        video_player.setShowADClickListener(new GSYVideoPlayer.ShowADClickListener() {
            @Override
            public void ShowAD() {
                if (!TextUtils.isEmpty(pauseADUrl)) {
                    pauseAD();
                }
            }
        });
    }
    //获取上次播放的时间
    public void getHistoryPlay() {
        // Loads the last saved position for the current episode key and v_type into current. A
        // database error leaves current unchanged.
        try {
            HistorySeeEntity seeEntity = ConfigUtils.dbManager.selector(HistorySeeEntity.class)
                    .where("id", "==", danmu_video_id).and("v_type", "==", v_type).findFirst();
            // No row means the episode has not been saved before, so playback starts from 0.
            if (seeEntity != null) {
                current = seeEntity.getCurrent();
            } else {
                current = 0;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-roll address from the detail response. Every ad-first setup places it at index 0.
     */
    private String ADurl = "";

    /**
     * Sends three signed ad requests that differ only in the position label: the pause ad, the
     * comment-area image and the top image. Each callback reads only the first entry.
     */
    public void getAD() {//添加广告
        // Each request builds its own map and timestamp, so the three signatures are computed
        // separately.
        Map<String, String> map_pause = new HashMap<>();
        Long tsLong_pause = System.currentTimeMillis() / 1000;
        String t_pause = String.valueOf(tsLong_pause);
        map_pause.put("appid", ConfigUtils.appid);
        map_pause.put("uid", ConfigUtils.uid);
        map_pause.put("imei", imei);
        map_pause.put("pt", "1");
        map_pause.put("ver", ConfigUtils.ver);
        map_pause.put("t", t_pause);
        map_pause.put("ac", "ad");
        map_pause.put("op", "adment");
        map_pause.put("position", "暂停");
        String sign_pause = ConfigUtils.getRequestParamString(map_pause);
        // The ad endpoint takes the map and sign without a path argument.
        Network.get(RequestObservable.getApi("http://ads.adnetwork.example/").getADDetaile(map_pause, sign_pause),
                new CallBackListener<ADDetaileEntity>() {
                    @Override
                    public boolean onSuccess(ADDetaileEntity adDetaileEntity) {
                        if (adDetaileEntity.getStatus().equals("1")) {
                            List<ADDetaileEntity.DataBean> dataBeanList = adDetaileEntity
                                    .getData();
                            // Only the first entry counts, and its link and image are kept only
                            // when its Dstatus is "1".
                            if (dataBeanList.size() > 0) {
                                if (dataBeanList.get(0).getDstatus().equals("1")) {
                                    pauseADUrl = dataBeanList.get(0).getLink();
                                    pauseADPic = dataBeanList.get(0).getImage();
                                }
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
        // Comment-area ad: the image view appears as soon as any entry comes back.
        Map<String, String> map = new HashMap<>();
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        map.put("appid", ConfigUtils.appid);
        map.put("imei", imei);
        map.put("pt", "1");
        map.put("uid", ConfigUtils.uid);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        map.put("ac", "ad");
        map.put("op", "adment");
        map.put("position", "评论区");
        String sign = ConfigUtils.getRequestParamString(map);
        // Separate request; its callback fills iv_middle_ad.
        Network.get(RequestObservable.getApi("http://ads.adnetwork.example/").getADDetaile(map, sign),
                new CallBackListener<ADDetaileEntity>() {
                    @Override
                    public boolean onSuccess(ADDetaileEntity adDetaileEntity) {
                        if (adDetaileEntity.getStatus().equals("1")) {
                            List<ADDetaileEntity.DataBean> dataBeanList = adDetaileEntity
                                    .getData();
                            if (dataBeanList.size() > 0) {
                                // Visibility changes before the Dstatus check, so with a non-"1"
                                // status the view shows its default content with no click handler.
                                iv_middle_ad.setVisibility(View.VISIBLE);
                                // With Dstatus "1", the image is loaded with a fallback icon and a
                                // tap opens the link if there is one.
                                if (dataBeanList.get(0).getDstatus().equals("1")) {
                                    middleADurl = dataBeanList.get(0).getLink();
                                    middleADpic = dataBeanList.get(0).getImage();
                                    if (!TextUtils.isEmpty(middleADpic)) {
                                        Picasso.with(PlayerDetailActivity.this).load(middleADpic).
                                                error(R.drawable.icon_load_fail).placeholder(R.drawable
                                                .icon_load_fail).into(iv_middle_ad);
                                    }
                                    iv_middle_ad.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!TextUtils.isEmpty(middleADurl)) {
                                                Uri uri = Uri.parse(middleADurl);
                                                Intent it = new
                                                        Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(it);
                                            }
                                        }
                                    });
                                }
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
        // Top ad, handled the same way as the comment-area ad but in iv_top_ad.
        Map<String, String> map_top = new HashMap<>();
        Long tsLong_top = System.currentTimeMillis() / 1000;
        String t_top = String.valueOf(tsLong_top);
        map_top.put("appid", ConfigUtils.appid);
        map_top.put("imei", imei);
        map_top.put("pt", "1");
        map_top.put("uid", ConfigUtils.uid);
        map_top.put("ver", ConfigUtils.ver);
        map_top.put("t", t_top);
        map_top.put("ac", "ad");
        map_top.put("op", "adment");
        map_top.put("position", "视频详情");
        String sign_top = ConfigUtils.getRequestParamString(map_top);
        Network.get(RequestObservable.getApi("http://ads.adnetwork.example/").getADDetaile(map_top, sign_top),
                new CallBackListener<ADDetaileEntity>() {
                    @Override
                    public boolean onSuccess(ADDetaileEntity adDetaileEntity) {
                        if (adDetaileEntity.getStatus().equals("1")) {
                            List<ADDetaileEntity.DataBean> dataBeanList = adDetaileEntity
                                    .getData();
                            if (dataBeanList.size() > 0) {
                                // Same order as the middle ad: visible first, then filled only for
                                // Dstatus "1".
                                iv_top_ad.setVisibility(View.VISIBLE);
                                if (dataBeanList.get(0).getDstatus().equals("1")) {
                                    topADurl = dataBeanList.get(0).getLink();
                                    topADpic = dataBeanList.get(0).getImage();
                                    if (!TextUtils.isEmpty(topADpic)) {
                                        Picasso.with(PlayerDetailActivity.this).load(topADpic).
                                                error(R.drawable.icon_load_fail).placeholder(R.drawable
                                                .icon_load_fail).into(iv_top_ad);
                                    }
                                    iv_top_ad.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!TextUtils.isEmpty(topADurl)) {
                                                Uri uri = Uri.parse(topADurl);
                                                Intent it = new
                                                        Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(it);
                                            }
                                        }
                                    });
                                }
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
     * Shows the pause-ad popup: 1200 by 600 px, vertically centred. It closes on back or the close
     * icon, and a tap on the image opens pauseADUrl.
     */
    public void pauseAD() {
        View popupWindow_view = LayoutInflater.from(mActivity).inflate(R.layout.pop_ad, null,
                false);
        popupWindow_view.setFocusable(true);
        // Reuses the popupWindow field shared with the episode picker.
        popupWindow = new PopupWindow(popupWindow_view, 1200, 600, true);
        popupWindow.setFocusable(true);
        // Shown before the listeners are attached; they are set on the same view reference, so
        // they still apply.
        popupWindow.showAtLocation(popupWindow_view, Gravity.CENTER_VERTICAL, 0, 0);
        // Back consumes the key and clears the field; the close icon dismisses without clearing
        // it.
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    return true;
                }
                return false;
            }
        });
        ImageView iv_ad_close = (ImageView) popupWindow_view.findViewById(R.id.iv_ad_close);
        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ImageView iv_ad = (ImageView) popupWindow_view.findViewById(R.id.iv_ad);

        // Load errors and loading both show the fallback icon.
        Picasso.with(this).load(pauseADPic).
                error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).
                into(iv_ad);
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pauseADUrl)) {
                    Uri uri = Uri.parse(pauseADUrl);
                    Intent it = new
                            Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Loads danmu for one episode key and hands a status "1" result to MyDanmuParser through its
     * static list. When responses arrive out of order, the last one to arrive wins.
     */
    public void getDanmu(String v_type, String id) {
        Long tsLong = System.currentTimeMillis() / 1000;
        String t = String.valueOf(tsLong);
        Map<String, String> map = new HashMap<>();
        map.put("appid", ConfigUtils.appid);
        map.put("imei", ConfigUtils.imei);
        map.put("pt", ConfigUtils.pt);
        map.put("ver", ConfigUtils.ver);
        map.put("t", t);
        // The key goes out as resource_id, the same value stored under that preference.
        map.put("resource_id", id);
        map.put("op", "danmu");
        map.put("v_type", v_type);
        String sign = ConfigUtils.getRequestParamString(map);
        Network.get(RequestObservable.getApi("http://api.videoapp.example/").getDanmu
                        ("api/video_danmu", map, sign),
                new CallBackListener<VideoDanmuEntity>() {
                    @Override
                    public boolean onSuccess(VideoDanmuEntity videoDanmuEntity) {
                        // A null entity or any status other than "1" leaves the previous list in
                        // place.
                        if (videoDanmuEntity != null) {
                            if (videoDanmuEntity.getStatus().equals("1")) {
                                MyDanmuParser.videoDanmuEntities = videoDanmuEntity.getData();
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
     * 广播注册，监听home键
     */
    private void registerHomeListener() {//home键监听注册
        // Watches for the home key. A press saves the position and history, then releases both
        // players and the orientation listener while the activity stays alive.
        mHomeWatcher = new HomeListener(this);
        mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // The position is read before the players are released, since it can only be read
                // while a source is loaded.
                current = video_player.getCurrentPositionWhenPlaying();
                saveHistoryPlay();
                // After release, coming back to this screen needs a new setup through a picker or
                // reload.
                GSYVideoPlayer.releaseAllVideos();
                GSYPreViewManager.instance().releaseMediaPlayer();
                if (orientationUtils != null) {
                    orientationUtils.releaseListener();
                }
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        // startWatch begins listening; onDestroy calls stopWatch.
        mHomeWatcher.startWatch();
    }

    /**
     * 当前视频的缓存目录，位于HJTTK目录之内
     */
    private File videoCacheDir() {
        // Cache folder is the external storage root, then "HJTTK", then videoName. A null
        // videoName becomes the folder "null" through String.valueOf.
        File base = new File(Environment.getExternalStorageDirectory(), "HJTTK");
        File dir = new File(base, String.valueOf(videoName));
        try {
            // Comparing canonical paths keeps the folder inside the HJTTK base. A name like "../x"
            // resolves to a sibling of HJTTK and returns null.
            String basePath = base.getCanonicalPath();
            String dirPath = dir.getCanonicalPath();
            // The separator is added before startsWith so a sibling such as "HJTTK2" is not
            // counted as inside the base.
            if (dirPath.equals(basePath) || dirPath.startsWith(basePath + File.separator)) {
                return dir;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers treat null as no cache: parse callbacks get an empty path and onDestroy skips
        // deletion.
        return null;
    }

    /**
     * 生成ffconcat文件，列出各个分段
     */
    private File writeFileForConcat(List<String> urls, String filePath) {
        // Writes a concat list for the segments and returns the file. It returns null when the
        // list or path is empty, or when writing fails.
        File file = null;
        StringBuffer sb = new StringBuffer();
        // An empty segment list or empty path skips everything and returns null; callers then set
        // the player up on the path string anyway.
        if (urls != null && urls.size() > 0 && !TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
            File rootDir = file.getParentFile();
            try {
                // Creates missing parent folders so the per-title folder exists before the file is
                // created.
                if (rootDir == null || !rootDir.exists()) {
                    rootDir.mkdirs();
                }
                // An existing file is reused; the writer below truncates it.
                if (file != null && !file.exists()) {
                    if (!file.createNewFile()) {
                    }
                }
                // Header line required by the concat format, followed by one file line and one
                // duration line per segment.
                sb.append("ffconcat version 1.0\n");
                for (int i = 0; i < urls.size(); i++) {
                    // Each segment gets an equal share of the running time in seconds: "45"
                    // minutes over 3 segments gives 45 * 60 / 3 = 900. The integer division drops
                    // any remainder.
                    sb.append("file "
                            + urls.get(i) + "\n"
                            + "duration\t" + (Integer.parseInt(video_length) * 60 / urls.size()) + "\n");
                }
                // A new FileOutputStream on the path overwrites earlier content, so a re-parse of
                // the same episode replaces its list.
                PrintWriter writer = new PrintWriter(new FileOutputStream(file.getAbsolutePath()));
                writer.write(sb.toString());
                writer.close();
            } catch (IOException e) {
                // On an I/O error the method returns null and the partial file is left on disk.
                file = null;
                e.printStackTrace();
            }
        }
        // Every caller ignores the returned file and uses the path it passed in.
        return file;
    }
}
