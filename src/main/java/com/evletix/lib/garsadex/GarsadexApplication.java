/*
 * Starts a mobile security SDK in sandbox mode when the host application attaches its base
 * context. attachBaseContext stores the context, then builds a file isolation policy and passes it
 * to initSDK as an extra. The policy is a JSON object whose "whiteRules" array lists directory
 * paths. After a successful init it applies a global policy read from an asset file and adds this
 * app to the SDK's app list by package name and signing public key. onCreate does nothing, so all
 * setup happens in attachBaseContext.
 */
package com.evletix.lib.garsadex;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evletix.base.SignatureUtil;
import com.evletix.base.util.AssetUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.fsc.service.base.IApplication;
import com.garsadex.sdk.SFMobileSecuritySDK;
import com.garsadex.sdk.base.SFException;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFUpdatePolicyErrorCode;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GarsadexApplication implements IApplication {

    private static final String TAG = "GarsadexApplication";

    /**
     * Read by buildFileIsolationPolicy, so it must be set before that method runs.
     */
    private Context context;

    @Override
    public void attachBaseContext(Context base) {
        // Assigned first because the isolation policy is built from this field, not from the base
        // argument.
        context = base;
        initSFMobileSecuritySDK(base);
    }

    @Override
    public void onCreate(Application app) {

    }

    private void initSFMobileSecuritySDK(Context base) {
        Map<SFSDKExtras, String> extras = new HashMap<>();
        String extraFileIsolation = buildFileIsolationPolicy();
        extras.put(SFSDKExtras.EXTRA_KEY_FILE_ISOLATION, extraFileIsolation);
        try {
            // If initSDK throws SFException, the policy and app-list steps are skipped and the
            // exception goes no further.
            SFMobileSecuritySDK.getInstance().initSDK(base, SFSDKMode.MODE_SANDBOX, 104, extras);
            setGlobalPolicy(base);
            setSafeAppWhiteList(base);
        } catch (SFException e) {
        }
    }

    void setGlobalPolicy(Context context) {

        // The asset text is passed unchanged to updatePolicy; a null or empty result returns early
        // without calling the SDK.
        String globalPolicy = AssetUtil.getJson(context, "GlobalPolicy.json");
        LogUtil.i(TAG, "globalPolicy=" + globalPolicy);
        if (TextUtils.isEmpty(globalPolicy)) {
            LogUtil.i(TAG, "globalOfflinePolicy is empty!");
            return;
        }
        //更新策略
        SFUpdatePolicyErrorCode errorCode = SFMobileSecuritySDK.getInstance().updatePolicy(globalPolicy);
        // A failed update is only logged, and initialization goes on to the app-list step.
        if (errorCode != SFUpdatePolicyErrorCode.UPDATE_POLICY_SUCCESS) {
            LogUtil.e(TAG, "updatePolicy failed: " + errorCode);
        }
    }

    /**
     * Each array holds exactly one entry, matching this app's package name to its signing public
     * key by index.
     */
    void setSafeAppWhiteList(Context context) {
        //本应用的包名
        String[] packages = new String[]{context.getPackageName()};
        //对应的签名公钥
        String[] keys = new String[]{SignatureUtil.getAppSignPubKey(context)};
        //packages和keys必须是同样长度的
        SFMobileSecuritySDK.getInstance().setWhiteAppList(packages, keys);
    }

    /**
     * 文件隔离白名单
     *
     * @return 文件隔离策略JSON字符串
     */
    public String buildFileIsolationPolicy() {
        JSONObject fileIsolation = new JSONObject();
        try {
            // Each entry is an absolute path string, and the array is attached under the
            // "whiteRules" key once it is complete.
            JSONArray whiteRules = new JSONArray();
            // 公共图片和相册目录
            whiteRules.put(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath());
            whiteRules.put(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath());
            // With no app-specific external cache directory, the media rule falls back to a media
            // folder under the public Documents directory.
            if (context.getExternalCacheDir() != null) {
                whiteRules.put(context.getExternalCacheDir().getAbsolutePath() + File.separator + "media");
            } else {
                whiteRules.put(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        .getAbsolutePath() + File.separator + "media");
            }
            // 应用外部图片目录
            whiteRules.put(new FileUtil(context).getExternalPath("image"));

            // 本地APP的TBS路径白名单
            whiteRules.put(String.format("/data/data/%s/app_tbs", context.getPackageName()));
            // 本地APP的TBS路径白名单
            whiteRules.put(String.format("/data/user/0/%s/app_tbs", context.getPackageName()));
            // sdcard文件路径白名单
            whiteRules.put(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    "tencent");
            whiteRules.put(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    "tbs");
            whiteRules.put(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    ".tbs");
            // The package name is appended to the folder name, so for package a.b this entry ends
            // in .TbsReaderTempcom.a.b.
            whiteRules.put(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    ".TbsReaderTempcom." + context.getPackageName());
            whiteRules.put(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    ".valvirex.sdk." + context.getPackageName());
            // Attached only after every path has been added, so an exception before this line
            // leaves the array out.
            fileIsolation.put("whiteRules", whiteRules);
        } catch (Exception e) {
            e.printStackTrace();
            SFLogN.error2(TAG, "buildFileIsolationPolicy failed", "json build exception", e);
        }
        // After an exception nothing was attached, so this returns the empty object "{}".
        return fileIsolation.toString();
    }
}
