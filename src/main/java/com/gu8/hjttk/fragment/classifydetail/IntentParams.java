package com.gu8.hjttk.fragment.classifydetail;

/**
 * 跳转参数接口
 */

public interface IntentParams {

    /**
     * 视频类型
     */
    String TYPE_KEY = "111111";

    /**
     * 视频类型--电视剧
     */
    String TV_VALUE = "0";
    /**
     * 视频类型--电影
     */
    String MOVIE_VALUE = "1";
    /**
     * 视频类型--综艺
     */
    String VARIETY_VALUE = "2";
}
