/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods return RxJava2
 * Observables of Gson-parsed entity types, ready for Network.get or Network.post. Most methods GET
 * index.php and share one signature: the tp query value picks the action, the map adds further
 * parameters, and sign travels as its own parameter. Retrofit writes these in parameter order, so
 * a call produces index.php?tp=<action>&<map pairs>&sign=<sign>. The base URL comes from
 * RequestObservable.getApi, so every path here is relative to it.
 */
package com.gu8.hjttk.iml;

import com.gu8.hjttk.base.BaseEntity;
import com.gu8.hjttk.entity.ADDetaileEntity;
import com.gu8.hjttk.entity.ADEntity;
import com.gu8.hjttk.entity.BangdingEntity;
import com.gu8.hjttk.entity.ChangeNameEntity;
import com.gu8.hjttk.entity.ClassifyDetailEntity;
import com.gu8.hjttk.entity.ClassifyEntity;
import com.gu8.hjttk.entity.ClassifySearchInfo;
import com.gu8.hjttk.entity.CommentEntity;
import com.gu8.hjttk.entity.DanmuBackEntity;
import com.gu8.hjttk.entity.HomeBannerEntity;
import com.gu8.hjttk.entity.HomeListTotalEntity;
import com.gu8.hjttk.entity.HomeTwoPicEntity;
import com.gu8.hjttk.entity.InviteListEntity;
import com.gu8.hjttk.entity.LikeDataEntity;
import com.gu8.hjttk.entity.LoginEntity;
import com.gu8.hjttk.entity.PaiqiDateEntity;
import com.gu8.hjttk.entity.PaiqiResultEntity;
import com.gu8.hjttk.entity.ProjectListEntity;
import com.gu8.hjttk.entity.QQEntity;
import com.gu8.hjttk.entity.SearchHotEntity;
import com.gu8.hjttk.entity.SearchResultEntity;
import com.gu8.hjttk.entity.SendTopicEntity;
import com.gu8.hjttk.entity.ShareEntity;
import com.gu8.hjttk.entity.SmsEntity;
import com.gu8.hjttk.entity.SpecialCoverEntity;
import com.gu8.hjttk.entity.SpecialDetailEntity;
import com.gu8.hjttk.entity.SuggestEntity;
import com.gu8.hjttk.entity.TalkListEntity;
import com.gu8.hjttk.entity.TequanEntity;
import com.gu8.hjttk.entity.TopicTalkEntity;
import com.gu8.hjttk.entity.UpdateEntity;
import com.gu8.hjttk.entity.UserBalanceEntity;
import com.gu8.hjttk.entity.UserEntity;
import com.gu8.hjttk.entity.UserTixianEntity;
import com.gu8.hjttk.entity.VarietyDetailEntity;
import com.gu8.hjttk.entity.VideoDetailEntity;
import com.gu8.hjttk.entity.WithDrawEntity;
import com.shuyu.gsyvideoplayer.video.VideoDanmuEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {
    /**
     * A null params map, or a null key or value inside it, makes Retrofit throw when the request
     * is built, so callers pass an empty map when there is nothing to add. A null tp or sign is
     * simply left out of the URL.
     */
    @GET("index.php")
    Observable<HomeListTotalEntity> get(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("{path}")
    Observable<HomeListTotalEntity> get(@Path("path") String path, @QueryMap Map<String, String> params);

    /**
     * Issues a POST with every parameter in the query string and an empty request body, and types
     * the converted reply as String.
     */
    @POST("{path}")
    Observable<String> getString(@Path("path") String path, @QueryMap Map<String, String> params);

    /**
     * login, findpwd and register share one request shape and result type; which action runs
     * depends only on the tp value and params the caller passes.
     */
    @GET("index.php")
    Observable<UserEntity> login(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<UserEntity> findpwd(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<UserEntity> register(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    /**
     * The method name never sets tp. If a caller passes the wrong tp, the request goes to another
     * action while the reply is still parsed as this method's type, and Gson fills only the fields
     * whose names match.
     */
    @GET("index.php")
    Observable<HomeBannerEntity> getHomeBanner(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    /**
     * getLoginStatus parses into LoginEntity, not the UserEntity used by login.
     */
    @GET("index.php")
    Observable<LoginEntity> getLoginStatus(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<HomeTwoPicEntity> getHomeThreePic(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    /**
     * getAD and getADDetaile call api.php with no tp parameter, so the query holds only the map
     * pairs followed by sign.
     */
    @GET("api.php")
    Observable<ADEntity> getAD(@QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("api.php")
    Observable<ADDetaileEntity> getADDetaile(@QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<SpecialCoverEntity> getHomeTheme(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<SpecialDetailEntity> getSpecial(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<VideoDetailEntity> getVideoDetail(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<ShareEntity> getShrae(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<BangdingEntity> getBangdingStatus(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<TequanEntity> getCheckCode(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<SmsEntity> getSms(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<ChangeNameEntity> getChangeName(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<ClassifyEntity> getClassifyList(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<InviteListEntity> getInviteList(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<ProjectListEntity> getProjectList(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<ClassifyDetailEntity> getClassifyDetailData(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<ClassifySearchInfo> getClassifySearchData(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<VarietyDetailEntity> getVarietyDetail(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    /**
     * topicFocus, unCollectDingyue and topicZan parse the reply into the plain BaseEntity type
     * rather than a dedicated entity.
     */
    @GET("index.php")
    Observable<BaseEntity> topicFocus(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<BaseEntity> unCollectDingyue(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<CommentEntity> getCommentListData(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<DanmuBackEntity> getDanmuStatus(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    /**
     * Its result type, VideoDanmuEntity, comes from the com.shuyu.gsyvideoplayer package rather
     * than com.gu8.hjttk.entity.
     */
    @GET("index.php")
    Observable<VideoDanmuEntity> getDanmu(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<SuggestEntity> suggestPost(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<LikeDataEntity> getLikeData(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<UserBalanceEntity> getUserBalance(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<WithDrawEntity> getWithDraw(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<UserTixianEntity> getUserTixian(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("index.php")
    Observable<SendTopicEntity> sendTopic(@Field("title") String title, @Field("content") String content, @Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<UpdateEntity> getUpdateInfo(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<QQEntity> joinQqGroup(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<SearchHotEntity> getSearchHotData(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<PaiqiDateEntity> getPaiqiDate(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<PaiqiResultEntity> getPaiqiResult(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    /**
     * getSearchResult and getCollectDingyue share SearchResultEntity, so a change to that class
     * affects both replies.
     */
    @GET("index.php")
    Observable<SearchResultEntity> getSearchResult(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<SearchResultEntity> getCollectDingyue(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<TalkListEntity> talkList(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<TopicTalkEntity> topicTalk(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("index.php")
    Observable<BaseEntity> topicZan(@Query("tp") String action, @QueryMap Map<String, String> params, @Query("sign") String sign);

    @GET("{path}")
    Call<ResponseBody> download(@Path("path") String path, @QueryMap Map<String, String> params);
}
