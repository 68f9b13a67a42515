/*
 * Provides a single shared task that uploads and downloads media files and queries app version
 * information, sending every request through the HTTP helper of taskDispatcher. An upload runs as
 * a chain: it first fetches a media token, then posts the file to a custom upload URL or to the
 * server named by the token, then builds the final file URL from the response JSON or the download
 * base. onInit copies the configured maximum media size into the IM kit configuration. Results and
 * failures are forwarded to caller-supplied callbacks.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.AppVersionInfo;
import cn.rongcloud.rce.lib.model.MediaTokenInfo;
import cn.rongcloud.rce.lib.model.PinResultCallBack;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.HistoryVersionInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.ProgressCallback;

import io.rong.imkit.RongConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ThemeTask extends ITask {
    /**
     * The %d is filled by getAppVersion; for example, version 42 gives
     * "/appversion?platform=android&&version_code=42".
     */
    private static final String APP_VERSION = "/appversion?platform=android&&version_code=%d";
    private static final String APP_VERSION_ALL = "/appversion/all?platforms=android";
    private static final String USER_GET_MEDIA_TOKEN = "/user/get_image_token";

    private ThemeTask() {
    }

    /**
     * The holder-class idiom defers creation until the first call, and JVM class initialisation
     * guarantees that only one instance is built.
     */
    public static ThemeTask getInstance() {
        return SingleTonHolder.sIns;
    }

    @Override
    public void onLoginSuccess(String token, StaffInfo currentUser) {

    }

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // The kit's file size limit is kept in line with the media server's configured maximum. It
        // is set once here, at init time.
        int maxSize = FeatureConfigManager.getInstance().getMediaServerInfo().getMaxSize();
        RongConfigurationManager.getInstance().setFileMaxSize(context, maxSize);
    }

    public void cancelRequest(String tag) {
        taskDispatcher.getHttpClientHelper().cancelRequest(tag);
    }

    /**
     * Adapts the helper's success, failure and progress callbacks to the single PinResultCallBack.
     * Every path calls it without a null check, so it must be non-null.
     */
    public void downloadFile(String path, String filePath, final PinResultCallBack PinResultCallBack) {

        taskDispatcher.getHttpClientHelper().downloadFile(path, filePath, null, new HttpClientHelper.Callback() {
            @Override
            public void onSuccess(Object result) {
                PinResultCallBack.onSuccess();
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                PinResultCallBack.onFail(errorCode);
            }
        }, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                PinResultCallBack.onProgress(progress);
            }
        });
    }

    public void uploadFile(final File file, SimpleResultCallback<String> callback) {
        // Defaults the upload type to image, so the helper receives "image_jpeg".
        uploadFile(file, MediaType.FILE_IMAGE.getName(), callback);
    }

    public void uploadFile(final File file, String fileType, final SimpleResultCallback<String> callback) {
        // Fails synchronously, before any network request, when the file is null or missing.
        if (file == null || !file.exists())
            throw new IllegalArgumentException(file + " file does not exist");

        getMediaToken(new HttpClientHelper.Callback<MediaTokenInfo>() {
            @Override
            public void onSuccess(final MediaTokenInfo result) {
                String customServerUrl = FeatureConfigManager.getInstance().getMediaServerInfo().getUploadUrls();
                // A configured upload URL takes precedence; otherwise the host comes from the
                // token response and is reached over https.
                String url = TextUtils.isEmpty(customServerUrl) ?
                        "https://" + result.getServer() : customServerUrl;

                // The server receives the token, the file name as the key, and the file itself.
                Map params = new HashMap<>();
                params.put("token", result.getToken());
                params.put("key", file.getName());
                params.put("file", file);

                String fileName = file.getAbsolutePath();

                taskDispatcher.getHttpClientHelper().uploadFile(fileName, url, params, fileType, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onFail(RceErrorCode.NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status is mapped to an error code through
                        // RceErrorCode.valueOf. The response is closed before the callback runs,
                        // because the body is never read on this path.
                        if (!response.isSuccessful()) {
                            response.close();
                            if (callback != null)
                                callback.onFail(RceErrorCode.valueOf(response.code()));
                            return;
                        }
                        // On success the body is read fully as text and then parsed by
                        // getUploadedUrl.
                        String data = response.body().string();
                        String customDownloadUrl = FeatureConfigManager.getInstance().getMediaServerInfo().getDownloadUrls();
                        String downloadUrl = TextUtils.isEmpty(customDownloadUrl) ?
                                "http://" + result.getDomain() : customDownloadUrl;
                        final String url = getUploadedUrl(downloadUrl, file.getName(), data);
                        if (callback != null)
                            callback.onSuccess(url);

                        RceLog.d(TAG, "uploaded: " + url);
                    }
                }, null);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null)
                    callback.onFail(errorCode);
            }
        });
    }

    /**
     * A thin forwarder for the token request. The callback must be non-null because both branches
     * call it directly.
     */
    private void getMediaToken(final HttpClientHelper.Callback<MediaTokenInfo> callback) {
        taskDispatcher.getHttpClientHelper().get(USER_GET_MEDIA_TOKEN, new HttpClientHelper.Callback<MediaTokenInfo>() {
            @Override
            public void onSuccess(MediaTokenInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    private String getUploadedUrl(String url, String name, String data) {
        if (!"/".equals(url.substring(url.length() - 1))) {
            url += "/";
        }
        String uploadedUrl = null;
        // Empty data skips parsing, and the result falls back to base plus file name.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                JSONObject rcUrl = json.getJSONObject("rc_url");
                int type = rcUrl.getInt("type");
                // path is assigned only after type is read, so a missing "rc_url", "type" or
                // "path" leaves uploadedUrl null.
                uploadedUrl = rcUrl.getString("path");

                if (type != 1)
                    uploadedUrl = url + uploadedUrl;
            } catch (Exception e) {
                RceLog.i(TAG, "not private cloud : " + data);
            }
        }
        if (uploadedUrl == null)
            uploadedUrl = url + name;
        return uploadedUrl;
    }

    public void getAppVersion(final int currentVersion, final SimpleResultCallback<AppVersionInfo> callback) {
        // The request is started on the dispatcher's work handler rather than on the caller's
        // thread. getHistoryVersionList calls the helper directly instead.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Uses the default locale for the format; only an integer is inserted.
                String url = String.format(Locale.getDefault(), APP_VERSION, currentVersion);
                taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<AppVersionInfo>() {
                    @Override
                    public void onSuccess(AppVersionInfo result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        callback.onFail(errorCode);
                    }
                });
            }
        });
    }

    public void getHistoryVersionList(final SimpleResultCallback<HistoryVersionInfo> callback) {
        // Fetches the version list for the Android platform. The callback must be non-null.
        taskDispatcher.getHttpClientHelper().get(APP_VERSION_ALL,
                new HttpClientHelper.Callback<HistoryVersionInfo>() {
                    @Override
                    public void onSuccess(HistoryVersionInfo result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        callback.onFail(errorCode);
                    }
                });
    }

    /**
     * The JVM loads this class only when getInstance first reads sIns.
     */
    private static class SingleTonHolder {
        private static ThemeTask sIns = new ThemeTask();
    }

    /**
     * Maps a numeric media code to the type string that is passed to the upload helper as
     * fileType.
     */
    private enum MediaType {
        //图片
        FILE_IMAGE(1, "image_jpeg"),
        //语音
        FILE_AUDIO(2, "audio_amr"),
        //视频
        FILE_VIDEO(3, "video_3gpp"),
        //普通文件
        FILE_TEXT_PLAIN(4, "text_plain");

        /**
         * These initial values are always overwritten by the constructor.
         */
        private int value = 1;
        private String name = "";

        private MediaType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Looks up a type by its numeric code, checking the constants in declaration order. An
         * unknown code falls back to FILE_TEXT_PLAIN, so 2 gives FILE_AUDIO and 9 gives
         * FILE_TEXT_PLAIN.
         */
        public static MediaType setValue(int value) {
            for (MediaType mediaType : MediaType.values()) {
                if (value == mediaType.getValue()) {
                    return mediaType;
                }
            }
            return FILE_TEXT_PLAIN;
        }
    }

}
