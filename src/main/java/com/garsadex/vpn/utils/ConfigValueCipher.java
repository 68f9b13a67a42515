package com.garsadex.vpn.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import java.util.List;

public final class ConfigValueCipher {

    private ConfigValueCipher() {
    }

    /** URL安全、无换行的Base64 */
    public static String encode(byte[] data) {
        // Uses '-' and '_' instead of '+' and '/' and drops the '=' padding, so decoders must
        // accept input without padding.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * 查找应用的启动Activity, 没有时返回null
     */
    public static ResolveInfo resolveActivity(Context context, String packageName, int flags) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, flags);
        // Returns the first match in the order queryIntentActivities gives them.
        return infos == null || infos.isEmpty() ? null : infos.get(0);
    }
}
