// Stand-in for the Bugly crash-report SDK internals: root is a su binary in one of the usual folders.
package ouzd.bugly.proguard;

import android.content.Context;

import java.io.File;

public class RootChecker {

    private static final String[] PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};
    private static RootChecker instance;

    public static synchronized RootChecker getInstance(Context context) {
        if (instance == null) instance = new RootChecker();
        return instance;
    }

    public boolean isRoot() {
        for (String path : PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
