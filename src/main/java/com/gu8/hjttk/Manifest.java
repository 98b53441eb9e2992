/*
 * Holds the app's custom permission name as a string constant.
 */
package com.gu8.hjttk;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.gu8.hjttk.permission.JPUSH_MESSAGE";
    }
}
