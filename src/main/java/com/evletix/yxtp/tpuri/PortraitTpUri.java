/*
 * Serves a staff member's portrait image as a WebResourceResponse for a portrait tpurl requested
 * by web content. handle looks up the staff record by the loginName parameter. It first tries the
 * image loader's disk-cached portrait, then a generated default avatar file. In every other case
 * it falls back to the bundled default portrait. The method is synchronized, so concurrent
 * requests are served one at a time.
 */
package com.evletix.yxtp.tpuri;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.TpUri;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PortraitTpUri implements ITpUriHandler<WebResourceResponse> {

    private static final String TAG = "PortraitTpUri";

    /**
     * Every response, including the bundled default, is labelled image/jpeg with UTF-8 encoding.
     */
    private final String mimeType = "image/jpeg";

    @Override
    public synchronized WebResourceResponse handle(Context context, TpUri tpUri) {
        WebResourceResponse response;
        String loginName = (String) tpUri.getParams().get("loginName");
        // Without an IM login or without a loginName, no lookup is done and the default portrait
        // is returned.
        if (RceApp.imLogined && !TextUtils.isEmpty(loginName)) {
            // Staff are matched by email, and the loginName value is used as that email.
            StaffInfo staffInfo = SqliteTask.getInstance().getStaffInfoByEmailFromDb(loginName);
            LogUtil.i(TAG, "getStaffInfoByEmailFromDb loginName:" + loginName);
            if (staffInfo == null) {
                LogUtil.i(TAG, "staffInfo " + staffInfo);
                response = createDefault(context);
            } else {
                if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    String portraitUrl = staffInfo.getPortraitUrl();
                    // Only an image already in the image loader's disk cache is served, and
                    // nothing is downloaded here, so an uncached portrait yields the default.
                    File file = ImageLoader.getInstance().getDiskCache().get(portraitUrl);
                    // A null, missing or zero-length cache file is treated as absent.
                    if (file == null || !file.exists() || file.length() <= 0) {
                        response = createDefault(context);
                    } else {
                        InputStream inputStream;
                        // If the file cannot be opened after the existence check, the raw default
                        // portrait stream is used instead.
                        try {
                            inputStream = new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            inputStream = context.getResources().openRawResource(R.raw.rce_default_portrait);
                        }
                        // The open file stream becomes the response body.
                        response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                    }
                } else {
                    LogUtil.i(TAG, "getPortraitUrl isEmpty:" + loginName + ", staffInfo:" + staffInfo.toString());
                    String avatarPath = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
                    if (TextUtils.isEmpty(avatarPath)) {
                        response = createDefault(context);
                    } else {
                        if (avatarPath.startsWith("file://")){
                            avatarPath = avatarPath.substring(7);
                        }
                        File file = new File(avatarPath);
                        if (file.exists() && file.length() > 0) {
                            InputStream inputStream;
                            try {
                                inputStream = new FileInputStream(file);
                            } catch (Exception e) {
                                inputStream = context.getResources().openRawResource(R.raw.rce_default_portrait);
                            }
                            response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                        } else {
                            response = createDefault(context);
                        }
                    }
                }
            }
        } else {
            response = createDefault(context);
        }
        return response;
    }

    /**
     * Opens the bundled default portrait resource as a fresh stream for each response.
     */
    private WebResourceResponse createDefault(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.rce_default_portrait);
        return new WebResourceResponse(mimeType, "UTF-8", inputStream);
    }
}
