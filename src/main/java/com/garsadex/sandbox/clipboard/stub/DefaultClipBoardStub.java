/*
 * Wraps the system clipboard service in a proxy from ServiceStubBase and places that proxy where
 * the app obtains the service. From Android 8.0 it replaces the service registered under the
 * clipboard name; on earlier versions it overwrites ClipboardManager's static sService field.
 * isInstalled checks the same location for the proxy.
 */
package com.garsadex.sandbox.clipboard.stub;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.ServiceManager;
import com.garsadex.sandbox.base.mirror.clip.ClipboardManager;
import com.garsadex.sandbox.base.mirror.clip.IClipboard;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

/**
 * Default Clipboard Stub
 */
public class DefaultClipBoardStub extends ServiceStubBase {

    private static final String TAG = "DefaultClipBoardStub";

    /**
     * The real service is fetched on each construction and handed to the base class as the object
     * to wrap.
     */
    private DefaultClipBoardStub() {
        super(getClipboardService());
    }

    /**
     * Creates a new stub on every call, each wrapping the service that is current at that moment.
     */
    public static DefaultClipBoardStub getInstance() {
        return new DefaultClipBoardStub();
    }


    /**
     * get the system service
     */
    public static IInterface getClipboardService() {
        if (VersionUtils.isOreoOrLater()) {
            // On 8.0 and later the binder is read from ServiceManager and converted through
            // IClipboard.Stub.asInterface.
            IBinder service = ServiceManager.getService.call(Context.CLIPBOARD_SERVICE);
            return IClipboard.Stub.asInterface.call(service);
        } else {
            return ClipboardManager.ClipboardManagerDefault.getService.call();
        }

    }

    /**
     * install the default stub
     */
    @Override
    public void install() {
        if (VersionUtils.isOreoOrLater()) {
            replaceService(Context.CLIPBOARD_SERVICE);
            SFLogN.info(TAG, "default clip replace above 8.0");
        } else {
            // Before 8.0 the proxy is written into the static sService field that ClipboardManager
            // reads.
            ClipboardManager.ClipboardManagerDefault.sService.set((IInterface) getProxyInterface());
            SFLogN.info(TAG, "default clip replace below 8.0");
        }

    }
    /**
     * judge whether the stub is installed
     */
    @Override
    public boolean isInstalled() {
        if (VersionUtils.isOreoOrLater()) {
            IBinder service = ServiceManager.getService.call(Context.CLIPBOARD_SERVICE);
            // Counts as installed only when the registered clipboard binder is the proxy's own
            // binder by reference; a null proxy binder always yields false.
            return (getProxyBinder() != null
                    && service == getProxyBinder()) ? true : false;
        } else {
            // Compares the service ClipboardManager returns against the proxy interface by
            // reference.
            return ClipboardManager.ClipboardManagerDefault.getService.call()
                    == getProxyInterface() ? true : false;
        }
    }
}
