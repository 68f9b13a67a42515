package com.evletix.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    public interface PermissionListener {
        /**
         * 授权失败回调
         */
        void onFailed(int requestCode, List<String> deniedPermissions);

        /**
         * 授权成功回调
         */
        void onSucceed(int requestCode, List<String> grantedPermissions);
    }

    /**
     * 找出尚未授予的权限，全部已授予时返回空列表
     */
    public static List<String> findDeniedPermission(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        // A null list reports nothing denied, which callers read as all granted.
        if (permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 把系统返回的结果分成已授予和被拒绝两组，没有被拒绝的才回调成功
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // An empty permissions array (an interrupted request) gives onSucceed with an empty list.
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * 未授权提示，如 "缺少以下权限(相机、存储)"；权限名取字符串资源 "rc_" + 权限，没有时用权限名末段
     */
    public static String getNotGrantedPermissionMsg(Context context, List<String> permissions) {
        StringBuilder sb = new StringBuilder(context.getString(R.string.permission_not_granted));
        sb.append("(");
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            // When no resource exists, the last segment is used, e.g. "android.permission.CAMERA"
            // gives "CAMERA". Names are joined with "、". An empty list gives "()".
            int id = context.getResources().getIdentifier("rc_" + permission, "string", context.getPackageName());
            sb.append(id != 0 ? context.getString(id) : permission.substring(permission.lastIndexOf('.') + 1));
            if (i != permissions.size() - 1) {
                sb.append("、");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * 提示去设置页打开权限：确定时打开设置页并回调 success，取消时回调 faild
     */
    public static void showRequestPermissionFailedDialog(final Context context, String notice,
                                                         final BaseCallback baseCallback) {
        // Not cancelable, so the dialog closes only through one of the two buttons and exactly one
        // callback runs.
        new AlertDialog.Builder(context)
                .setMessage(notice)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings is opened before success is reported.
                        goToPermissionSetting(context);
                        if (baseCallback != null) {
                            baseCallback.success("");
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (baseCallback != null) {
                            baseCallback.faild(new BaseCallback.FaildMsg(1, "error"));
                        }
                    }
                })
                .setCancelable(false).create().show();
    }

    /**
     * 缺少权限的通用提示，可去设置页打开
     */
    public static void showMissingPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert_title)
                .setMessage(R.string.permission_notice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.permission_to_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToPermissionSetting(context);
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * 缺少权限的对话框（标题、内容和“去开启”按钮）：按钮打开设置页，关闭对话框后交给 listener
     */
    public static Dialog createMissingPermissionDialog(final Activity activity, boolean cancelable, String title,
                                                       String content, final View.OnClickListener listener) {
        // Not shown here; the caller shows it. cancelable also controls touch-outside dismissal.
        final Dialog dialog = new Dialog(activity, R.style.MenuDialog);
        dialog.setContentView(R.layout.dialog_missing_permission);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        dialog.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before leaving for Settings. The listener receives the clicked
                // "tv_open" view.
                dialog.dismiss();
                goToPermissionSetting(activity);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 打开应用详情设置页
     */
    public static void goToPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.exception(e);
        }
    }
}
