package com.garsadex.sandbox.business.share.compat;

import android.content.pm.ParceledListSlice;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * queryIntentActivities的结果与ParceledListSlice之间的转换
 */
public final class ComponentCompat {

    private ComponentCompat() {
    }

    @SuppressWarnings("unchecked")
    public static List<ResolveInfo> fromResult(Object result) {
        if (result instanceof ParceledListSlice) {
            // Always returns a new mutable copy, so callers can filter it without touching the
            // original result.
            return new ArrayList<>(((ParceledListSlice<ResolveInfo>) result).getList());
        }
        // A null result becomes an empty list.
        return result == null ? new ArrayList<ResolveInfo>() : new ArrayList<>((List<ResolveInfo>) result);
    }

    public static Object toResult(List<ResolveInfo> list) {
        // Always wraps the list. Callers decide whether a wrapped result is expected.
        return new ParceledListSlice<>(list);
    }
}
