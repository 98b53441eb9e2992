/*
 * String codes that MyDanmuParser matches against each comment record's position, colour and font
 * fields; the three position codes are digits, while the colour and size codes are lowercase
 * words.
 */
package com.shuyu.gsyvideoplayer.utils;

public class DanmuUtils {

    public static final String DanmuSize_big = "big";
    public static final String DanmuSize_small = "small";
    public static final String  DanmuPosition_gd = "1";//滚动
    public static final String  DanmuPosition_top = "2";//顶部
    public static final String  DanmuPosition_bottom = "3";//底部
    public static final String  DanmuColor_red = "red";
    public static final String  DanmuColor_yellow= "yellow";
    public static final String  DanmuColor_green= "green";
    public static final String  DanmuColor_white= "white";


}
