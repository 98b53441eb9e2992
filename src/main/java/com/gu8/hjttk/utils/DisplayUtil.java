/*
 * Small stateless helpers for converting dp to pixels, reading the screen height, checking a
 * mobile number and testing the API level.
 */
package com.gu8.hjttk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    //屏幕高度(px)
    public static int getHeightPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //中国大陆手机号: 11位, 1开头, 第二位3-9
    public static boolean isMobile(String number) {
        // matches() needs the whole string to fit, so "13812345678" passes, while "12812345678" or
        // a 12-digit number fails.
        return !TextUtils.isEmpty(number) && number.matches("1[3-9]\\d{9}");
    }

    //是否支持圆形揭示动画(5.0及以上)
    public static boolean ifTaget() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
