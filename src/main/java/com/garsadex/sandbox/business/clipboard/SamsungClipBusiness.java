/*
 * Redirects Samsung clipboard service calls into a sandbox clipboard held by DefaultClipBusiness.
 * A single instance registers SamsungClipHook on the stub, and filterInvoke dispatches each call
 * by method name. Samsung clips being written are converted to ClipData and stored under the app's
 * package name, and reads are served from that store. Bit 0x01 of the hook_all mode decides
 * whether writes also reach the real service.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.ClipData;
import android.content.Context;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.mirror.clip.IClipboardService;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.clipboard.stub.SamsungClipboardStub;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.common.clip.samsung.converter.SamsungClipConverter;
import com.garsadex.sandbox.config.FeatureConfig;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SamsungClipBusiness extends BusinessBase {
    FeatureConfig config;
    private SamsungClipboardStub stub = null;
    private DefaultClipBusiness defaultBusiness = null;
    private static SamsungClipBusiness instance;
    /**
     * Read once at construction and stays 0 when the config or entry is missing, so writes are
     * then kept out of the real service.
     */
    private int hookFlags;
    private Context context;

    public static SamsungClipBusiness getInstance(DefaultClipBusiness delegate,
                                                  SamsungClipboardStub receiver) {
        synchronized (SamsungClipBusiness.class) {
            if (instance == null) {
                instance = new SamsungClipBusiness(delegate, receiver);
            }
        }
        return instance;
    }

    private SamsungClipBusiness(DefaultClipBusiness delegate, SamsungClipboardStub receiver) {
        this.defaultBusiness = delegate;
        this.stub = receiver;
        config = ConfigManager.getConfig("clipboard");
        if (config != null && config.getEntry("hook_all") != null) {
            hookFlags = config.getEntry("hook_all").getMode();
        }
        context = SandboxManager.getContext();
    }

    @Override
    public void initBusiness() {
        if (null != stub) {
            stub.addHook(new SamsungClipHook(this));
        }
    }

    /* package */Object filterInvoke(Object receiver, Method method, Object... args) {
        try {
            String methodName = method.getName();
            SFLogN.debug("SangsunClipBusiness", "invoke " + methodName);

            if (methodName.equals("isEnabled")) {
                return false;
            }

            // With bit 0x01 set, the write reaches the real clipboard service; otherwise true is
            // returned and the data is dropped. For example, mode 3 has the bit and forwards,
            // while mode 2 does not.
            if (methodName.equals("setData")) {
                if ((hookFlags & 0x01) != 0) {
                    return method.invoke(stub.getClipboardService(), args);
                }
                return true;
            }

            // The clip in the second argument is stored in the sandbox before the optional
            // pass-through, so GetClipboardData sees it even when the real service never does.
            if (methodName.equals("SetClipboardData")) {
                ClipData data = SamsungClipConverter.convert(context, args[1]);
                if (data != null) {
                    defaultBusiness.setPrimaryClip(data,context.getPackageName());
                }
                if ((hookFlags & 0x01) != 0) {
                    return method.invoke(stub.getClipboardService(), args);
                }
                return true;
            }

            // Reads never touch the real service: the clip stored for this package is converted
            // back to the Samsung type.
            if (methodName.equals("GetClipboardData")) {
                ClipData data = defaultBusiness.getPrimaryClip(context.getPackageName());
                return SamsungClipConverter.convert(context, data);
            }

            if (methodName.equals("SetClipboardDataOriginalToEx")) {
                if ((hookFlags & 0x01) != 0) {
                    return method.invoke(stub.getClipboardService(), args);
                }
                return true;
            }

            if (methodName.equals("SetClipboardDataWithoutSendingOrginalClipboard")) {
                ClipData data = SamsungClipConverter.convert(context, args[1]);
                if (data != null) {
                    defaultBusiness.setPrimaryClip(data, context.getPackageName());
                }
                if ((hookFlags & 0x01) != 0) {
                    return method.invoke(stub.getClipboardService(), args);
                }
                return true;
            }

            // Reports 1 or 0 only from whether the sandbox holds a clip for this package.
            if (methodName.equals("getDataSize")) {
                if (defaultBusiness.hasPrimaryClip(context.getPackageName())) {
                    return 1;
                }
                return 0;
            }

            if (methodName.equals("addClip")) {
                // Without bit 0x01, the clip is first run through filterClipData. A non-null
                // result is added to the real service through the mirrored addClip, and a null one
                // is answered with true. With the bit set, the call falls through to the plain
                // forward below.
                if ((hookFlags & 0x01) == 0) {
                    ClipData data = defaultBusiness.filterClipData((ClipData) args[0]);
                    if (data != null) {
                        return IClipboardService.IClipboardServiceA.addClip.call(stub.getClipboardService(), data, args[1]);
                    }
                    return true;
                }
            }
            // All methods not listed above go to the real service unchanged.
            return method.invoke(stub.getClipboardService(), args);
        } catch (Throwable t) {
            throw sneakyThrow(t instanceof InvocationTargetException && t.getCause() != null
                    ? t.getCause() : t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
