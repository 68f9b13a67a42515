/*
 * Blocks clipboard traffic through a MIUI clipboard stub. A single, lazily created instance
 * registers a MiuiClipHook on the stub, and that hook sends every intercepted call to
 * filterInvoke. There, addData is swallowed and getData yields an empty list, while any other
 * method is forwarded by reflection to the receiver.
 */
package com.garsadex.sandbox.business.clipboard;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.clipboard.stub.MiuiClipboardStub;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.FeatureConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

class MiuiClipBusiness extends BusinessBase {
    FeatureConfig config;
    private MiuiClipboardStub stub = null;
    private static MiuiClipBusiness instance;

    /**
     * Creation is synchronized on the class, so the stub from the first caller is kept and stubs
     * passed later are ignored.
     */
    public static MiuiClipBusiness getInstance(MiuiClipboardStub object) {
        synchronized (MiuiClipBusiness.class) {
            if (instance == null) {
                instance = new MiuiClipBusiness(object);
            }
            return instance;
        }
    }

    private MiuiClipBusiness(MiuiClipboardStub stub) {
        this.stub = stub;
        config = ConfigManager.getConfig("clipboard");
    }

    @Override
    public void initBusiness() {
        if (stub != null) {
            stub.addHook(new MiuiClipHook(this));
        }
    }

    /* package */Object filterInvoke(Object receiver, Method method, Object... args) {
        try {
            String methodName = method.getName();
            if (methodName.equals("addData")) {
                return null;
            }

            if (methodName.equals("getData")) {
                return Collections.EMPTY_LIST;
            }

            // An InvocationTargetException is unwrapped, so the caller sees the target's own
            // exception rather than the reflection wrapper.
            return method.invoke(receiver, args);
        } catch (Throwable t) {
            throw sneakyThrow(t instanceof InvocationTargetException && t.getCause() != null
                    ? t.getCause() : t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
