/*
 * Groups the file-related hooks: it builds the three hooks that share this object's config and
 * scene, registers them with the hook registry, and offers the helpers they call back into. The
 * scene comes from the running package name and decides whether media and download provider
 * lookups are redirected. Provider redirection swaps the provider field of a provider holder for a
 * dynamic proxy, and intent redirection rewrites a known URI prefix to its counterpart.
 */
package com.garsadex.sandbox.business.file;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.hooker.activitymanager.HookRegistry;
import com.garsadex.sandbox.base.mirror.ContentProviderHolder;
import com.garsadex.sandbox.base.mirror.IContentProvider;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.business.file.provider.ContentProviderHandler;
import com.garsadex.sandbox.business.file.provider.SingleProviderHandler;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.common.type.ProviderType;
import com.garsadex.sandbox.config.FileOperationConfig;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Proxy;

/**
 * ContentProvider相关hook代理<br/>
 *
 */
class ContentProviderProxy extends BusinessBase {

    private static final String TAG = "ContentProviderProxy";

    /**
     * 安全媒体库类型
     */
    ProviderType serviceType;

    /**
     * 启动应用包名
     */
    private String packageName;

    /**
     * hook管理方法的代理类
     */
    private HookRegistry hookRegistry;

    /**
     * 有关文件操作的配置项
     */
    FileOperationConfig config;


    /**
     * Config is fetched and the scene resolved here, so both are ready before registerHooks hands
     * this object to the hooks; a null registry makes every register step a no-op.
     */
    public ContentProviderProxy(HookRegistry hookRegistry) {
        this.hookRegistry = hookRegistry;
        config = (FileOperationConfig) ConfigManager.getConfig("file_operation");
        resolveScene();
    }

    /**
     * 根据package判断当前启动的应用场景
     */
    private void resolveScene() {
        // Only the three fixed package names map to a special type; every other app gets NONE,
        // which the content-provider hook treats as an ordinary app whose media and download
        // lookups are candidates for redirection.
        packageName = SandboxManager.getPackageName();
        if ("com.garsadex.emm.media".equals(packageName)) {
            serviceType = ProviderType.SAFE_MEDIA_SERVICE;
        } else if ("com.garsadex.providers.downloads".equals(packageName)) {
            serviceType = ProviderType.SAFE_DOWNLOADS;
        } else if ("com.garsadex.securereader".equals(packageName)) {
            serviceType = ProviderType.SECURE_READER;
        } else {
            serviceType = ProviderType.NONE;
        }
    }

    @Override
    public void registerHooks() {
        registerContentProviderHook();
        registerBroadcastHook();
        registerIntentSenderHook();
    }

    /**
     * 注册ContentProvider hook
     */
    private void registerContentProviderHook() {
        if (null != hookRegistry) {
            hookRegistry.addHook(new GetContentProviderHook(this));
        }
    }

    /**
     * 注册广播hook
     */
    private void registerBroadcastHook() {
        if (null != hookRegistry) {
            hookRegistry.addHook(new BroadcastIntentHook(this));
        }

    }

    /**
     * 注册{@link android.app.PendingIntent}hook
     */
    private void registerIntentSenderHook() {
        if (null != hookRegistry) {
            hookRegistry.addHook(new GetIntentSenderHook(this));
        }
    }

    /**
     * 修改intent中的uri
     *
     * @param intent Intent
     */
    void modifyIntentUri(final Intent intent) {
        if (null == intent) {
            SFLogN.info(TAG, "intent is null, no need modifyIntentURI");
            return;
        }
        // Only intents whose data URI has an authority are considered. The prefix arrays of
        // ContentProviderHandler are parallel, so index i of the media list maps to index i of the
        // redirect list.
        Uri uri = intent.getData();
        if (uri == null || TextUtils.isEmpty(uri.getAuthority())) {
            SFLogN.info(TAG, "uri or authority is null, no need modifyIntentURI: " + uri);
            return;
        }

        String strUri = uri.toString();
        SFLogN.debug(TAG, "Authority = " + uri.getAuthority() + ", uri = " + strUri);

        // The first matching prefix wins and only its first occurrence is replaced; for example, a
        // URI starting with mediaUriPrefixes[0] gets that part swapped for redirectUriPrefixes[0]
        // and keeps the rest.
        for (int i = 0; i < ContentProviderHandler.mediaUriPrefixes.length; i++) {
            if (strUri.startsWith(ContentProviderHandler.mediaUriPrefixes[i])) {
                uri = Uri.parse(strUri.replaceFirst(ContentProviderHandler.mediaUriPrefixes[i],
                        ContentProviderHandler.redirectUriPrefixes[i]));
                // setDataAndType is used because setting data alone clears the MIME type; this
                // passes the old type back in.
                intent.setDataAndType(uri, intent.getType());
                break;
            }
        }
    }


    /**
     * 替换IContentProvider
     *
     * @param authority           目标authority
     * @param contentProviderHold 目标ContentProviderHold
     * @param redirectHolder      重定向目标ContentProviderHold
     */
    final void replaceContentProvider(String authority, Object contentProviderHold,
                                      Object redirectHolder) {
        try {
            // A holder with no provider is left untouched. The proxy is written back only as the
            // last step, so an exception earlier leaves the holder with its original provider.
            Object provider = ContentProviderHolder.provider.get(contentProviderHold);
            if (provider == null) {
                return;
            }
            Object redirectProvider = null;
            if (redirectHolder != null) {
                redirectProvider = ContentProviderHolder.provider.get(redirectHolder);
            }
            Class[] providerInterfaces = new Class[]{IContentProvider.TYPE};
            ContentProviderHandler handler =
                    new ContentProviderHandler(authority, provider, redirectProvider);
            // The proxy implements only IContentProvider and routes every call to the handler,
            // which holds both the original and the possibly null redirect provider. Storing it in
            // the holder means whoever receives this holder talks to the proxy.
            Object proxy = Proxy.newProxyInstance(IContentProvider.TYPE.getClassLoader(),
                    providerInterfaces, handler);

            ContentProviderHolder.provider.set(contentProviderHold, proxy);
        } catch (Exception e) {
            SFLogN.error(TAG, "replaceContentProvider failed...", e);
        }
    }

    /**
     * 替换IContentProvider
     *
     * @param authority           目标authority
     * @param contentProviderHold 目标ContentProviderHold
     */
    static void replaceContentProvider(String authority, Object contentProviderHold) {
        try {
            Object provider = ContentProviderHolder.provider.get(contentProviderHold);
            if (provider == null) {
                return;
            }
            Class[] providerInterfaces = new Class[]{IContentProvider.TYPE};
            // Same swap as the three-argument form, but the handler wraps only the original
            // provider and has no redirect target.
            SingleProviderHandler handler = new SingleProviderHandler(authority, provider);
            Object proxy = Proxy.newProxyInstance(IContentProvider.TYPE.getClassLoader(),
                    providerInterfaces, handler);

            ContentProviderHolder.provider.set(contentProviderHold, proxy);
        } catch (Exception e) {
            SFLogN.error(TAG, "replaceContentProvider failed...", e);
        }
    }

    /**
     * 启动媒体扫描服务<br/>
     *
     * @param context 上下文
     */
    public static void startMediaScanner(Context context) {
        // An explicit component intent for a fixed service; startService runs on whatever context
        // the caller passes.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.garsadex.emm.media",
                "com.garsadex.emm.providers.media.MediaScannerService"));
        context.startService(intent);
    }

}
