/*
 * Holds the SDK's global settings and serves as the public entry point for parsing. init stores
 * the application context, client type, version, secret and base address in static fields that
 * RequestManager and ParseRequest later read. It also sets up RRMJAgent analytics with an app id
 * and channel chosen from the client type. parseUrl builds request parameters, picks an endpoint
 * path from the same client type and passes the work to a shared ParseController. That controller
 * calls back through the ParseUrlView methods, which forward to the IOnParseUrlListener most
 * recently passed to parseUrl.
 */
package com.miteto.zhongduomei.videoparsesdk.parseurl;

import android.content.Context;

import com.miteto.sdk.RRMJAgent;
import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseController;
import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseControllerImpl;
import com.miteto.zhongduomei.videoparsesdk.core.parse.ParseUrlView;
import com.miteto.zhongduomei.videoparsesdk.network.param.ParamBuilder;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;

import java.util.List;
import java.util.Map;

public class ParseUrl2 implements ParseUrlView, ParseListener{
    private static final String TAG = ParseUrl2.class.getSimpleName();
    /**
     * Static, so one controller and its VideoParseExecutor are shared by every ParseUrl2 instance;
     * release cancels it but does not clear it.
     */
    private static ParseController parseController;
    private IOnParseUrlListener parseUrlListener;
    public static Context appContext;
    public static String baseUrl;
    public static String clientType;
    public static String clientSecret;
    public static String clientVersion;

    public static ParseUrl2 getInstance() {
        return ParseUrlHolder.INSTANCE;
    }

    private ParseUrl2(){
        parseController = new ParseControllerImpl(this, new VideoParseExecutor());
    }

    ParseUrl2(byte marker) {
        this();
    }

    /**
     * Must run before any parse or request. A clientType that is not one of the six known values
     * throws IllegalArgumentException, but only after every static field has already been set.
     */
    public static void init(Context applicationContext, String type, String version, String secret, String url) {
        appContext = applicationContext;
        clientType = type;
        clientVersion = version;
        clientSecret = secret;
        baseUrl = url;
        RRMJAgent.LOG_ON = true;
        String appId = "";
        // trim() lets a type with surrounding spaces match; a null type throws
        // NullPointerException here.
        switch (clientType.trim()) {
            case "sdk_android_baidu":
                appId = "YOUR_APP_ID_0";
                break;
            case "sdk_android_yidian":
                appId = "YOUR_APP_ID_1";
                break;
            case "sdk_android_dianzhi":
                appId = "YOUR_APP_ID_2";
                break;
            case "sdk_android_360":
                appId = "YOUR_APP_ID_3";
                break;
            case "sdk_android_miaopai":
                appId = "YOUR_APP_ID_4";
                break;
            case "sdk_android_tudou":
                appId = "YOUR_APP_ID_5";
                break;
            default:
                throw new IllegalArgumentException(" getAppId:  Mismatched parameters for clientType, maybe clientType is error! ");
        }
        String channelName = "";
        switch (clientType.trim()) {
            case "sdk_android_baidu":
                channelName = "sdk_android_baidu";
                break;
            case "sdk_android_yidian":
                channelName = "sdk_android_yidian";
                break;
            case "sdk_android_dianzhi":
                channelName = "sdk_android_dianzhi";
                break;
            case "sdk_android_360":
                channelName = "sdk_android_360";
                break;
            case "sdk_android_miaopai":
                channelName = "sdk_android_miaopai";
                break;
            case "sdk_android_tudou":
                channelName = "sdk_android_tudou";
                break;
            default:
                throw new IllegalArgumentException(" getChannelName:  Mismatched parameters for clientType, maybe clientType is error! ");
        }
        // For each accepted type, the channel name is the trimmed client type itself.
        RRMJAgent.init(appContext, appId, channelName);
        RRMJAgent.setReportUncaughtExceptions(true);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * These getters trim on every call and assume init has already stored a non-null value.
     */
    public static String getClientType() {
        return clientType.trim();
    }

    public static String getClientVersion() {
        return clientVersion.trim();
    }

    public static String getClientSecret() {
        return clientSecret.trim();
    }

    @Override
    public final void showProgress() {
        if (parseUrlListener != null) {
            parseUrlListener.onShowProgress();
        }
    }

    @Override
    public final void hideProgress() {
        if (this.parseUrlListener != null) {
            this.parseUrlListener.onHideProgress();
        }
    }

    @Override
    public final void parseUrl(final Context context, String url, String quality, IOnParseUrlListener iOnParseUrlListener) {
        // Each call replaces the previous listener, so only the latest caller gets progress and
        // result callbacks.
        parseUrlListener = iOnParseUrlListener;
        Map<String, String> map = ParamBuilder.build(url, quality);
        RRMJAgent.onEvent(context, "EVENT_ID_PARSE", "EVENT_LABLE_FOR_VIDEO", map);
        if (parseController == null) {
            parseController = new ParseControllerImpl(this, new VideoParseExecutor());
        }
        // The endpoint is baseUrl plus a path chosen by client type; for baseUrl B and type
        // sdk_android_360 it becomes B/360/parseVideo. No separator is inserted, so a baseUrl
        // ending in a slash yields a double slash.
        String endpoint = ParseUrl2.baseUrl;
        switch (ParseUrl2.clientType.trim()) {
            case "sdk_android_baidu":
                endpoint = endpoint + "/baidu/parseVideo";
                break;
            case "sdk_android_yidian":
                endpoint = endpoint + "/yidian/parseVideo";
                break;
            case "sdk_android_dianzhi":
                endpoint = endpoint + "/dianzhi/parseVideo";
                break;
            case "sdk_android_360":
                endpoint = endpoint + "/360/parseVideo";
                break;
            case "sdk_android_miaopai":
                endpoint = endpoint + "/miaopai/parseVideo";
                break;
            case "sdk_android_tudou":
                endpoint = endpoint + "/tudou/parseVideo";
                break;
            default:
                throw new IllegalArgumentException(" getUrl:  Mismatched parameters for clientType, maybe clientType is error! ");
        }
        parseController.parse(context, endpoint, map);
    }

    @Override
    public final void onLoadFailure(String message, int resultCode, int requestId, Exception exception) {
        if (this.parseUrlListener != null) {
            this.parseUrlListener.onLoadFailure(message, resultCode, requestId, exception);
        }
    }

    @Override
    public final <T> void onLoadSuccess(final List<T> responses, int requestId) {
        if (this.parseUrlListener != null) {
            // Only the first element is checked; a null list throws ClassCastException and an
            // empty one IndexOutOfBoundsException. Nothing is checked or delivered when no
            // listener is set.
            if (responses == null || !(responses.get(0) instanceof ParseEntityModle)) {
                throw new ClassCastException();
            }
            this.parseUrlListener.onLoadSuccess((List) responses, requestId);
        }
    }

    @Override
    public final void release() {
        // The listener is cleared before cancelling, so results that arrive after release are
        // dropped rather than delivered.
        parseUrlListener = null;
        if (parseController != null) {
            parseController.cancel();
        }
    }
}
