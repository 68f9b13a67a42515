/*
 * Puts a dynamic proxy in front of a content provider, so each call goes to the original provider,
 * to a redirect provider, or to a built-in dummy reply. For the "media" and "downloads"
 * authorities, when their switch is on, invoke rewrites a known media URI onto its redirect
 * counterpart and sends the call to the redirect provider. Media queries are also limited to
 * "safe_file = 1". When redirection is required but no redirect provider exists,
 * invokeDummyProvider answers instead. After a real call, when file isolation is configured, the
 * descriptors returned by the open* methods are checked against CryptoInfoRegistry and, for
 * isolated files, a native encryption check. Isolated or encrypted descriptors are registered with
 * CryptoFilesManager.
 */
package com.garsadex.sandbox.business.file.provider;

import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.business.file.jni.CryptoFilesManager;
import com.garsadex.sandbox.common.constants.ClipConstants;
import com.garsadex.sandbox.common.media.CryptoInfoRegistry;
import com.garsadex.sandbox.common.media.MediaUris;
import com.garsadex.sandbox.common.media.RedirectMediaUris;
import com.garsadex.sandbox.common.network.NetworkIsolation;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.utils.BehaviorMonitor;
import com.garsadex.sdk.utils.ReflectUtils;
import com.garsadex.sdk.utils.SFLogN;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * ContentProvider 回调
 *
 * 文件隔离针对ContentProvider的处理策略
 * 1) 控制安全文档查询
 *  针对media provider的query接口
 *  在中间的Selection中添加 "safe_file = 1"
 *  在高版本上，修改query的参数 ContentResolver.QUERY_ARG_SQL_SELECTION
 * 2) 禁用非安全文档查询
 * 3) 记录open的安全文档描述符
 * 4) 业务层权限控制
 */

public class ContentProviderHandler implements InvocationHandler {
    /**
     * 1 for the "media" authority, 2 for "downloads", 0 otherwise. Decides which switch controls
     * redirection in invoke and what a dummy insert returns.
     */
    private final int mProviderType;
    private final Object mDelegate;
    private final Object mRedirectProvider;
    private final String mAuthority;

    /**
     * Bundle keys for the query-args form of query on SDK O and later. modifySelection reads and
     * writes the selection under selectionKey.
     */
    final String selectionKey = "android:query-arg-sql-selection";
    final String selectionArgsKey = "android:query-arg-sql-selection-args";
    final String sortOrderKey = "android:query-arg-sql-sort-order";

    /**
     * Base of the URI that a dummy insert returns for the downloads provider.
     */
    private static final Uri dummyUri = Uri.parse("content://com.garsadex.dummy_provider/");

    /**
     * Parallel to redirectUriPrefixes: a URI matching entry i is rewritten with redirect entry i.
     * Both arrays must keep the same length and order, and the first match wins.
     */
    public static final String[] mediaUriPrefixes = {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.toString(),
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(),
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI.toString(),
            MediaUris.EXTERNAL.toString(),
    };

    public static final String[] redirectUriPrefixes = {
            RedirectMediaUris.IMAGES_MEDIA.toString(),
            RedirectMediaUris.IMAGES_THUMBNAILS.toString(),
            RedirectMediaUris.VIDEO_MEDIA.toString(),
            RedirectMediaUris.VIDEO_THUMBNAILS.toString(),
            MediaUris.REDIRECT.toString(),
    };

    public ContentProviderHandler(String authority, Object delegate, Object redirectProvider) {
        mAuthority = authority;
        mDelegate = delegate;
        mRedirectProvider = redirectProvider;

        // The authority is fixed per handler, so the provider type is computed once here.
        if ("media".equals(mAuthority)) {
            mProviderType = 1;
        } else if ("downloads".equals(mAuthority)) {
            mProviderType = 2;
        } else {
            mProviderType = 0;
        }

        // Prepares the registry that handleRemoteOpen queries with getCryptoInfo on each open
        // call.
        CryptoInfoRegistry.getInstance().init(GarsadexCore.getContext());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();

        // Starts as the original provider. The redirect branch below may switch it to
        // mRedirectProvider or clear it to null.
        Object delegate = mDelegate;
        boolean shouldRedirect = false;
        // Downloads redirection follows network isolation, media redirection follows the
        // "file_operation" config, and type 0 never redirects.
        if (mProviderType == 2) {
            shouldRedirect = NetworkIsolation.getInstance().isEnabled();
        } else if (mProviderType == 1) {
            shouldRedirect = ConfigManager.getConfig("file_operation").isEnabled();
        }

        if (shouldRedirect) {
            SFLogN.info("ContentProviderHandler", "ContentProviderHandler shouldRedirect is true");
            // A null delegate together with shouldRedirect routes the call to invokeDummyProvider
            // just below.
            if (mRedirectProvider == null) {
                SFLogN.warn("ContentProviderHandler", "mRedirectProvider is null, maybe not install SafeComponent yet. mAuthority:" + mAuthority);
                delegate = null;
            } else if (rewriteUri(args)) {
                // 1) 对安全文档做权限控制
                if (mProviderType == 1 && methodName.equals("query")
                        && !CryptoFilesManager.getInstance().isEnableDomainFile()) {
                    // Runs after rewriteUri, so the redirect provider receives both the new URI
                    // and the narrowed selection. It is skipped when domain files are enabled.
                    restrictToSafeFiles(args);
                }
                // The call moves to the redirect provider only if a URI argument was actually
                // rewritten. A call with no matching media URI stays on the original provider even
                // while redirection is on.
                delegate = mRedirectProvider;
            }
        }

        if (shouldRedirect && delegate == null) {
            SFLogN.warn("ContentProviderHandler", "shouldRedirect=true but delegate=null, maybe not install SafeComponent yet");
            return invokeDummyProvider(method, args);
        }

        // The call runs with args as possibly changed above, since rewriteUri and modifySelection
        // edit the array in place.
        Object result = ReflectUtils.invoke(delegate, method, args);
        // A null result returns at once, so the open* handlers below never see null.
        if (result == null) {
            SFLogN.error("ContentProviderHandler", "result is null " + method.getName());
            return null;
        }

        // 如果文件隔离未配置，直接返回结果
        if (!ConfigManager.getConfig("file_operation").isEnabled()) {
            SFLogN.info("ContentProviderHandler", "file seperate not configured");
            return result;
        }

        // This descriptor check depends only on the "file_operation" config and not on
        // shouldRedirect. It therefore also runs for type 0 and downloads providers.
        if (methodName.equals("openFile")) {
            handleOpenFile(args, result);
        } else if (methodName.equals("openAssetFile")) {
            handleOpenAssetFile(args, result);
        } else if (methodName.equals("openTypedAssetFile")) {
            handleOpenTypedAssetFile(args, result);
        }

        return result;
    }

    /**
     * Takes the first Uri in args and looks for a media prefix it starts with. The prefix must end
     * the string or be followed by '/' or '?'. Example: ".../images/media/42" matches the images
     * prefix with '/' next and becomes the redirect images prefix + "/42". ".../images/media42" is
     * left alone because '4' follows. Returns true only when a replacement was written back into
     * args.
     */
    private boolean rewriteUri(Object[] args) {
        if (args == null || args.length == 0) {
            return false;
        }
        int index = 0;
        for (; index < args.length; ++index) {
            if (args[index] instanceof Uri) {
                break;
            }
        }

        // No Uri argument was found, so nothing can be redirected.
        if (index == args.length) {
            return false;
        }

        String mediaUri = args[index].toString();
        String newUri = null;
        SFLogN.info("ContentProviderHandler", "uri: " + mediaUri);

        for (int i = 0; i < mediaUriPrefixes.length; ++i) {
            if (mediaUri.startsWith(mediaUriPrefixes[i])) {
                int prefixLength = mediaUriPrefixes[i].length();
                // The boundary check stops a prefix from matching a longer path segment that
                // merely starts with the same text.
                if (mediaUri.length() <= prefixLength || mediaUri.charAt(prefixLength) == '/'
                        || mediaUri.charAt(prefixLength) == '?') {
                    newUri = redirectUriPrefixes[i] + mediaUri.substring(prefixLength);
                    break;
                }
            }
        }

        SFLogN.info("ContentProviderHandler", "replacement: " + newUri);

        if (newUri == null) {
            return false;
        }

        // Written back into the caller's array so that ReflectUtils.invoke uses the redirect URI.
        args[index] = Uri.parse(newUri);
        return true;
    }

    /**文件事件**/
    private void handleOpenFile(Object[] args, Object result) {
        // The Uri is args[1] on JELLY_BEAN_MR2 and later and args[0] before. Any other argument
        // shape fails the cast.
        FileDescriptor fileDescriptor = ((ParcelFileDescriptor) result).getFileDescriptor();
        Uri uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                ? (Uri) args[1] : (Uri) args[0];

        SFLogN.info("ContentProviderHandler", "handleOpenFileEvent uri " + uri);
        handleRemoteOpen(fileDescriptor, uri);
    }

    private void handleOpenAssetFile(Object[] args, Object result) {
        // Same argument layout as handleOpenFile. The descriptor comes from the
        // AssetFileDescriptor result.
        FileDescriptor fileDescriptor = ((AssetFileDescriptor) result).getFileDescriptor();
        Uri uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                ? (Uri) args[1] : (Uri) args[0];
        SFLogN.info("ContentProviderHandler", "handleOpenAssertFileEvent uri " + uri);
        handleRemoteOpen(fileDescriptor, uri);
    }

    private void handleOpenTypedAssetFile(Object[] args, Object result) {
        // Same argument layout and flow as handleOpenAssetFile, for the typed variant.
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) result;
        FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();

        Uri uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                ? (Uri) args[1] : (Uri) args[0];
        SFLogN.info("ContentProviderHandler", "handleOpenTypedAssetFileEvent uri " + uri);
        handleRemoteOpen(fileDescriptor, uri);
    }

    /**
     * Registers the descriptor with CryptoFilesManager when the registry marks it isolated (and
     * domain files are off) or when the encryption check says it is encrypted. An invalid
     * descriptor is ignored. A URI unknown to the registry counts as neither isolated nor
     * encrypted and still gets the encryption check.
     */
    private void handleRemoteOpen(FileDescriptor fileDescriptor, Uri uri) {
        if (!fileDescriptor.valid()) {
            return;
        }

        SFLogN.info("ContentProviderHandler", "handleRemoteOpenEvent uri " + uri.getAuthority()
                + " fileDescriptor=" + fileDescriptor);

        boolean isIsolateFile = false;
        boolean isEncrypted = false;
        CryptoInfoRegistry.CryptoInfo cryptoInfo = CryptoInfoRegistry.getInstance().getCryptoInfo(uri);
        if (cryptoInfo == null) {
            cryptoInfo = new CryptoInfoRegistry.CryptoInfo();
            cryptoInfo.encrypted = false;
            cryptoInfo.isolated = false;
            SFLogN.warn("ContentProviderHandler", "Cannot get crypto info, set to false");
        }

        // With domain files disabled, an isolated file is registered without checking its
        // contents.
        if (cryptoInfo.isolated && !CryptoFilesManager.getInstance().isEnableDomainFile()) {
            // 沙盒文件
            isIsolateFile = true;
        } else {
            // preferJavaImpl is true whenever the registry flags the file as encrypted or
            // isolated. Example: encrypted=false, isolated=true, with domain files enabled, gives
            // true.
            isEncrypted = isRemoteEncrypted(fileDescriptor, cryptoInfo.encrypted || cryptoInfo.isolated);
        }

        if (isIsolateFile) {
            SFLogN.info("ContentProviderHandler", "isolated file, add it");
            CryptoFilesManager.getInstance().addRemoteDescriptor(fileDescriptor);
        } else if (isEncrypted) {
            SFLogN.info("ContentProviderHandler", "encrypted file, add it");
            CryptoFilesManager.getInstance().addRemoteDescriptor(fileDescriptor);
        }
    }

    /**
     * Runs the native check on the main thread. Off the main thread it posts an
     * EncryptCheckRunnable to the main handler and blocks until the runnable opens the condition
     * variable.
     */
    private static boolean isRemoteEncrypted(FileDescriptor fileDescriptor, boolean preferJavaImpl) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return CryptoFilesManager.nativeIsRemoteFileEncrypted(fileDescriptor, preferJavaImpl);
        } else {
            // 在主线程检查，当前线程等待结果
            final boolean result[] = {false};
            final ConditionVariable condVal = new ConditionVariable();
            SandboxManager.getMainHandler().post(
                    new EncryptCheckRunnable(result, fileDescriptor, preferJavaImpl, condVal));
            // block() has no timeout, so the caller waits as long as the main thread takes to run
            // the check.
            condVal.block();

            return result[0];
        }
    }

    /**dummy处理**/
    final private Object invokeDummyProvider(Method method, Object[] args) throws Throwable {
        // Answers provider calls without reaching the redirect provider. Queries run on the
        // original provider with a selection that is always false. Writes report access and report
        // nothing changed. Open and batch calls throw. Any method not listed falls through to the
        // original provider unchanged.
        final String methodName = method.getName();

        if (methodName.equals("query")) {
            reportAccess();
            try {
                // 查询条件改为恒假，并清空返回的数据
                denyAllRows(args);
                Cursor result = (Cursor) ReflectUtils.invoke(mDelegate, method, args);

                if (result != null) {
                    SFLogN.info("ContentProviderHandler", "cursor count:%d columns:%d",
                            result.getCount(), result.getColumnCount());

                    // Any rows that still come back are replaced by an empty MatrixCursor with the
                    // same column names, so callers can still look up columns. The original cursor
                    // is closed first.
                    if (result.getCount() > 0) {
                        SFLogN.info("ContentProviderHandler", "clear unsafe query cursor data!");
                        MatrixCursor dummyResult = new MatrixCursor(result.getColumnNames());
                        result.close();
                        result = dummyResult;
                    }
                }
                return result;
            } catch (Throwable t) {
                SFLogN.info("ContentProviderHandler", "query failed ", t);
                return null;
            }
        } else if (methodName.equals("getType")) {
            return null;
        } else if (methodName.equals("insert")) {
            reportAccess();

            if (mProviderType == 2) {
                return ContentUris.withAppendedId(dummyUri, 0);
            } else {
                return null;
            }
        } else if (methodName.equals("bulkInsert")) {
            reportAccess();
            return 0;
        } else if (methodName.equals("delete")) {
            return 0;
        } else if (methodName.equals("update")) {
            return 0;
        } else if (methodName.equals("openFile")) {
            throw new FileNotFoundException("not support open file in dummy provider");
        } else if (methodName.equals("openAssetFile")) {
            throw new FileNotFoundException("not support open asset file in dummy provider");
        } else if (methodName.equals("applyBatch")) {
            throw new OperationApplicationException("not support applyBatch in dummy provider");
        } else if (methodName.equals("call")) {
            return null;
        } else if (methodName.equals("openTypedAssetFile")) {
            throw new FileNotFoundException("not support open typed asset file in dummy provider");
        }
        return ReflectUtils.invoke(mDelegate, method, args);
    }

    /**行为监控**/
    private void reportAccess() {
        // The media and downloads authorities use fixed keys. Any other authority is reported as
        // PROVIDER_ACCESS followed by the authority in parentheses.
        String key;
        if ("media".equals(mAuthority)) {
            key = ClipConstants.MEDIA_PROVIDER_ACCESS;
        } else if ("downloads".equals(mAuthority)) {
            key = ClipConstants.DOWNLOADS_PROVIDER_ACCESS;
        } else {
            key = ClipConstants.PROVIDER_ACCESS + "(" + mAuthority + ")";
        }

        BehaviorMonitor.report(key, 1);
    }

    /** 安全文档权限控制 **/
    private boolean restrictToSafeFiles(Object[] args) {
        // Used only for media queries in invoke. It ANDs the safe-file filter in front of the
        // caller's own selection.
        return modifySelection(args, "safe_file = 1");
    }

    private boolean denyAllRows(Object[] args) {
        // " 1 < 0 " is never true, so the query matches no rows but keeps its columns.
        return modifySelection(args, " 1 < 0 ");
    }

    /**
     * Treats args[3] as the selection slot. On SDK O and later it expects a Bundle of query args
     * and creates one if null. Earlier it expects the selection String. Any other type at args[3]
     * leaves args unchanged but still returns true. An exception, for example args shorter than
     * four, is caught and returns false.
     */
    private boolean modifySelection(Object[] args, String condition) {
        if (args == null) {
            return false;
        }

        try {
            String oldSelection = null;
            String newSelection = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (args[3] == null || args[3] instanceof Bundle) {
                    Bundle qeuryArgs = (Bundle) args[3];
                    if (qeuryArgs == null) {
                        qeuryArgs = new Bundle();
                        args[3] = qeuryArgs;
                    }

                    oldSelection = qeuryArgs.getString(selectionKey);
                    newSelection = combineSelection(oldSelection, condition);
                    // The combined selection replaces the old value under the same key, so any
                    // selection args the caller passed still line up with their placeholders.
                    qeuryArgs.putString(selectionKey, newSelection);
                }
            } else {
                if (args[3] == null || args[3] instanceof String) {
                    oldSelection = (String) args[3];
                    newSelection = combineSelection(oldSelection, condition);
                    args[3] = newSelection;
                }
            }

            SFLogN.info("ContentProviderHandler", "sdk(%d) update select arg [%s]-->[%s]",
                    Build.VERSION.SDK_INT, oldSelection, newSelection);
        } catch (Throwable e) {
            SFLogN.info("ContentProviderHandler", "modifySelection failed ", e);
            return false;
        }

        return true;
    }

    /**
     * Prepends the new condition: for example, "safe_file = 1" with "a=1" gives "(safe_file = 1)
     * AND (a=1)". The old selection is wrapped in parentheses too.
     */
    private String combineSelection(String oldSelection, String selection) {
        // A null or empty old selection yields the condition alone. For example, denyAllRows on a
        // query with no selection gives " 1 < 0 ".
        return TextUtils.isEmpty(oldSelection) ? selection
                : "(" + selection + ") AND (" + oldSelection + ")";
    }
}
