package cn.rongcloud.rce.kit.lock.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.lib.CacheTask;

import java.security.MessageDigest;
import java.util.List;

/**
 * 手势密码的存取（按用户保存）：只存图案的摘要，另存连续错误次数和是否允许手势解锁
 */
public class PatternLockManager {

    /**
     * The prefs file name is suffixed with the current user id, so each user has a separate
     * pattern, error count and allowed flag.
     */
    private static final String SP_PATTERN_LOCK = "pattern_lock";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_ERROR_COUNT = "error_count";
    private static final String KEY_ALLOWED = "allowed";

    private PatternLockManager() {
    }

    /**
     * 已设置手势密码且未因多次输错被停用
     */
    public static boolean isEnabled(Context context) {
        SharedPreferences sp = getSharedPreference(context);
        // Both are needed: the allowed flag, and a stored digest.
        return sp.getBoolean(KEY_ALLOWED, false) && sp.getString(KEY_PATTERN, null) != null;
    }

    public static void savePattern(Context context, List<LockPatternView.Cell> pattern) {
        // Saving a new pattern resets the error count and allows pattern unlock again.
        getSharedPreference(context).edit()
                .putString(KEY_PATTERN, digest(pattern))
                .putInt(KEY_ERROR_COUNT, 0)
                .putBoolean(KEY_ALLOWED, true)
                .commit();
    }

    public static boolean isPatternCorrect(Context context, List<LockPatternView.Cell> pattern) {
        String saved = getSharedPreference(context).getString(KEY_PATTERN, null);
        // With no stored pattern, every input is rejected.
        return saved != null && saved.equals(digest(pattern));
    }

    public static int getErrorCount(Context context) {
        return getSharedPreference(context).getInt(KEY_ERROR_COUNT, 0);
    }

    public static void setErrorCount(Context context, int count) {
        getSharedPreference(context).edit().putInt(KEY_ERROR_COUNT, count).commit();
    }

    public static void setIsAllowed(Context context, boolean allowed) {
        getSharedPreference(context).edit().putBoolean(KEY_ALLOWED, allowed).commit();
    }

    private static String digest(List<LockPatternView.Cell> pattern) {
        StringBuilder cells = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // row*3+column gives one digit from 0 to 8, so joining the digits is unambiguous. For
            // example, (0,0),(0,1),(0,2),(1,1) becomes "0124".
            cells.append(cell.getRow() * 3 + cell.getColumn());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(cells.toString().getBytes("UTF-8"))) {
                // Two hex digits per byte give a 64-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // SHA-256 and UTF-8 are always present on the platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_PATTERN_LOCK + CacheTask.getInstance().getUserId(),
                Context.MODE_PRIVATE);
    }
}
