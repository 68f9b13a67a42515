/*
 * Answers questions about the device, app storage and package, mostly through the context held by
 * GarsadexCore; most methods that need it throw a RuntimeException when it is null. Identifiers
 * come from DeviceIdCacheManager. getHardId uses the cached IMEI and otherwise falls back to
 * getMobileId, which hashes an EncryDeviceManager transform of the Android ID with MD5 into
 * lowercase hex. The host_data meta-data value and the private local directory are looked up once
 * and then served from fields.
 */
package com.garsadex.sdk.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.device.network.MacAddressReader;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Singleton that gathers device, storage and package details, mostly through GarsadexCore's
 * context. Several results are cached in fields after the first call.
 */
public class StoreInfoManager {
    /**
     * Written both by getMetaData and by getShareStoragePackagePath; once non-null, even an empty
     * string, later path lookups return it without reading the manifest.
     */
    private String sharedDataPath;
    /**
     * Null until getMobileId first succeeds; a null from getMD5Value leaves it null, so the next
     * call computes it again.
     */
    private String mobileId;
    /**
     * Tested with isEmpty, so both null and empty trigger a fresh lookup.
     */
    private String localDataDir;

    public static final StoreInfoManager getInstance() {
        return StoreInfoHolder.INSTANCE;
    }

    private static final class StoreInfoHolder {
        private static final StoreInfoManager INSTANCE = new StoreInfoManager();
    }

    private StoreInfoManager() {

    }

    /// <summary>
    /// 获取应用程序存储路径
    /// </summary>
    /// <returns>返回应用程序存储路径</returns>
    public String getStorePath() {
        Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /// <summary>
    /// 获取sd卡存储路径
    /// </summary>
    /// <returns>返回sd卡存储路径</returns>
    public String getExternStorePath() {
        Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }
        // getExternalFilesDir returns null when shared storage is not mounted, and this method
        // then returns null instead of throwing.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            SFLogN.error(TAG, "getExternStorePath external storage is not available");
            return null;
        }
        return externalDir.getAbsolutePath();
    }

    /// <summary>
    /// 获取移动设备的系统语言
    /// </summary>
    /// <returns>返回当前移动设备的操作系统语言代码;如:zh</returns>
    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getMobileId() {
        SFLogN.info(TAG, "getMobileId");
        // getAndSaveCache throws if DeviceIdCacheManager.init has not run, so the first call
        // depends on that order.
        if (mobileId == null) {
            String encryptData = EncryDeviceManager.nEncryptoMobileId(DeviceIdCacheManager
                    .getInstance().getAndSaveCache(DeviceIdCacheManager.CONF_KEY_ANDROID_ID));
            // An MD5 digest is 16 bytes, so a successful result is 32 lowercase hex characters.
            mobileId = getMD5Value(encryptData);
        }
        return mobileId;
    }

    public String getHardId() {
        SFLogN.info(TAG, "getHardId");
        Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }

        String hardwardId = DeviceIdCacheManager.getInstance().getAndSaveCache(
                DeviceIdCacheManager.CONF_KEY_IMEI);
        // The cache manager returns an empty string when the IMEI could not be read, for example
        // without READ_PHONE_STATE, so the Android ID based mobile id is used instead.
        if (TextUtils.isEmpty(hardwardId)) {
            SFLogN.info(TAG, "get HardwareId by IMEI failed,will getMobileId");
            hardwardId = getMobileId();
        }

        return hardwardId;
    }

    /// <summary>
    /// 判断当前设备是否是手机还是平板
    /// </summary>
    /// <returns>true表示是平板,false为手机</returns>
    public boolean isTablet() {
        // Masks screenLayout down to its size bits; LARGE and XLARGE count as tablet, SMALL and
        // NORMAL as phone. With no GarsadexCore context this throws a NullPointerException rather
        // than the init message.
        return ((GarsadexCore.getContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public String getDeviceName() {
        String device_name = null;
        BluetoothAdapter bluetoothAdapter = null;

        // Any exception leaves the adapter null, so the name falls back to Build.MODEL.
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            SFLogN.error(TAG, "can not get BluetoothAdapter");
        }

        if (null != bluetoothAdapter) {
            // The adapter name may be null or empty; the checks below replace it.
            device_name = bluetoothAdapter.getName();
        }

        if (device_name == null || device_name.length() == 0) {
            device_name = Build.MODEL;
        }

        // Fallback order is Bluetooth name, then model, then the literal "unknown", so the result
        // is never null or empty.
        if (device_name == null || device_name.length() == 0) {
            device_name = "unknown";
        }

        return device_name;

    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * get Mac address
     *
     * @return
     */
    private String getMacAddress() {
        Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }
        String macAddr = MacAddressReader.readMacAddress(context);
        if (TextUtils.isEmpty(macAddr)) {
            // Never returns empty; a missing reading is replaced by a fixed placeholder.
            macAddr = "00-00-00-00-00-00";
        }
        return macAddr;
    }

    private static final String TAG = "StoreInfoManager";

    /**
     * 获取data属性
     *
     * @param context
     * @param key
     * @return
     */
    public String getMetaData(final Context context, String key) {
        // Invalid arguments return null without caching anything.
        if (context == null || TextUtils.isEmpty(key)) {
            SFLogN.warn(TAG, "getMetaData arg invalid");
            return null;
        }

        try {
            final String packageName = context.getPackageName();
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application.
            if (applicationInfo.metaData == null) {
                SFLogN.error(TAG,
                        "If it is a sub-application, the shared path should be set in <meta-data key = \"host_data\" value=\"packageName(main application packageName)\">");
                return null;
            }
            // Bundle.getString with a default returns "" when host_data is missing, and that empty
            // string is also stored in sharedDataPath.
            sharedDataPath = applicationInfo.metaData.getString("host_data", "");
            return sharedDataPath;
        } catch (Exception e) {
            // 如果找不到，程序抛出异常
            SFLogN.error(TAG,
                    "If it is a sub-application, the shared path should be set in <meta-data key = \"host_data\" value=\"packageName(main application packageName)\">");
        }

        // Reached when getApplicationInfo throws, including NameNotFoundException; sharedDataPath
        // is not changed on this path.
        return null;
    }

    /**
     * 获取SDK获取的数据的当前的应用程序路径
     * 
     * @return
     */
    public String getShareStoragePackagePath() {
        // Null, meaning the manifest had no meta-data or an exception occurred, is not treated as
        // cached, so such lookups are repeated on every call.
        if (sharedDataPath != null) {
            return sharedDataPath;
        }

        GarsadexCore.getInstance();
        Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }
        final String dataPath = getMetaData(context, "host_data");
        sharedDataPath = dataPath;
        return dataPath;
    }

    /// <summary>
    /// 获取Android系统的SDK版本号(Build.VERSION.SDK_INT)
    /// </summary>
    /// <returns>返回操作SDK版本号</returns>
    public int getSystemBuildVersion() {
        int buildVersion = Build.VERSION.SDK_INT;
        SFLogN.info(TAG, "getSystemBuildVersion : [%d]", buildVersion);
        return buildVersion;
    }

    /// <summary>
    ///  获取应用程序包名
    /// </summary>
    /// <returns>返回应用程序包名字符串,格式:com.package.test</returns>
    public String getPackageName() {
        GarsadexCore.getInstance();
        Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }
        return context.getPackageName();
    }

    /**
     * 获取应用存放私有数据的本地目录
     * 
     * @return 已创建好的目录路径，如files/private_local_dir__；创建失败时返回files目录
     */
    public String getLocalDataStorageDir() {
        if (!TextUtils.isEmpty(localDataDir)) {
            SFLogN.info(TAG, "getLocalDataStorageDir cache path : " + localDataDir);
            return localDataDir;
        }
        GarsadexCore.getInstance();
        final Context context = GarsadexCore.getContext();
        if (context == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }

        // Lives under the app's internal files directory, for example files/private_local_dir__.
        File localDir = new File(context.getFilesDir(), "private_local_dir__");
        // An existing file of that name is also accepted, because exists does not distinguish
        // files from directories.
        if (localDir.exists()) {
            SFLogN.info(TAG, "getLocalDataStorageDir success , file already exist ");
            localDataDir = localDir.getAbsolutePath();
            return localDataDir;
        }

        // mkdir creates only the last path level; getFilesDir has already ensured that the parent
        // exists.
        if (localDir.mkdir()) {
            SFLogN.info(TAG, "getLocalDataStorageDir create local dir success " +
                    localDir.getAbsoluteFile());
            localDataDir = localDir.getAbsolutePath();
            return localDataDir;
        }

        SFLogN.error(TAG, "getLocalDataStorageDir mkdir local dir failed,filePath: " +
                context.getFilesDir().getAbsolutePath());
        // The fallback is cached too, so later calls return the files directory without trying to
        // create the folder again.
        localDataDir = context.getFilesDir().getAbsolutePath();
        return localDataDir;
    }

    /**
     * 获取加密串的md5值
     * 
     * @param value
     * @return
     */
    private String getMD5Value(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                SFLogN.info(TAG, "getMD5Value value:" + value);
            }

            // Hashes the bytes of the string in the platform default charset.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(value.getBytes());
            return byte2hex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            SFLogN.info(TAG, "getMD5Value failed.", e);
        }

        return null;
    }

    private String byte2hex(byte[] b) {
        // The capacity is only an initial size; the buffer grows to two characters per byte.
        StringBuffer sb = new StringBuffer(b.length);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes ff instead of
            // ffffffff.
            tmp = Integer.toHexString(b[n] & 0XFF);
            // Single-digit values are zero-padded, for example 0x0a becomes 0a, so each byte adds
            // exactly two characters.
            if (tmp.length() == 1) {
                sb.append("0");
                sb.append(tmp);
            } else {
                sb.append(tmp);
            }
        }
        return String.valueOf(sb);
    }
}
