/*
 * Gives the current Unix time in whole seconds, truncated, as a decimal string.
 */
package com.gu8.hjttk.utils;

public class CurrentTime {
    //当前unix时间(秒)
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
