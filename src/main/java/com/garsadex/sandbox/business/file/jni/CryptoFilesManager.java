/*
 * Sets up a per-process file sandbox through native hooks. Once installFileHook has run, paths
 * under the app's data directories and under every shared-storage alias are redirected into a
 * SANDBOX_NAME subdirectory and covered by encryption rules. Exemption lists cover library,
 * code-cache, configuration and app-specific directories. The singleton caches the package info,
 * the path-encoding version, the version marker directory and the isofs flag bits, which the setup
 * helpers and later policy updates read. All rules are registered before nativeInitCryptoFiles is
 * called, and the path-encoding version is chosen from marker directories on external storage.
 * Other methods wipe sandboxed data on request from a JSON list, open and close descriptors
 * through native code, and switch personal-area access when policy changes.
 */
package com.garsadex.sandbox.business.file.jni;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.business.file.bean.ClearDataList;
import com.garsadex.sandbox.common.KeySourceUtils;
import com.garsadex.sandbox.common.LegacyKeyUtils;
import com.garsadex.sandbox.common.app.SpecialAppMatcher;
import com.garsadex.sandbox.config.FileConfig;
import com.garsadex.sdk.device.StoreInfoManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.FileUtils;
import com.garsadex.sdk.utils.IoUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CryptoFilesManager {
    private static final String TAG = "CryptoFilesManager";

    /**
     * Subdirectory of the hidden root on external storage that holds the clear-data list;
     * setupSpecialRules exempts it from redirection and encryption on every storage alias.
     */
    private static final String CLEAR_DATA_LIST_JSON_DIR = "/jsonDir";

    private static final String CLEAR_DATA_LIST_JSON = "ClearDataList.json";

    /**
     * Delay in milliseconds before ClearSecureDataRunnable runs, once clearSecureData has finished
     * its own steps.
     */
    private static final int CLEAR_SECURE_DATA_DELAYED = 500;
    public static final String HIDE_GARSADEX_DIR = ".garsadex";
    /**
     * Relative sandbox directory: redirect rules map each root to that root plus "/" plus this
     * value, and clearSecureData deletes it under both app data roots.
     */
    private static final String SANDBOX_NAME = HIDE_GARSADEX_DIR + "/isofs";

    /**
     * Name of the marker directory under the hidden root whose presence keeps an existing sandbox
     * on V2 path encoding; only V2 has such a marker.
     */
    private static final String PATH_CRYPTO_VERSION2 = ".AA3A6FB6AA5E15133DE941DE4A6BACA7";


    /**
     * The code values are what the native path encoder receives through nativeInitCryptoFiles and
     * nativeResetPathEncoder.
     */
    public enum PathEncodeVersion {
        NONE(0), V1(1), V2(2), VMAX(3);
        PathEncodeVersion(int code) {
            this.code = code;
        }
        int code;
    }

    private FileConfig mFileConfig;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * creates the singleton; that thread must have a looper or construction throws.
     */
    private Handler mHandler = new Handler();
    /**
     * Set at the end of installFileHook even when the file config is disabled, so every later call
     * returns early.
     */
    private boolean mInit = false;
    /**
     * Cached by getPackageInfo; the setup helpers and broadcastProcessExit read packageName from
     * it, so they depend on installFileHook having filled it first.
     */
    private PackageInfo mPackageInfo = null;
    /**
     * Stays NONE until installFileHook or resetPathCryptoVersionFileIfNeed assigns the version
     * found on storage.
     */
    private PathEncodeVersion mPathEncodeVersion = PathEncodeVersion.NONE;
    private File mPathCryptoFlagDir = null;

    /**
     * Package names whose whole data directory is exempted from redirection and encryption by
     * addWhiteSandboxPath.
     */
    private Set<String> mSanboxPathWhiteApps = new HashSet<>();
    /**
     * Bit set built from FLAG_ACCESS_SAFE_AREA (1) and FLAG_ALLOWED_ACCESS_PERSONAL_AREA (2) and
     * mirrored to native code; after setup it is read and written only through the synchronized
     * accessors.
     */
    private int mIsofsFlags = 0;
    public static final int FLAG_ACCESS_SAFE_AREA = 1;
    public static final int FLAG_ALLOWED_ACCESS_PERSONAL_AREA = 1 << 1;

    /**
     * Private, so the only instance comes from getInstance; fills the package set that
     * setupSpecialRules checks.
     */
    private CryptoFilesManager() {
        mSanboxPathWhiteApps.add("com.lenovo.browser");
        mSanboxPathWhiteApps.add("com.quark.browser");
        mSanboxPathWhiteApps.add("com.cn21.ecloud");
        mSanboxPathWhiteApps.add("com.opera.mini.native");
        mSanboxPathWhiteApps.add("cn.mozilla.firefox");
    }
    private native void nativeAddCryptoRule(String path);
    private native void nativeAddCryptoWihteRule(String path);
    private native void nativeAddRedirectRule(String src, String dest);
    private native void nativeAddRedirectWhiteRule(String path);
    private native void nativeCreateRedirectPath();
    private native void nativeRemovePath(String path);
    private native void nativeRedirecFilepath(String path, boolean child);
    private native void nativeRedirectFilepathTo(String src, String dest);
    private native void nativeMakeDirectory(String path);
    private native void nativeAddRemoteDescriptor(FileDescriptor
            fileDescriptor);
    /**
     * Receives the cache directory with a trailing slash, or an empty string, then the legacy key
     * as key and the current key as nKey, the SDK level, the isofs bits and the path-encoding
     * code.
     */
    private native void nativeInitCryptoFiles(String path, byte[] key, byte[] nKey, int apiLevel, boolean enableCrypto, int isoFsFlags, int pathCryptoVersion);
    private native void nativeUpdateIsofsFlags(int flags);
    private native void nativeResetPathEncoder(int pathEncodeVersion);
    private static native boolean nativeMakeDirectoryDirect(String path);
    private static native int nativeOpenFileDirect(String path);
    public static native boolean nativeIsRemoteFileEncrypted(FileDescriptor fileDescriptor, boolean read);
    // 不允许使用FileDescriptor.close()
    private static native void nativeCloseFileDescriptor(FileDescriptor fd);

    private static CryptoFilesManager sInstance;
    /**
     * Checks first without locking, then checks again under the class lock, so only one instance
     * is created when threads race on the first call.
     */
    public static CryptoFilesManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (CryptoFilesManager.class) {
            if (sInstance == null) {
                sInstance = new CryptoFilesManager();
            }
            return sInstance;
        }
    }

    /**
     * Picks the encoding from storage. If no sandbox directory exists yet, the sandbox is fresh
     * and gets V2. An existing sandbox that has the V2 marker stays on V2, and one without the
     * marker is treated as V1. This method never returns NONE.
     */
    private PathEncodeVersion getPathCryptoVersion() {
        File sdcardPath = Environment.getExternalStorageDirectory();
        File isofsDir = new File(sdcardPath, SANDBOX_NAME);
        SFLogN.info(TAG, "iso file exists =" + isofsDir.exists());
        if (!isofsDir.exists()) {
            return PathEncodeVersion.V2;
        }
        File versionFileDir = getPathCryptoFlagDir(PathEncodeVersion.V2);
        if (versionFileDir != null && versionFileDir.exists()) {
            return PathEncodeVersion.V2;
        }
        return PathEncodeVersion.V1;
    }

    /**
     * Maps a version to its marker directory under the hidden root; only V2 has one, so V1, NONE
     * and VMAX all yield null.
     */
    private File getPathCryptoFlagDir(PathEncodeVersion version) {
        if (version == null) {
            return null;
        }

        File sdcardPath = Environment.getExternalStorageDirectory();
        File HideGarsadexDir = new File(sdcardPath, HIDE_GARSADEX_DIR);

        File CryptoFlagDir = null;
        if (version == PathEncodeVersion.V2) {
            CryptoFlagDir = new File(HideGarsadexDir, PATH_CRYPTO_VERSION2);
        }

        return CryptoFlagDir;
    }

    /**
     * Creates the marker only when the version has one and it is not present yet; a failure is
     * logged, not thrown, so startup goes on.
     */
    private void createPathCryptoVersionFileIfNeed(PathEncodeVersion version) {
        SFLogN.info(TAG, "createPathCryptoVersionFileIfNeed version:" + version);
        if (version == null) {
            SFLogN.warn(TAG, "createPathCryptoVersionFileIfNeed failed! version is null");
            return;
        }

        File versionFileDir = getPathCryptoFlagDir(version);
        if (versionFileDir == null) {
            SFLogN.warn(TAG, "getPathCryptoFlagDir failed!");
            return;
        }

        if (versionFileDir.exists()) {
            return;
        }

        // Goes through makeDirectoryDirect, which adds the trailing slash the native call expects.
        boolean res = makeDirectoryDirect(versionFileDir.getAbsolutePath());
        if (!res) {
            SFLogN.warn(TAG, "create dir failed! dir:" + versionFileDir.getAbsolutePath());
        }
    }

    /**
     * Reads the version from storage again and resets the native encoder only when it differs from
     * the cached one, then makes sure the marker exists for the version in use.
     */
    public void resetPathCryptoVersionFileIfNeed() {
        SFLogN.info(TAG, "resetPathCryptoVersionFileIfNeed versionbefore:" + mPathEncodeVersion);
        PathEncodeVersion version = getPathCryptoVersion();
        if (mPathEncodeVersion != version){
            // The encoder is asked to switch before the field changes, so the field is updated
            // only after native code has been told.
            resetPathEncoder(version);
            mPathEncodeVersion = version;
        }

        SFLogN.info(TAG, "resetPathCryptoVersionFileIfNeed versionafter:" + mPathEncodeVersion);
        if (mPathEncodeVersion == PathEncodeVersion.NONE) {
            SFLogN.warn(TAG, "createPathCryptoVersionFileIfNeed failed! version is null");
            return;
        }

        createPathCryptoVersionFileIfNeed(mPathEncodeVersion);
    }

    private void resetPathEncoder(PathEncodeVersion version) {
        nativeResetPathEncoder(version.code);
    }

    /**
     * Runs once per process under the class lock; every step after the package-info check relies
     * on mPackageInfo having been cached by getPackageInfo.
     */
    public void installFileHook(Context context, FileConfig fileConfig) {
        synchronized (CryptoFilesManager.class) {
            if (mInit) {
                SFLogN.info(TAG, "sandbox already init, nothing to do.");
                return;
            }
            mFileConfig = fileConfig;
            File cacheDir = context.getCacheDir();
            String cacheDirStr = "";
            // With no cache directory, native code gets an empty string instead of a path ending
            // in "/".
            if (cacheDir != null) {
                cacheDirStr = cacheDir.getAbsolutePath();
                cacheDirStr += "/";
            }
            PackageInfo packageInfo = getPackageInfo(context);
            // Returns before mInit is set, so a later call can try again.
            if (null == packageInfo) {
                SFLogN.error(TAG, "sandbox init failed, getPackage info failed .");
                return;
            }
            // Both keys are derived even when the sandbox is disabled, though only the enabled
            // branch uses them.
            byte[] cryptoKey = getCryptoKeys(context);
            byte[] cryptoKey_v1 = getCryptoKeys_V1(context);
            SFLogN.info(TAG, "installFileHook...mFileConfig.isEnabled():" + mFileConfig.isEnabled());
            if (mFileConfig.isEnabled()) {
                // Version and marker directory are settled first because setupIORedirectRules
                // exempts mPathCryptoFlagDir from redirection.
                mPathEncodeVersion = getPathCryptoVersion();
                SFLogN.info(TAG, "mPathEncodeVersion:" + mPathEncodeVersion);
                mPathCryptoFlagDir = getPathCryptoFlagDir(mPathEncodeVersion);
                SFLogN.info(TAG, "mPathCryptoFlagDir:" + mPathCryptoFlagDir);
                createPathCryptoVersionFileIfNeed(mPathEncodeVersion);
                // Crypto, redirect and exemption rules are all registered before
                // nativeInitCryptoFiles, so native code starts with the full rule set.
                setupCryptoRules();
                setupIORedirectRules();
                setupIORedirectWhiteRules();
                setupSpecialRules(mPackageInfo.packageName, cacheDir, mFileConfig.getWhitePaths());
                // Stored before native init so that later policy updates start from the same bits
                // native code was given.
                mIsofsFlags = computeIsofsFlags(mFileConfig);
                SFLogN.info(TAG, "isoFlags:" + mIsofsFlags);
                nativeInitCryptoFiles(cacheDirStr, cryptoKey_v1, cryptoKey, Build.VERSION.SDK_INT,
                        true, mIsofsFlags, mPathEncodeVersion.code);
            }
            // Set even for a disabled config, so an enabled config passed in a later call has no
            // effect.
            mInit = true;
        }
    }

    /**
     * Asks native code to create the redirect targets, then makes sure the version marker exists;
     * while mPathEncodeVersion is still NONE, no marker is created.
     */
    public void initRedirectPath() {
        SFLogN.info(TAG,"initRedirectPath...");
        nativeCreateRedirectPath();
        createPathCryptoVersionFileIfNeed(mPathEncodeVersion);
    }

    public void redirectFilepath(String path, boolean isDir) {
        nativeRedirecFilepath(path, isDir);
    }

    public void redirectFilepathTo(String src, String dest) {
        nativeRedirectFilepathTo(src, dest);
    }

    public void makeDirectory(String path) {
        nativeMakeDirectory(path);
    }

    /**
     * Native code always gets a directory path ending in "/": "/a/b" becomes "/a/b/", and "/a/b/"
     * passes unchanged. A null path throws NullPointerException at endsWith.
     */
    public boolean makeDirectoryDirect(String path) {
        String dest = path;
        if (!dest.endsWith("/")) {
            dest += "/";
        }

        return nativeMakeDirectoryDirect(dest);
    }

    /**
     * A negative descriptor from native code means failure and becomes an IOException; any other
     * value is wrapped by createFileDescriptor.
     */
    public FileDescriptor openFileDirect(String path) throws IOException {
        int fd = nativeOpenFileDirect(path);
        if (fd < 0) {
            throw new IOException("cannot open file " + path);
        }

        return createFileDescriptor(fd);
    }

    public void closeFileDescriptor(FileDescriptor fd) {
        nativeCloseFileDescriptor(fd);
    }

    /**
     * Runs FileCopyResultRunnable on mHandler's thread, passing this instance and the result code.
     */
    private void postFileCopyMsg(final String filepath, final int type, final int result) {
        mHandler.post(new FileCopyResultRunnable(this, result));
    }

    /**
     * Only logs the path; any exception thrown while logging is caught and logged as well.
     */
    private static void notifyFileCopy(String filepath, int result) {
        try {
            SFLogN.info(TAG, "notifyFileCopy: filepath =" + filepath);
        } catch (Exception e) {
            SFLogN.error(TAG, "notifyFileCopy exep:" + e.getLocalizedMessage());
        }
    }

    public void addRemoteDescriptor(FileDescriptor fd) {
        nativeAddRemoteDescriptor(fd);
    }

    /**
     * Wipes sandbox data once when this package is listed in the clear-data JSON on external
     * storage; every failure path logs and returns without clearing anything.
     */
    public void checkNeedClearSecureData(Context context) {
        SFLogN.info(TAG, "checkNeedClearSecureData start ...");
        if (context == null) {
            SFLogN.error(TAG, "checkNeedClearSecureData failed! Context is null!");
            return;
        }

        String externalStoryPath = null;
        try {
            externalStoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Exception e) {
            SFLogN.error(TAG, "getExternalStorageDirectory failed!", e);
            return;
        }
        // For example, with storage at "/storage/emulated/0" the list is read from the jsonDir
        // subdirectory of the hidden root there, in the file ClearDataList.json.
        File sdGarsadexFile = new File(externalStoryPath + File.separator + HIDE_GARSADEX_DIR + CLEAR_DATA_LIST_JSON_DIR);
        File targetFile = new File(sdGarsadexFile, CLEAR_DATA_LIST_JSON);
        if (!targetFile.exists()) {
            SFLogN.info(TAG, "checkNeedClearSecureData execute,ClearDataList.json is not exists TargetPath: %s", targetFile.getAbsolutePath());
            return;
        }

        String targetJsonStr = IoUtils.readString(targetFile);
        SFLogN.info(TAG, "ClearDataList.json :" + targetJsonStr);
        if (TextUtils.isEmpty(targetJsonStr)) {
            SFLogN.error(TAG, "checkNeedClearSecureData failed!getJsonData String empty");
            return;
        }

        Gson gson = new Gson();
        ClearDataList targetJsonObjFromFile = null;

        // Parse errors are logged and fall through to the null check below, so malformed JSON and
        // a JSON null both end the method.
        try {
            targetJsonObjFromFile = gson.fromJson(targetJsonStr, ClearDataList.class);
        } catch (Exception e) {
            SFLogN.error(TAG, "Gson format jsonData to ClearDataList failed!", e);
        }

        if (targetJsonObjFromFile == null) {
            SFLogN.error(TAG, "Gson format jsonData to ClearDataList failed! jsonObject get null!");
            return;
        }

        String currentPackage = getPackageInfo(context).packageName;
        if (TextUtils.isEmpty(currentPackage)) {
            SFLogN.error(TAG, "checkNeedClearSecureData failed!get currentPackage null or empty");
            return;
        }

        boolean neededClear = false;
        // An absent or empty safeapps list ends the method with nothing cleared.
        List<String> appSafeList = targetJsonObjFromFile.getSafeapps();
        if (appSafeList == null || appSafeList.isEmpty()) {
            SFLogN.error(TAG, "get List<ClearDataList.SafeappsBean> null or empty");
            return;
        }

        //获取清理列表的数据匹配
        for (Iterator<String> it = appSafeList.iterator(); it.hasNext(); ) {
            String safeAppsBean = it.next();
            if (!TextUtils.isEmpty(safeAppsBean)) {
                if (safeAppsBean.equals(currentPackage)) {
                    neededClear = true;
                    it.remove();
                    break;
                }
            }
        }

        // The shortened list is written back before clearing, so the request is consumed even if
        // clearing fails. For example, safeapps ["a","b"] checked by package "b" leaves ["a"] on
        // disk and then clears.
        if (neededClear) {
            //先重置清理List
            targetJsonObjFromFile.setSafeapps(appSafeList);
            final String appsListJsonStr = new Gson().toJson(targetJsonObjFromFile);
            FileUtils.writeString(targetFile, appsListJsonStr);

            //清理数据
            clearSecureData(context);
        }
    }

    /**
     * clearApplicationUserData exists from API 19, so older devices skip it and only send the exit
     * broadcast.
     */
    public void clearSecureData2(Context context) {
        SFLogN.info(TAG, "clearSecureData2 start ...");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isClearSuccess = am.clearApplicationUserData();
            SFLogN.warn(TAG, "Clear application user data result:" + isClearSuccess);
        }

        // Reads mPackageInfo, so it depends on the package info having been cached earlier.
        broadcastProcessExit(context);
    }

    /**
     * Best-effort wipe: each step catches its own exceptions, so a failure in one step does not
     * stop the next.
     */
    public void clearSecureData(Context context) {
        SFLogN.debug(TAG, "clearSecureData start .");
        PackageInfo packageInfo = getPackageInfo(context);

        try {
            String clearCodeFormat = "rm -rf %s";
            String appifs = String.format("/data/data/%s/%s", packageInfo.packageName, SANDBOX_NAME);
            String commandString = String.format(clearCodeFormat, appifs);
            // Runtime.exec starts rm and returns without waiting for it, so deletion may still be
            // running when this method returns.
            Runtime.getRuntime().exec(commandString);
            SFLogN.info(TAG, "clearSecureData command " +  commandString);
        } catch (Exception e) {

        }

        try {
            String clearCodeFormat = "rm -rf %s";
            // Same sandbox directory under the /data/user/0 root, since both data roots have their
            // own redirect rule.
            String appifs = String.format("/data/user/0/%s/%s", packageInfo.packageName, SANDBOX_NAME);
            String commandString = String.format(clearCodeFormat, appifs);
            Runtime.getRuntime().exec(commandString);
            SFLogN.info(TAG, "clearSecureData command " +  commandString);
        } catch (Exception e) {

        }

        // Removes only accounts whose type is served by an authenticator declared in this package;
        // accounts of other apps' authenticators stay untouched.
        try {
            String packageName = context.getPackageName();
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(null);
            AuthenticatorDescription[] authenTypes = am.getAuthenticatorTypes();
            // Holds the types of this package's authenticators, so each account needs only a set
            // lookup.
            Set<String> secureAuthenticators = new HashSet<String>(5);
            if (authenTypes != null) {
                for (int i = 0; i < authenTypes.length; ++i) {
                    AuthenticatorDescription desc = authenTypes[i];
                    if (packageName.equals(desc.packageName)) {
                        SFLogN.info(TAG, "secure authtype:" + desc.type);
                        secureAuthenticators.add(desc.type);
                    }
                }
            }

            if (accounts != null) {
                for (int i = 0, len = accounts.length; i < len; ++i) {
                    Account account = accounts[i];
                    if (secureAuthenticators.contains(account.type)) {
                        SFLogN.info(TAG, "remove secure account:" + account);
                        am.removeAccount(account, null, null);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SFLogN.info(TAG, "clearSecureData end .");
        // Follow-up work runs on mHandler after CLEAR_SECURE_DATA_DELAYED milliseconds.
        mHandler.postDelayed(new ClearSecureDataRunnable(this, context), CLEAR_SECURE_DATA_DELAYED);
    }

    private void broadcastProcessExit(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.garsadex.vpn.ACTION_EXIT_PROCESS");
        // setPackage limits delivery to receivers in this package; this line reads mPackageInfo,
        // so the package info must already be cached.
        intent.setPackage(mPackageInfo.packageName);
        context.sendBroadcast(intent);
    }

    /**
     * Caches the first successful lookup; a failed lookup leaves the field null, so the next call
     * tries again.
     */
    private PackageInfo getPackageInfo(Context context) {
        if (mPackageInfo != null) {
            return mPackageInfo;
        }

        try {
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            mPackageInfo = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SFLogN.error(TAG, "getPackage info failed, packageinfo is null.");
        }

        return mPackageInfo;
    }

    /**
     * The MD5 of the signing-certificate fingerprint text, encoded in the platform default
     * charset, gives a 16-byte key. If anything throws, the preset eight-byte array is returned
     * instead, so callers may see either length.
     */
    private byte[] getCryptoKeys(Context context) {
        // fallback key placeholder
        byte[] bytes = {0, 0, 0, 0, 0, 0, 0, 0};

        try {
            String certFP = KeySourceUtils.getCertFingerprint(context);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(certFP.getBytes(Charset.defaultCharset()));
            bytes = messageDigest.digest();
        } catch (Exception exception) {

        }

        return bytes;
    }

    /**
     * Same digest, taken over the legacy seed joined to the legacy suffix. On any failure it falls
     * back to getCryptoKeys, and both keys are then identical.
     */
    private byte[] getCryptoKeys_V1(Context context) {
        // fallback key placeholder
        byte[] bytes = {0, 0, 0, 0, 0, 0, 0, 0};

        try {
            String certFP = KeySourceUtils.getLegacyKeySeed(context) + LegacyKeyUtils.getLegacyKeySuffix(context);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(certFP.getBytes(Charset.defaultCharset()));
            bytes = messageDigest.digest();
        } catch (Exception exception) {
            bytes = getCryptoKeys(context);
        }

        return bytes;
    }

    /**
     * Exempts from redirection the local configuration directory, the lib and code_cache
     * directories under both data roots, and the hidden root on every storage alias.
     */
    private void setupIORedirectWhiteRules() {
        String dataLibDir = String.format("/data/data/%s/lib", mPackageInfo.packageName);
        String dataCodeCacheDir = String.format("/data/data/%s/code_cache", mPackageInfo.packageName);
        String userLibDir = String.format("/data/user/0/%s/lib", mPackageInfo.packageName);
        String userCodeCacheDir = String.format("/data/user/0/%s/code_cache", mPackageInfo.packageName);
        File localDataDir = new File(StoreInfoManager.getInstance().getLocalDataStorageDir());
        String confDir =  localDataDir.getAbsolutePath();
        SFLogN.debug(TAG, "addRedirectWhiteRule... confDir:" + confDir);
        addRedirectWhiteRule(confDir);
        String cyptoWihteString = confDir;
        if (!confDir.endsWith("/")) {
            cyptoWihteString += "/";
        }

        cyptoWihteString += "*";
        SFLogN.debug(TAG, "addCryptoWhiteRule... cryptoRule:" + cyptoWihteString);
        nativeAddCryptoWihteRule(cyptoWihteString);

        addRedirectWhiteRule(dataLibDir);
        addRedirectWhiteRule(dataCodeCacheDir);
        addRedirectWhiteRule(userLibDir);
        addRedirectWhiteRule(userCodeCacheDir);

        // The hidden root is listed separately under each storage alias, and each listing is
        // exempted from redirection below.
        String emulatedSangfoDir = String.format("/storage/emulated/0/%s", HIDE_GARSADEX_DIR);
        String sdcardDir = String.format("/sdcard/%s", HIDE_GARSADEX_DIR);
        String mntSdcard = String.format("/mnt/sdcard/%s", HIDE_GARSADEX_DIR);
        String sdcard0 = String.format("/storage/sdcard0/%s", HIDE_GARSADEX_DIR);
        String sdcard1 = String.format("/storage/sdcard1/%s", HIDE_GARSADEX_DIR);
        String legacyGarsaDex = String.format("/storage/emulated/legacy/%s", HIDE_GARSADEX_DIR);

        addRedirectWhiteRule(emulatedSangfoDir);
        addRedirectWhiteRule(sdcardDir);
        addRedirectWhiteRule(mntSdcard);
        addRedirectWhiteRule(sdcard0);
        addRedirectWhiteRule(sdcard1);
        addRedirectWhiteRule(legacyGarsaDex);
    }

    /**
     * Maps each data root and storage alias to itself plus "/" and SANDBOX_NAME; for example,
     * "/sdcard" is redirected to "/sdcard/" followed by SANDBOX_NAME.
     */
    private void setupIORedirectRules() {
        // add path crypto version flag file path
        if (mPathCryptoFlagDir != null) {
            addRedirectWhiteRule(mPathCryptoFlagDir.getAbsolutePath());
        }

        // /data/data/<package>
        String dataRedirect = String.format("/data/data/%s/%s", mPackageInfo.packageName, SANDBOX_NAME);
        String data = String.format("/data/data/%s", mPackageInfo.packageName);
        nativeAddRedirectRule(data, dataRedirect);

        // /data/user/0/<package>
        String userRedirect = String.format("/data/user/0/%s/%s", mPackageInfo.packageName, SANDBOX_NAME);
        String user = String.format("/data/user/0/%s", mPackageInfo.packageName);
        nativeAddRedirectRule(user, userRedirect);

        String emulatedStoragePath = String.format("/storage/emulated/0");
        String emulatedRedirect = String.format("/storage/emulated/0/%s", SANDBOX_NAME);
        nativeAddRedirectRule(emulatedStoragePath, emulatedRedirect);

        String emulatedLegacyPath = String.format("/storage/emulated/legacy");
        String emulatedLegacyRedirect = String.format("/storage/emulated/legacy/%s", SANDBOX_NAME);
        nativeAddRedirectRule(emulatedLegacyPath, emulatedLegacyRedirect);

        String sdcardPath = String.format("/sdcard");
        String sdcardRedirect = String.format("/sdcard/%s", SANDBOX_NAME);
        nativeAddRedirectRule(sdcardPath, sdcardRedirect);

        String mntPath = String.format("/mnt/sdcard");
        String mntSdcard = String.format("/mnt/sdcard/%s", SANDBOX_NAME);
        nativeAddRedirectRule(mntPath, mntSdcard);

        String storageSdcard0 = String.format("/storage/sdcard0");
        String sdcard0Redirect = String.format("/storage/sdcard0/%s", SANDBOX_NAME);
        nativeAddRedirectRule(storageSdcard0, sdcard0Redirect);

        String storageSdcard1 = String.format("/storage/sdcard1");
        String sdcard1Redirect = String.format("/storage/sdcard1/%s", SANDBOX_NAME);
        nativeAddRedirectRule(storageSdcard1, sdcard1Redirect);

        // Removable volumes found at runtime get the same mapping. The trailing-slash check avoids
        // a double slash: "/storage/X/" and "/storage/X" both map to "/storage/X/" plus
        // SANDBOX_NAME.
        ArrayList<String> extranStorages = getExternalStoragePath();
        for (int i = 0; i< extranStorages.size(); i++) {
            String path = extranStorages.get(i);
            SFLogN.info(TAG, "setupIORedirectRules: extran sdcard path = " + path);
            String extranRedirect = path;
            if (extranRedirect.endsWith("/")) {
                extranRedirect = String.format(path + "%s", SANDBOX_NAME);
            } else {
                extranRedirect = String.format(path + "/%s", SANDBOX_NAME);
            }

            nativeAddRedirectRule(path, extranRedirect);
        }
    }

    /**
     * Marks everything under both data roots and every storage alias for encryption, except the
     * lib and code_cache subtrees of the data roots.
     */
    private void setupCryptoRules() {
        // /data/data/<package>/*
        String data = String.format("/data/data/%s/*", mPackageInfo.packageName);
        String dataLibRule = String.format("/data/data/%s/lib/*", mPackageInfo.packageName);
        String dataCodeCache = String.format("/data/data/%s/code_cache/*", mPackageInfo.packageName);
        // /data/data/<package>/lib/*
        nativeAddCryptoRule(data);
        nativeAddCryptoWihteRule(dataLibRule);
        nativeAddCryptoWihteRule(dataCodeCache);


        // /data/user/0/<package>/*
        data = String.format("/data/user/0/%s/*", mPackageInfo.packageName);
        dataLibRule = String.format("/data/user/0/%s/lib/*", mPackageInfo.packageName);
        dataCodeCache = String.format("/data/user/0/%s/code_cache/*", mPackageInfo.packageName);
        nativeAddCryptoRule(data);
        nativeAddCryptoWihteRule(dataLibRule);
        nativeAddCryptoWihteRule(dataCodeCache);

        data = String.format("/storage/emulated/0/*");
        nativeAddCryptoRule(data);

        data = String.format("/storage/emulated/legacy/*");
        nativeAddCryptoRule(data);

        data = String.format("/sdcard/*");
        nativeAddCryptoRule(data);

        data = String.format("/mnt/sdcard/*");
        nativeAddCryptoRule(data);

        data = String.format("/storage/sdcard0/*");
        nativeAddCryptoRule(data);

        data = String.format("/storage/sdcard1/*");
        nativeAddCryptoRule(data);

        // add extral storage
        ArrayList<String> extranStorages = getExternalStoragePath();
        for (int i = 0; i< extranStorages.size(); i++) {
            String path = extranStorages.get(i);
            SFLogN.info(TAG, "setupCryptoRules: extran sdcard path = " + path);
            String extranRedirect = path;
            if (extranRedirect.endsWith("/")) {
                extranRedirect = String.format(path + "%s", SANDBOX_NAME);
            } else {
                extranRedirect = String.format(path + "/%s", SANDBOX_NAME);
            }

            nativeAddRedirectRule(path, extranRedirect);
        }
    }

    /**
     * Uses reflection on StorageManager.getVolumeList and on StorageVolume's getPath and
     * isRemovable, keeping only removable volumes. On any failure it returns the paths collected
     * so far, possibly none.
     */
    private ArrayList<String> getExternalStoragePath() {
        StorageManager storageManager = (StorageManager)SandboxManager.getContext().getSystemService(Context.STORAGE_SERVICE);
        ArrayList<String> paths = new ArrayList<String>();
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            getVolumeList.setAccessible(true);
            getPath.setAccessible(true);
            isRemovable.setAccessible(true);
            Object result = getVolumeList.invoke(storageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                final String path = (String) getPath.invoke(storageVolumeElement);
                final boolean isExternalSdcardRemovable = (Boolean) isRemovable.invoke(storageVolumeElement);

                if (isExternalSdcardRemovable) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            SFLogN.error(TAG, "getStoragePath: get external sdcard failed", e);
        }

        return paths;
    }

    /**
     * Adds exemptions for package kinds recognised by SpecialAppMatcher. The checks form an
     * else-if chain, so only the first match applies; everything after the chain runs for every
     * package.
     */
    private void setupSpecialRules(String packageName, File cacheDir, Set<String> enabledPaths) {
        String[] emulatedArr = {"/storage/emulated/0",
                "/storage/emulated/legacy",
                "/sdcard",
                "/mnt/sdcard",
                "/storage/sdcard0",
                "/storage/sdcard1"};
        if (SpecialAppMatcher.isSgLibApp(packageName)) {

            String dataSgLib = String.format("/data/data/%s/app_SGLib", packageName);
            addRedirectWhiteRule(dataSgLib);
            nativeAddCryptoWihteRule(dataSgLib + "/*");
            dataSgLib = String.format("/data/user/0/%s/app_SGLib", packageName);
            addRedirectWhiteRule(dataSgLib);
            nativeAddCryptoWihteRule(dataSgLib + "/*");
        } else if (SpecialAppMatcher.isChromeApp(packageName)) {
            String dir = String.format("/data/data/%s/app_chrome", packageName);
            addRedirectWhiteRule(dir);
            nativeAddCryptoWihteRule(dir + "/*");
            dir = String.format("/data/user/0/%s/app_chrome", packageName);
            addRedirectWhiteRule(dir);
            nativeAddCryptoWihteRule(dir + "/*");
        } else if (SpecialAppMatcher.isFontApp(packageName)) {
            String rule = String.format("/data/data/%s/*.ttf", packageName);
            nativeAddCryptoWihteRule(rule);

            rule = String.format("/data/data/%s/*.ttc", packageName);
            nativeAddCryptoWihteRule(rule);

            rule = String.format("/data/user/0/%s/*.ttf", packageName);
            nativeAddCryptoWihteRule(rule);

            rule = String.format("/data/user/0/%s/*.ttc", packageName);
            nativeAddCryptoWihteRule(rule);
        }  else if (SpecialAppMatcher.isTbsApp(packageName)) {
            final String[]  whiteListPaths = {
                    "app_tbs",
                    "app_textures",
                    "app_webview",
                    "app_dynamic_jar_output",
                    "files/xLog"
            };

            // Each listed subdirectory is exempted from redirection as a directory and from
            // encryption for everything beneath it, under both data roots.
            for (String path : whiteListPaths) {
                String userPath =  String.format("/data/data/%s/%s", packageName, path);
                String whiteDir =  String.format("/data/user/0/%s/%s", packageName, path);
                SFLogN.info(TAG, "add tbs white rule:%s %s", userPath, whiteDir);
                addRedirectWhiteRule(userPath);
                addRedirectWhiteRule(whiteDir);

                userPath =  String.format("/data/data/%s/%s/*", packageName, path);
                whiteDir =  String.format("/data/user/0/%s/%s/*", packageName, path);
                nativeAddCryptoWihteRule(userPath);
                nativeAddCryptoWihteRule(whiteDir);
            }

            // For this package kind, the SecureMail/Log folder on every storage alias is exempt as
            // well.
            for (String basePath : emulatedArr) {
                final String subPath =  "SecureMail/Log";
                String rule = String.format("%s/%s", basePath, subPath);
                addRedirectWhiteRule(rule);

                String cryptoRule = String.format("%s/%s/*", basePath, subPath);
                nativeAddCryptoWihteRule(cryptoRule);
            }
        } else if (SpecialAppMatcher.isGdtPluginApp(packageName)) {
            // Exact file paths, not wildcards, so only these named files skip encryption.
            String rule = String.format("/data/data/%s/app_e_qq_com_plugin/libyaqpro.28020090.so", packageName);
            nativeAddCryptoWihteRule(rule);
            rule = String.format("/data/user/0/%s/app_e_qq_com_plugin/libyaqpro.28020090.so", packageName);
            nativeAddCryptoWihteRule(rule);

            rule = String.format("/data/data/%s/app_e_qq_com_plugin/libyaqbasic.28020090.so", packageName);
            nativeAddCryptoWihteRule(rule);
            rule = String.format("/data/user/0/%s/app_e_qq_com_plugin/libyaqbasic.28020090.so", packageName);
            nativeAddCryptoWihteRule(rule);

            rule = String.format("/data/data/%s/app_e_qq_com_plugin/gdt_plugin.odex", packageName);
            nativeAddCryptoWihteRule(rule);
            rule = String.format("/data/user/0/%s/app_e_qq_com_plugin/gdt_plugin.odex", packageName);
            nativeAddCryptoWihteRule(rule);
        }

        // Packages in the set filled by the constructor get their entire data directory exempted
        // through addWhiteSandboxPath.
        if (mSanboxPathWhiteApps.contains(packageName)) {
            addWhiteSandboxPath(packageName);
        }

        // The jsonDir under the hidden root on every alias is kept out of redirection and
        // encryption; checkNeedClearSecureData reads and rewrites the clear-data list there.
        for (String basePath : emulatedArr) {
            String rule = String.format("%s/%s", basePath, HIDE_GARSADEX_DIR + CLEAR_DATA_LIST_JSON_DIR);
            nativeAddRedirectWhiteRule(rule);
            rule = String.format("%s/%s/*", basePath, HIDE_GARSADEX_DIR + CLEAR_DATA_LIST_JSON_DIR);
            nativeAddCryptoWihteRule(rule);
        }

        // The download directory under the external store path is exempt from both kinds of rule.
        String extern = StoreInfoManager.getInstance().getExternStorePath();
        String dlPath = String.format("%s/%s", extern, "garsadex-download");
        addRedirectWhiteRule(dlPath);
        dlPath = String.format("%s/%s/*", extern, "garsadex-download");
        nativeAddCryptoWihteRule(dlPath);

       /* 重定向白名单的加密路径 */
        if (enabledPaths != null) {
            for (String path : enabledPaths) {
                nativeAddRedirectWhiteRule(path);
                nativeAddCryptoWihteRule(path);
            }
        }
    }

    /**
     * Exempts the data directory itself from redirection and everything beneath it from
     * encryption, under both data roots.
     */
    private void addWhiteSandboxPath(String packageName) {
        String whiteSandbox = String.format("/data/data/%s", packageName);
        addRedirectWhiteRule(whiteSandbox);

        whiteSandbox = String.format("/data/user/0/%s", packageName);
        addRedirectWhiteRule(whiteSandbox);

        whiteSandbox = String.format("/data/data/%s/*", packageName);
        nativeAddCryptoWihteRule(whiteSandbox);

        whiteSandbox = String.format("/data/user/0/%s/*", packageName);
        nativeAddCryptoWihteRule(whiteSandbox);
    }

    /**
     * Builds a FileDescriptor through reflection on its public no-argument constructor and its
     * private int field "descriptor"; any reflection failure becomes an IOException with the cause
     * attached.
     */
    private static FileDescriptor createFileDescriptor(int fd) throws IOException {
        try {
            Constructor<FileDescriptor> constructor = FileDescriptor.class.getConstructor((Class[]) null);
            constructor.setAccessible(true);
            Field descriptor = FileDescriptor.class.getDeclaredField("descriptor");
            descriptor.setAccessible(true);
            FileDescriptor fileDescriptor = constructor.newInstance();
            descriptor.set(fileDescriptor, fd);
            return fileDescriptor;
        }
        catch (Exception e) {
            throw new IOException("createFileDescriptor failed", e);
        }
    }

    private void addRedirectWhiteRule(String path) {
        nativeAddRedirectWhiteRule(path);
    }

    /**
     * Changes only FLAG_ALLOWED_ACCESS_PERSONAL_AREA. The decision comes from mFileConfig through
     * checkIsNeedDisableDomainFile, while the argument is only checked for null.
     */
    public void onPolicyUpdated(FileConfig config) {
        if (config == null) {
            return;
        }

        boolean disableDomainFile = checkIsNeedDisableDomainFile();

        // True when the bit already matches the policy. For example, flags 3 with disable true
        // gives true == false, so the method goes on and clears the bit, leaving 1.
        boolean ioNotChanged = disableDomainFile == !isEnableDomainFile();
        if (ioNotChanged) {
            return;
        }

        int flags = getIsofsFlags();
        if (disableDomainFile) {
            flags &= (~FLAG_ALLOWED_ACCESS_PERSONAL_AREA);
        } else {
            flags |= FLAG_ALLOWED_ACCESS_PERSONAL_AREA;
        }

        updateIsofsFlags(flags);
    }

    public boolean isEnableDomainFile() {
        return (getIsofsFlags() & FLAG_ALLOWED_ACCESS_PERSONAL_AREA) != 0;
    }

    /**
     * Synchronized on the instance, so a read sees the value last stored by updateIsofsFlags.
     */
    private synchronized int getIsofsFlags() {
        return mIsofsFlags;
    }

    /**
     * The field update and the native call happen under the same lock, so concurrent updates reach
     * native code in the order they are stored.
     */
    private synchronized void updateIsofsFlags(int flags) {
        SFLogN.info(TAG, "updateIsofsFlags...flags:" + flags);
        mIsofsFlags = flags;
        nativeUpdateIsofsFlags(mIsofsFlags);
    }

    /**
     * A disabled config gives 0. Otherwise the safe-area bit is always set, and the personal bit
     * only when domain files are allowed: 1 when disallowed, 3 when allowed.
     */
    private int computeIsofsFlags(FileConfig fileConfig) {
        if (!fileConfig.isEnabled()) {
            return 0;
        }

        boolean disableDomainFile = checkIsNeedDisableDomainFile();
        SFLogN.info(TAG, "disableDomainFile:" + disableDomainFile);
        int flags = 0;
        if (disableDomainFile) {
            flags |= FLAG_ACCESS_SAFE_AREA;
        } else {
            flags = FLAG_ACCESS_SAFE_AREA | FLAG_ALLOWED_ACCESS_PERSONAL_AREA;
        }

        return flags;
    }

    /**
     * With no stored config it answers true, so personal-area access stays off.
     */
    private boolean checkIsNeedDisableDomainFile() {
        if (mFileConfig == null) {
            return true;
        }

        return mFileConfig.isDisableDomainFile();
    }

}
