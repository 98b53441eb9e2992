/*
 * Runs the camera and storage permission request for TopicActivity, always treating the two
 * permissions as one pair. requestPermissonWithCheck chooses between the granted path, the
 * rationale dialog and a direct system request. onRequestPermissionsResult turns the system's
 * answer into a call to requestPermisson, phoneDenied or onPhoneNeverAskAgain.
 */
package com.gu8.hjttk.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TopicActivityPermissionsDispatcher {
  /**
   * Request code 1 marks this request, so results with any other code fall through the switch
   * untouched.
   */
  private static final int REQUEST_REQUESTPERMISSON = 1;

  private static final String[] PERMISSION_REQUESTPERMISSON = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private TopicActivityPermissionsDispatcher() {
  }

  /**
   * If both permissions are held, requestPermisson runs now. If a rationale is due, the dialog
   * gets a request object. Otherwise the system is asked directly.
   */
  static void requestPermissonWithCheck(TopicActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSON)) {
      target.requestPermisson();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSON)) {
        target.showRationaleForPhone(new RequestPermissonPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSON, REQUEST_REQUESTPERMISSON);
      }
    }
  }

  static void onRequestPermissionsResult(TopicActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSON:
      // For a target SDK below 23, the current permission state decides instead of grantResults,
      // and missing either permission counts as denied.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSON)) {
        target.phoneDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermisson();
      } else {
        // After a denial, a system that no longer offers a rationale means the user chose never
        // ask again. Otherwise it is a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSON)) {
          target.onPhoneNeverAskAgain();
        } else {
          target.phoneDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class RequestPermissonPermissionRequest implements PermissionRequest {
    /**
     * The weak reference lets a finished activity be collected, and proceed and cancel then do
     * nothing.
     */
    private final WeakReference<TopicActivity> weakTarget;

    private RequestPermissonPermissionRequest(TopicActivity target) {
      this.weakTarget = new WeakReference<TopicActivity>(target);
    }

    @Override
    public void proceed() {
      TopicActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSON, REQUEST_REQUESTPERMISSON);
    }

    @Override
    public void cancel() {
      TopicActivity target = weakTarget.get();
      if (target == null) return;
      target.phoneDenied();
    }
  }
}
