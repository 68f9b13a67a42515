/*
 * Static helpers for Android runtime permissions: checking grants, requesting them from an
 * Activity or support Fragment, sorting a result into granted and denied lists for a
 * PermissionListener, and handling permanent denial. The pieces fit in this order: request with
 * one of the codes below, forward the system result to onRequestPermissionsResult, and on failure
 * test hasAlwaysDeniedPermission, build text with getNotGrantedPermissionMsg and pass it to
 * showRequestPermissionFailedDialog, whose confirm button opens the app's settings page. Below
 * Android M every check reports granted and no rationale, and no state is kept between calls.
 */
package com.evletix.qrcode.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.evletix.base.callback.BaseCallback;
import com.evletix.qrcode.R;

import java.util.ArrayList;
import java.util.List;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * PermissionUtil.
 * Help you request permission easier.
 */
public class PermissionUtil {
  // Request Codes
  public static final int PERMISSION_STORAGE            = 1001;
  /**
   * Request codes passed to requestPermissions and matched in the result callback; every value is
   * distinct, so one handler can tell the requests apart.
   */
  public static final int PERMISSION_CAMERA             = 1002;
  public static final int PERMISSION_CAMERA_SCAN        = 1003;
  public static final int PERMISSION_CAMERA_SCAN_CARD   = 1004;
  public static final int PERMISSION_VIDEO              = 1005;
  public static final int PERMISSION_LOCATION           = 1006;
  public static final int PERMISSION_VOICE_MEETING      = 1007;
  public static final int PERMISSION_LIVE_MEETING       = 1008;
  public static final int PERMISSION_GROUP_CONTACT      = 2001;
  public static final int PERMISSION_INSERT_SERVER_CONTACT  = 2002;
  public static final int PERMISSION_VOICE              = 2003;
  public static final int PERMISSION_CALL_PHONE         = 2004;
  public static final int PERMISSION_READ_PHONE_STATE   = 2005;


  /**
   * 检查权限是否批准
   */
  public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
    // Before Android M permissions are granted at install, so true is returned without checking;
    // with no permissions passed the loop is empty and the result is also true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
    for (String permission : permissions) {
      boolean hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
      if (!hasPermission) {
        return false;
      }
    }
    return true;
  }


  public static void requestPermissions(Object object, int requestCode, String... permissions) {
    // Only an Activity or a support-library Fragment starts a request; any other object, including
    // a platform android.app.Fragment, is ignored and no result callback follows.
    if (object instanceof Activity) {
      ActivityCompat.requestPermissions(((Activity) object), permissions, requestCode);
    } else if (object instanceof Fragment) {
      ((Fragment) object).requestPermissions(permissions, requestCode);
    }
  }

  public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
          , int[] grantResults, @NonNull PermissionListener listener) {
    List<String> grantedPermissions = new ArrayList<>();
    List<String> deniedPermissions = new ArrayList<>();

    // Relies on grantResults holding one entry per permission, in the same order.
    for (int i = 0; i < permissions.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        grantedPermissions.add(permissions[i]);
      } else {
        deniedPermissions.add(permissions[i]);
      }
    }

    // All-or-nothing: if any entry is denied, only the denied list reaches onFailed and the
    // granted ones are dropped. Example: CAMERA granted and RECORD_AUDIO denied gives
    // onFailed(requestCode, [RECORD_AUDIO]). An empty result counts as success with an empty list.
    if (deniedPermissions.isEmpty()) {
      listener.onSucceed(requestCode, grantedPermissions);
    } else {
      listener.onFailed(requestCode, deniedPermissions);
    }
  }

  /**
   * Builds a message such as "notice(A、B)" from string resources looked up by name. Each
   * permission is looked up as "rc_" plus the last part of its name (CAMERA for
   * android.permission.CAMERA); without such a resource that part itself is shown, and without
   * "rc_permission_grant_needed" the notice is permission_not_granted.
   */
  public static String getNotGrantedPermissionMsg(Context context, List<String> permissions) {
    StringBuilder sb = new StringBuilder();
    int notifyId = context.getResources().getIdentifier("rc_permission_grant_needed", "string", context.getPackageName());
    // getIdentifier returns 0 when the app package has no string of that name; the extra 0
    // argument only matters if the string holds a format placeholder.
    String notify = notifyId != 0 ? context.getString(notifyId, 0) : context.getString(R.string.permission_not_granted);
    sb.append(notify);
    sb.append("(");
    for (int i = 0; i < permissions.size(); i++) {
      // Keeps the text after the last dot; a name without a dot gives lastIndexOf -1, so the whole
      // string is used.
      String permission = permissions.get(i).substring(permissions.get(i).lastIndexOf('.') + 1);
      int id = context.getResources().getIdentifier("rc_" + permission, "string", context.getPackageName());
      String message = id != 0 ? context.getString(id, 0) : permission;
      sb.append(message);
      // The separator goes between entries only, with none after the last; an empty list yields
      // the notice followed by "()".
      if (i != permissions.size() - 1) {
        notify = "、";
        sb.append(notify);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * A dialog to tell user how to open the Permission.
   */
  public static void showRequestPermissionFailedDialog(final Context context, String notice, final BaseCallback baseCallback) {
    // Confirm opens the app details settings and then reports success with an empty string; cancel
    // reports faild with code 1. setCancelable(false) stops the back key and outside touches from
    // closing it, so it closes through one of the two buttons; a null callback is allowed.
    new AlertDialog.Builder(context)
            .setMessage(notice)
            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                goToPermissionSetting(context);
                if (baseCallback!=null){
                  baseCallback.success("");
                }
              }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (baseCallback!=null){
          baseCallback.faild(new BaseCallback.FaildMsg(1,"error"));
        }
      }
    })
            .setCancelable(false).create().show();
  }

  /**
   * 打开app详情设置页
   */
  public static void goToPermissionSetting(Context context) {
    try {
      // Targets this app's own settings page through a package: URI; if no activity handles the
      // intent, the exception is only printed and the call returns normally.
      Intent localIntent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
      localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
      context.startActivity(localIntent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }


  /**
   * Returns true if no rationale would be shown for any of the denied permissions, that is, it was
   * denied for good.
   */
  public static boolean hasAlwaysDeniedPermission(@NonNull Activity activity, @NonNull List<String> deniedPermissions) {
    // Stops at the first denied permission for which the system would show no rationale. An empty
    // list gives false.
    for (String deniedPermission : deniedPermissions) {
      if (!shouldShowRationalePermissions(activity, deniedPermission))
        return true;
    }
    return false;
  }

  public static boolean shouldShowRationalePermissions(Object object, String... permissions) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
    for (String permission : permissions) {
      boolean rationale = false;
      // Three host kinds are supported; for any other object rationale stays false. The result is
      // true as soon as any one permission would show a rationale, and false below Android M or
      // for an empty list.
      if (object instanceof Activity) {
        rationale = ActivityCompat.shouldShowRequestPermissionRationale(((Activity) object), permission);
      } else if (object instanceof Fragment) {
        rationale = ((Fragment) object).shouldShowRequestPermissionRationale(permission);
      } else if (object instanceof android.app.Fragment) {
        rationale = ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
      }
      if (rationale) return true;
    }
    return false;
  }

}
