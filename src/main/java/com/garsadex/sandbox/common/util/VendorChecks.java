package com.garsadex.sandbox.common.util;

import android.os.Build;

public final class VendorChecks {

    private VendorChecks() {
    }

    public static boolean isSamsung() {
        // Case-insensitive comparison against Build.MANUFACTURER only.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
