package com.gu8.hjttk.view.immersive;

import android.os.Build;

/**
 * Tells whether the system can draw a translucent status bar (KitKat and later).
 */
public class ImmersiveUtil {

    /**
     * @return 1 when a translucent status bar is supported, 0 otherwise
     */
    public static int isSupporImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 1 : 0;
    }
}
