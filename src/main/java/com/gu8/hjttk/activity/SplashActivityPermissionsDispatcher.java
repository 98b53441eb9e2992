/*
 * Routes the phone-state and storage permission step for SplashActivity. initInfoWithCheck either
 * runs initInfo at once, shows the rationale, or asks the system. The activity then forwards the
 * answer to onRequestPermissionsResult, which picks initInfo, onPhoneNeverAskAgain or phoneDenied.
 * Request code 0 ties each request to its answer.
 */
package com.gu8.hjttk.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_INITINFO = 0;

    private static final String[] PERMISSION_INITINFO = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    /**
     * Both permissions held runs initInfo; a previous denial shows the rationale first; otherwise
     * the system dialog is shown.
     */
    static void initInfoWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITINFO)) {
            target.initInfo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITINFO)) {
            target.showRationaleForPhone(new InitInfoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITINFO, REQUEST_INITINFO);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITINFO:
                // Apps targeting below API 23 get no real dialog result, so the permissions are
                // checked directly.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITINFO)) {
                    target.phoneDenied();
                    return;
                }
                // Every entry of grantResults has to be a grant before initInfo runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initInfo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITINFO)) {
                    target.onPhoneNeverAskAgain();
                } else {
                    target.phoneDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class InitInfoPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so the rationale dialog does not keep a destroyed activity alive; both
         * methods do nothing once it has been collected.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private InitInfoPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_INITINFO, REQUEST_INITINFO);
        }

        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.phoneDenied();
        }
    }
}
