package com.garsadex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.garsadex.sdk.Internal.GarsadexCore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Robolectric keeps the app's static state between tests while each test has a new Application and
 * ActivityThread: this clears the SDK's and the sandbox's process-wide singletons so a test starts the SDK as
 * a fresh process would, and gives the package a signing certificate as an installed app has.
 */
public final class SdkTestSupport {

    private static final String[] SINGLETON_HOLDERS = {
            "com.garsadex.sandbox.SandboxManager",
            "com.garsadex.sandbox.business.BusinessInitializer",
            "com.garsadex.sandbox.business.clipboard.ClipboardBusiness",
            "com.garsadex.sandbox.business.clipboard.DefaultClipBusiness",
            "com.garsadex.sandbox.business.share.ShareBusiness",
            "com.garsadex.sandbox.business.screencapture.ScreenCaptureBusiness",
            "com.garsadex.sandbox.business.watermark.WaterMarkBusiness",
            "com.garsadex.sandbox.business.broadcast.BroadcastBusiness",
            "com.garsadex.sandbox.business.file.FileBusiness",
            "com.garsadex.sandbox.hooker.activitymanager.HookRegistry",
            "com.garsadex.sandbox.hooker.packagemanager.PackageHookRegistry",
            "com.garsadex.sandbox.hooker.instrumentation.InstrumentationHooker",
            "com.garsadex.sandbox.stub.window.WindowSessionStub",
    };

    private SdkTestSupport() {
    }

    public static void freshProcess(Application app) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082017a30820123a003020102")};
        for (String name : SINGLETON_HOLDERS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                if (Collection.class.isAssignableFrom(field.getType())) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (!Modifier.isFinal(field.getModifiers()) && field.getType().getName().equals(name)) {
                    field.set(null, null);
                }
            }
        }
        Object sdk = SFMobileSecuritySDK.getInstance();
        Class<?> security = Class.forName("com.garsadex.sdk.Internal.MobileSecurity");
        setField(security, sdk, "mInited", false);
        setField(security, sdk, "mNativePtr", 0L);
        GarsadexCore.init(app);
    }

    private static void setField(Class<?> clazz, Object target, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
