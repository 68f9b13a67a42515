/*
 * Wraps a content-provider lookup. It runs the real lookup first, then, depending on the requested
 * authority and the running app's scene, may repeat the lookup under a substitute authority. It
 * then replaces the provider in the returned holder with a proxy that also knows the substitute.
 * The holder from the first lookup is always what the caller gets back, or null when that lookup
 * found nothing.
 */
package com.garsadex.sandbox.business.file;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.common.type.ProviderType;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

import java.lang.reflect.Method;

class GetContentProviderHook extends MethodHook {

    final ContentProviderProxy owner;

    GetContentProviderHook(final ContentProviderProxy owner) {
        this.owner = owner;
    }


    /**
     * {@inheritDoc}<p/>
     *
     * @param proxy     代理对象
     * @param method    方法
     * @param arguments 参数列表
     * @return 方法原本的返回值
     */
    @Override
    public Object invokeMethod(Object proxy, Method method, Object... arguments) {
        // The authority argument moved from index 1 to index 2 on Android 10 and later; the same
        // index is used when it is rewritten below.
        String authority = VersionUtils.isAndroid10OrLater() ? (String) arguments[2] : (String) arguments[1];

        // The config switch is the default for wrapping: the media branch can clear it, the
        // downloads branch forces it on, and any other authority is wrapped with a null redirect
        // when it is on.
        boolean replaceCP = owner.config.isEnabled();

        Object holder = super.invokeMethod(proxy, method, arguments);
        if (holder == null) {
            return null;
        }

        Object redirectHolder = null;

        if ("com.android.externalstorage.documents".equals(authority) && replaceCP) {
            //白名单直接替换
            owner.replaceContentProvider(authority, holder);
            return holder;
        } else if ("media".equals(authority)) {
            if (owner.serviceType == ProviderType.SAFE_MEDIA_SERVICE
                    || owner.serviceType == ProviderType.SECURE_READER) {
                //当前为MediaService或者SecureReader，无需重定向
                replaceCP = false;
                SFLogN.info("ContentProviderProxy", "no need redirect mediaProvider for safe media!");
            } else {
                //应用调用的是系统mediaProvider，将其转为调用安全媒体库的provider
                if (VersionUtils.isAndroid10OrLater()) {
                    // Rewriting the argument and calling the original again yields a holder for
                    // the substitute provider. The local authority still holds the requested name,
                    // so the handler is built with the original authority.
                    arguments[2] = "com.garsadex.emm.providers.media";
                } else {
                    arguments[1] = "com.garsadex.emm.providers.media";
                }
                redirectHolder = super.invokeMethod(proxy, method, arguments);
                SFLogN.info("ContentProviderProxy", "redirectHolder " + redirectHolder);
            }
        } else if (ProviderType.SAFE_DOWNLOADS != owner.serviceType
                && "downloads".equals(authority)) {
            //启动应用调用的是系统的downloadProvider，将其转为调用安全下载库的provider
            replaceCP = true;
            // Downloads redirection ignores the config switch: replaceCP was just forced true, so
            // outside the safe downloads app this lookup is always wrapped.
            SFLogN.info("ContentProviderProxy", "DownloadProvider detected");
            //非安全Download进程，只要访问了下载库就需要重定向
            if (VersionUtils.isAndroid10OrLater()) {
                arguments[2] = "garsadex_downloads";
            } else {
                arguments[1] = "garsadex_downloads";
            }
            //重定向
            redirectHolder = super.invokeMethod(proxy, method, arguments);
            SFLogN.info("ContentProviderProxy", "redirectHolder " + redirectHolder);
        }
        if (replaceCP) {
            owner.replaceContentProvider(authority, holder, redirectHolder);
        }
        return holder;
    }


    /**
     * {@inheritDoc}<br/>
     *
     * @return 对应hook通道名称（由配置中获取是否使用）
     */
    @Override
    public String getHookName() {
        return "getContentProvider";
    }

    /**
     * {@inheritDoc}<br/>
     *
     * @return 是否配置启动
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

}
