/*
 * Shows one star's detail page. StarDetailPresenter fills the header and a horizontal video list
 * through showStarDetail, and StarCommentPresenter fills a paged vertical comment list through
 * showCommentList and loadMoreCommentList. onCreate reads starId and starName from the Intent,
 * builds both adapters, wires the click handlers, then requests the detail and comment page 1. The
 * click handlers and the view callbacks share the page counter, the two backing lists and starId.
 * Posting a comment goes through a new AddCommentPresenter, whose showResult callback reloads page
 * 1, and a tap outside the focused EditText closes the keyboard.
 */
package com.gu8.hjttk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RAdapter;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.AddCommentEntity;
import com.gu8.hjttk.entity.StarCommentEntity;
import com.gu8.hjttk.entity.StarDetailEntity;
import com.gu8.hjttk.holder.StarCommentHolder;
import com.gu8.hjttk.holder.StarVideoHolder;
import com.gu8.hjttk.mvp.addcomment.AddCommentContract;
import com.gu8.hjttk.mvp.addcomment.AddCommentPresenter;
import com.gu8.hjttk.mvp.starcomment.StarCommentContract;
import com.gu8.hjttk.mvp.starcomment.StarCommentPresenter;
import com.gu8.hjttk.mvp.stardetail.StarDetailContract;
import com.gu8.hjttk.mvp.stardetail.StarDetailPresenter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.view.immersive.ImmersiveUtil;
import com.gu8.hjttk.view.immersive.SystemBarCompact;
import com.gu8.hjttk.view.indicator.CastItemDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.miteto.sdk.ContextHolder;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StarDetailActivity extends Activity implements AddCommentContract.AddCommentView,StarCommentContract.StarCommentView,StarDetailContract.StarDetailView {


    @BindView(R.id.star_img)
    ImageView starImg;
    @BindView(R.id.name_cn)
    TextView nameCn;
    @BindView(R.id.data_and_constellation)
    TextView dataAndConstellation;
    @BindView(R.id.name_other)
    TextView nameOther;
    @BindView(R.id.starvideo_list)
    RecyclerView starvideoRecycler;
    @BindView(R.id.personal_profile)
    TextView personalProfile;
    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.rl_profile)
    RelativeLayout rlProfile;
    @BindView(R.id.funs_talk_btn)
    TextView funsTalkBtn;
    @BindView(R.id.sort_by_heat)
    TextView sortByHeat;
    @BindView(R.id.star_comment_recycler)
    RecyclerView starCommentRecycler;
    @BindView(R.id.comment_content_edit)
    EditText commentContentEdit;
    @BindView(R.id.comment_content_send)
    Button commentContentSend;
    @BindView(R.id.load_more)
    Button loadMore;
    /**
     * True while the profile text is collapsed to three lines; only the ivProfile handler flips
     * it.
     */
    private boolean isShrink = true;
    private RAdapter<StarDetailEntity.DataBean.StarVideoListBean> starVideoAdapter;
    private RAdapter<StarCommentEntity.DataBean.CommentsListBean> starCommentAdapter;
    /**
     * Stays null in this activity: onCreate clears needImmersive before setImmersiveStatus runs,
     * so onResume skips init().
     */
    public SystemBarCompact systemBarCompact;
    public boolean needStatusTrans = true;
    public boolean needImmersive = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before setImmersiveStatus so only the translucent status flag is applied and no
        // SystemBarCompact is built.
        needImmersive=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stardetail);
        // Must be set before initAdapter, because both adapters' getHolder inflate item layouts
        // with mActivity.
        mActivity=this;
        setImmersiveStatus();
        ButterKnife.bind(this);

        // starId keys every detail, comment and add-comment request. If the extra is absent it is
        // null and is passed on as is.
        Intent intent=this.getIntent();
        starId = intent.getStringExtra("starId");
        starName= intent.getStringExtra("starName");

        initAdapter();
        setListener();
        starDetailPresenter=new StarDetailPresenter(this);
        starDetailPresenter.present(starId,starName);
        starCommentPresenter=new StarCommentPresenter(this);
        // The first load always asks for page 1; the load-more handler raises the number before
        // each later request.
        page=1;
        starCommentPresenter.present(starId,"1",page+"");
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        starvideoRecycler.setLayoutManager(linearLayoutManager);
        starvideoRecycler.addItemDecoration(new CastItemDecoration(24));
        // The adapter starts on the empty starVideoList. showStarDetail later replaces the field
        // and calls refresh, and the click handler reads the field, so positions match the list
        // last refreshed.
        starVideoAdapter = new RAdapter<StarDetailEntity.DataBean.StarVideoListBean>(starVideoList) {
            @Override
            public RViewHolder<StarDetailEntity.DataBean.StarVideoListBean> getHolder() {
                View itemView = View.inflate(mActivity, R.layout.starvideo_item, null);
                return new StarVideoHolder(itemView);
            }
        };
        starvideoRecycler.setAdapter(starVideoAdapter);

        //评论列表
        LinearLayoutManager linearManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        starCommentRecycler.setLayoutManager(linearManager);

        starCommentAdapter=new RAdapter<StarCommentEntity.DataBean.CommentsListBean>(starCommentList) {
            @Override
            public RViewHolder<StarCommentEntity.DataBean.CommentsListBean> getHolder() {
                View itemView = View.inflate(mActivity,R.layout.starcomment_item,null);
                return new StarCommentHolder(itemView);
            }
        };
        starCommentRecycler.addItemDecoration(new CastItemDecoration(24));
        starCommentRecycler.setAdapter(starCommentAdapter);
        // The comments and the load-more button stay hidden until funsTalkBtn is tapped.
        starCommentRecycler.setVisibility(View.GONE);
        loadMore.setVisibility(View.GONE);
    }


    /**
     * Treats a gap of more than a quarter of the decor view height between it and the visible
     * frame bottom as the keyboard being up. For example, height 1920 and bottom 1100 give 820, so
     * the keyboard counts as showing; bottom 1776 gives 144, a navigation bar, so it does not.
     */
    private boolean isSoftShowing() {
//获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
//获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom > screenHeight / 4;
    }



    /**
     * Every click stream uses throttleFirst, which passes the first tap and drops the rest for the
     * interval, so a double tap on send or load-more makes one request.
     */
    private  void setListener(){

        //视频adapter的点击事件
        starVideoAdapter.setOnItemClickListener(new RAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o, View view) {
                // Taps on a video are ignored while isSoftShowing reports the keyboard as up.
                if (! isSoftShowing()){
                    StarDetailEntity.DataBean.StarVideoListBean starVideoListBean=starVideoList.get(position);
                    Intent intent=new Intent(mActivity,PlayerDetailActivity.class);
                    // Only v_type values "0", "1" and "2" add the extra. Any other value leaves it
                    // unset, and the player is still started.
                    switch (starVideoListBean.getV_type()){
                        case "0":intent.putExtra("111111","0");break;
                        case "1":intent.putExtra("111111","1");break;
                        case "2":intent.putExtra("111111","2");break;
                    }
                    intent.putExtra("videoName",starVideoListBean.getName());
                    intent.putExtra("id",starVideoListBean.getId());
                    intent.putExtra("imei", ConfigUtils.imei);
                    intent.putExtra("uid", ConfigUtils.getSP(ContextHolder.mContext,"uid"));
                    intent.putExtra("video_id",starVideoListBean.getVideo_id());
                    intent.putExtra("picurl",starVideoListBean.getPic_h());
                    startActivity(intent);
                    // Closing this screen after launching the player means back from the player
                    // does not return here.
                    finish();
                }
            }



        });

        //防抖动
        RxView.clicks(funsTalkBtn)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The button's own label holds the open or closed state: the first text
                        // shows the list and changes the label, and any other text hides it and
                        // restores the first text.
                        if(funsTalkBtn.getText().toString().equals("粉丝留言")){
                            starCommentRecycler.setVisibility(View.VISIBLE);
                            loadMore.setVisibility(View.VISIBLE);
                            funsTalkBtn.setText("留言");
                        }else {
                            starCommentRecycler.setVisibility(View.GONE);
                            loadMore.setVisibility(View.GONE);
                            funsTalkBtn.setText("粉丝留言");
                        }

                    }
                });

        //暂时没有实现
        RxView.clicks(sortByHeat)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                });

        //加载更多评论
        RxView.clicks(loadMore)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) {
                           // page is raised before the request. If loadMoreCommentList gets no
                           // data it lowers page again, so the next tap asks for the same page;
                           // for example, from page 2, a tap asks for 3, and an empty reply
                           // returns page to 2.
                           starCommentPresenter.present(starId,"1",""+(++page));
                    }
                });


        RxView.clicks(ivProfile)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) {
                        // getLineCount is read from the current layout. A profile shorter than
                        // three lines never expands, and the icon stays as it is.
                        int lines = personalProfile.getLineCount();

                        if (isShrink) {
                            if (lines >= 3) {
                                // 100 lines works as "no limit" for the expanded text.
                                personalProfile.setMaxLines(100);
                                isShrink = false;
                                ivProfile.setImageResource(R.drawable.icon_up);
                            }
                        } else {
                            isShrink = true;
                            // setLines(3) fixes the height at exactly three lines, even for a
                            // shorter intro.
                            personalProfile.setLines(3);
                            ivProfile.setImageResource(R.drawable.icon_down);
                        }
                    }
                });

        RxView.clicks(commentContentSend)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A stored uid of "0" is treated as not logged in, and the user is sent to
                        // LoginActivity instead of posting.
                        if (ConfigUtils.getSP(mActivity,"uid").equals("0")){
                            Intent intent = new Intent(mActivity,LoginActivity.class);
                            startActivity(intent);
                        }else {
                            // Only an exactly empty box is rejected; the text is not trimmed
                            // before this check or before sending.
                            if(commentContentEdit.getText().toString().equals("")){
                                Toast.makeText(mActivity,"请输入评论内容",Toast.LENGTH_SHORT).show();
                            }else {
                                // Each send builds a new presenter bound to this view; its reply
                                // arrives in showResult.
                                AddCommentPresenter addCommentPresenter=new AddCommentPresenter(mActivity);
                                addCommentPresenter.present(commentContentEdit.getText().toString(),starId);
                            }

                        }
                    }
                });


    }
    private void setImmersiveStatus() {
        // Both conditions gate the translucent status bar; the coloured bar helper also needs
        // needImmersive.
        if (needStatusTrans && ImmersiveUtil.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //沉浸式
            if (needImmersive) {
                int colorInt = getResources().getColor(R.color.color_main_tab);
                systemBarCompact = new SystemBarCompact(this, true,colorInt);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (systemBarCompact != null) {
            systemBarCompact.init();
        }
        // MobclickAgent.onResume and onPause are paired so the analytics SDK can time each visit
        // to this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 点击输入框外收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks focus. The keyboard is hidden before normal dispatch, so the
        // touched view still gets the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions take the usual Activity route: the window's view tree first, then
            // onTouchEvent if nothing consumed the event.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            } else {
                return onTouchEvent(ev);
            }
        }
    }
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focused view, or none, returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict. For an EditText at (40, 1700) sized 1000 by 120, a touch at (500,
            // 1750) is inside and keeps the keyboard, while (500, 1500) or exactly x = 40 counts
            // as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }






    String starId;

    String starName;


    StarDetailActivity mActivity;

    /**
     * The last comment page asked for. It is reset to 1 by onCreate and showResult, and it is
     * lowered when a load-more comes back empty.
     */
    private int page;

    List<StarDetailEntity.DataBean.StarVideoListBean> starVideoList=new ArrayList<>();
    List<StarCommentEntity.DataBean.CommentsListBean> starCommentList=new ArrayList<>();
    StarDetailPresenter starDetailPresenter;
    StarCommentPresenter starCommentPresenter;

    @Override
    public void showStarDetail(StarDetailEntity starDetailEntity) {

        // getData() and getStar_detail() are dereferenced without a null check, so the presenter
        // must deliver a filled entity.
        StarDetailEntity.DataBean.StarDetailBean starDetailBean=starDetailEntity.getData().getStar_detail();
        Picasso.with(this).load(starDetailEntity.getData().getStar_detail().getAvater()).into(starImg);
        nameCn.setText(starDetailBean.getName());
        nameOther.setText(starDetailBean.getEnglish_name());
        // Birth date and constellation are joined into one line with fixed labels.
        String data_constellation="出生日期: "+starDetailBean.getBirth()+"  星座: "+starDetailBean.getConstellation();
        dataAndConstellation.setText(data_constellation);
        personalProfile.setText(starDetailBean.getIntro());
        // The field is replaced, not filled, so the video click handler reads this new list.
        starVideoList=starDetailEntity.getData().getStarVideo_list();
        starVideoAdapter.refresh(starVideoList);
    }

    //加载第一页的评论
    @Override
    public void showCommentList(StarCommentEntity starCommentEntity) {
        // A reply with null data leaves the previous comments shown. Otherwise the list reference
        // is replaced, and later load-more pages append to this new list.
        if(starCommentEntity.getData()!=null){
            starCommentList=starCommentEntity.getData().getComments_list();
            starCommentAdapter.refresh(starCommentList);
        }
    }

    @Override
    public void loadMoreCommentList(StarCommentEntity starCommentEntity) {
        // Null data marks the end of the comments: the counter is undone and a toast says there is
        // nothing more.
        if(starCommentEntity.getData()==null){
            page--;
            Toast.makeText(mActivity, "没有更多评论", Toast.LENGTH_SHORT).show();
        }else {
            starCommentList.addAll(starCommentEntity.getData().getComments_list());
            starCommentAdapter.refresh(starCommentList);
        }

    }

    @Override
    public void showResult(final AddCommentEntity addCommentEntity) {
        Toast.makeText(mActivity,addCommentEntity.getMsg(),Toast.LENGTH_SHORT).show();

        // Clearing the box and reloading page 1 makes the new comment visible and restarts paging
        // from the first page.
        commentContentEdit.setText("");
        //更新评论列表
        page=1;
        starCommentPresenter.present(starId,"1",page+"");

    }
}
