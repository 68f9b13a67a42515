package com.garsadex.sandbox.business.file.provider;

import android.net.Uri;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.business.file.jni.CryptoFilesManager;
import com.garsadex.sdk.utils.ReflectUtils;
import com.garsadex.sdk.utils.SFLogN;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 没有安全替代组件的provider(如外部存储文档): 文件隔离开启且不允许访问个人区时拒绝打开其中的文件
 */
public class SingleProviderHandler implements InvocationHandler {

    private final String mAuthority;
    private final Object mDelegate;

    public SingleProviderHandler(String authority, Object delegate) {
        mAuthority = authority;
        mDelegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        // Only the three file-opening calls are checked. Every other call goes straight to the
        // delegate.
        boolean open = name.equals("openFile") || name.equals("openAssetFile") || name.equals("openTypedAssetFile");
        if (open && ConfigManager.getConfig("file_operation").isEnabled()
                && !CryptoFilesManager.getInstance().isEnableDomainFile()) {
            Uri uri = null;
            // The Uri is used only for the log and the exception message. The last Uri argument
            // wins, and it stays null if there is none.
            for (Object arg : args) {
                if (arg instanceof Uri) {
                    uri = (Uri) arg;
                }
            }
            SFLogN.info("SingleProviderHandler", "deny %s of %s: %s", name, mAuthority, uri);
            // FileNotFoundException is declared by these open methods, so it reaches the caller as
            // is instead of as UndeclaredThrowableException.
            throw new FileNotFoundException("access denied by file isolation: " + uri);
        }
        return ReflectUtils.invoke(mDelegate, method, args);
    }
}
