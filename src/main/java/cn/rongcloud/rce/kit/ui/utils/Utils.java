/*
 * Holds static helpers for UI and device tasks: click debouncing, keyboard show and hide, network
 * checks, toasts, package lookups, short hash IDs, staff-change detection and sight-file checks.
 * The debounce helpers share one static map of last accepted click times, kept per tag. Each of
 * the other methods works alone on the arguments it is given.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * Maps a tag to the time in milliseconds of the last click that was let through. It is static
     * and lives for the whole process.
     */
    private static Map<String, Long> mapLastClickTime = new HashMap<>();


    public static boolean isShowImageThumb(Message message){
        return false;
    }


    /**
     * The current time is prefixed, so the same list gives a different ID each millisecond. The
     * 16-byte MD5 becomes 24 Base64 characters, and dropping the two "=" leaves 22 URL-safe
     * characters.
     */
    public static String shortMD5(List<String> arg) {
        String curTime = System.currentTimeMillis()+"";

        try {
            StringBuilder toBeMD5 = new StringBuilder();
            toBeMD5.append(curTime);
            for(String t : arg)
                toBeMD5.append(t);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(toBeMD5.toString().getBytes());
            String result = new String(Base64.encode(md5.digest(), Base64.NO_WRAP));
            // Removing the padding and replacing "+" and "/" with "-" and "_" lets the result be
            // used in URLs and file names.
            result = result.replace("=","");
            result = result.replace("+","-");
            result = result.replace("/","_");
            result = result.replace("\n","");
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return curTime;
        }
    }


    /**
     * Returns true when at least one activity can handle the intent, so it can be started without
     * ActivityNotFoundException.
     */
    public static boolean checkIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        return infos.size() > 0;
    }

    /**
     * 是否快速点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick("Default");
    }

    /**
     * 是否快速点击
     */
    public static boolean isFastDoubleClick(String tag) {
        Long lastClickTime = mapLastClickTime.get(tag);
        if (lastClickTime == null) {
            lastClickTime = Long.valueOf(0);
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: if a click was let through at 1000, a click at 1500 gives 500 and is rejected,
        // and 1000 stays stored. A click at 1900 gives 900, so it passes and 1900 is stored. A gap
        // of 0 also passes.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        mapLastClickTime.put(tag, time);
        return false;
    }

    /**
     * The view's window token is preferred; if no usable view is given, the token of the
     * activity's decor view is used instead.
     */
    public static void closeKeyBoard(Activity activity, View view) {
        IBinder iBinder = null;
        if (view != null && view.getWindowToken() != null) {
            iBinder = view.getWindowToken();
        } else {
            if (activity == null) {
                return;
            }
            // Returns quietly if the activity, its window or its decor view is missing, since
            // there is then no window to hide the keyboard from.
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            View v = window.peekDecorView();
            if (v == null) {
                return;
            }
            iBinder = v.getWindowToken();
        }
        // The activity is used only to look up the input method service, after a token has been
        // found.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(iBinder,
                0);
    }

    public static void showKeyBoard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showErrorMessageToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.rce_toast_tip, null);
        TextView text = (TextView) view.findViewById(R.id.toast_content);
        Toast errorToast = new Toast(context);
        // The toast sits at the bottom, offset 120 pixels up, and uses the rce_toast_tip layout
        // instead of the default toast look.
        errorToast.setGravity(Gravity.BOTTOM, 0, 120);
        errorToast.setDuration(Toast.LENGTH_SHORT);
        errorToast.setView(view);
        text.setText(msg);
        errorToast.show();
    }

    /**
     * Returns 0 if the app's own package cannot be found.
     */
    public static int getVersionCode(Context paramContext) {
        int versionCode = 0;
        PackageManager pm = paramContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(paramContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null if the app's own package cannot be found; the label is cast to String.
     */
    public static String getApplicationName(Context paramContext) {
        String appName = null;
        try {
            PackageManager packageManager = paramContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    paramContext.getPackageName(), 0);
            appName = (String) packageManager
                    .getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static void showToastCenter(Context context, String paramString) {
        Toast toast = Toast.makeText(context.getApplicationContext(), paramString,
                Toast.LENGTH_SHORT);
        // Finds the platform's own "message" TextView in the default toast layout so its text can
        // be centered; if it is not found, the toast is shown as is.
        int messageTextViewId = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView messageTextView = (TextView) toast.getView().findViewById(messageTextViewId);

        if (messageTextView != null) {
            messageTextView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * Both users must have non-null IDs and names, since equals is called on the old user's
     * values. Any difference in ID, name or portrait counts as a change.
     */
    public static boolean isUserInfoChanged(StaffInfo oldUser, StaffInfo newUser) {
        boolean changed;
        if (oldUser.getUserId().equals(newUser.getUserId()) && oldUser.getName().equals(newUser.getName())) {
            // An empty or null old portrait matches an empty or null new one. For example, old
            // null and new "" gives false.
            if (TextUtils.isEmpty(oldUser.getPortraitUrl())) {
                if (TextUtils.isEmpty(newUser.getPortraitUrl())) {
                    changed = false;
                } else {
                    changed = true;
                }
            } else {
                if (oldUser.getPortraitUrl().equals(newUser.getPortraitUrl())) {
                    changed = false;
                } else {
                    changed = true;
                }
            }
        } else {
            changed = true;
        }
        return changed;
    }

    /**
     * Returns true only when the message's local path points to a file that exists.
     */
    public static boolean isSightDownloaded(SightMessage sightMessage) {
        Uri mediaUri = sightMessage.getLocalPath();
        if (mediaUri == null || TextUtils.isEmpty(mediaUri.toString())) {
            return false;
        }
        String path = mediaUri.toString();
        String pathKey = "file://";
        if (path.startsWith(pathKey)) {
            path = path.substring(pathKey.length());
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
