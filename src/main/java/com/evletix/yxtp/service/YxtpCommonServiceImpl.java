/*
 * Implements the shared service interface that other modules call to reach this module's light
 * apps, network clients, current-user data, file opening, cloud document upload records, QR code
 * handling and user hidden info. Most methods delegate to WorkEngine, LogicEngine, the Retrofit
 * holders or the database managers, and adapt their callbacks, often turning a typed result into a
 * JSON string with GSonUtil before passing it to the caller's BaseCallback. File opening runs from
 * openFile into openFilePreView. That method routes by extension to one of four paths: a
 * copy-then-open path for apk, the image viewer, the video player, or the generic preview screen.
 * openFileBySystem hands a file to whichever external app accepts ACTION_VIEW. The class holds no
 * state beyond its log tag.
 */
package com.evletix.yxtp.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.qrcode.QrCodeDetailActivity;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.FilePreviewActivity;
import com.evletix.yxtp.activity.ImageViewerActivity;
import com.evletix.yxtp.activity.VideoPlayerActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.activity.file.CopyFileAsyncTask;
import com.evletix.yxtp.db.manager.RongUserConfigManager;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.NetApi;
import com.evletix.yxtp.tpuri.TpUriManager;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.TpUri;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ShareMessage;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YxtpCommonServiceImpl implements IYxtpCommonService {

    private static final String TAG = "YxtpCommonServiceImpl";

    @Override
    public boolean isLightAppExist(String lightAppCode) {
        // An app counts as present exactly when WorkEngine's lookup returns a non-null entry for
        // the code.
        return WorkEngine.getLightAppByCode(lightAppCode) != null;
    }

    @Override
    public String getLightAppNameByCode(String lightAppCode) {
        // The app is looked up twice, once in the existence check and once for the name; an
        // unknown code gives an empty string rather than null.
        if (isLightAppExist(lightAppCode)) {
            return WorkEngine.getLightAppByCode(lightAppCode).getLightAppName();
        } else {
            return "";
        }
    }

    @Override
    public <T> T createNetService(Class<T> clazz) {
        // Builds a client for the given Retrofit interface from the Retrofit instance held by Api.
        return Api.getRetrofit().create(clazz);
    }

    @Override
    public <T> T createUnSafeNetService(Class<T> clazz) {
        // Same as createNetService, but the Retrofit instance comes from the NetApi singleton, so
        // any difference between the two lies in how Api and NetApi build theirs.
        return NetApi.getInstance().getRetrofit().create(clazz);
    }

    @Override
    public void shareMeeting(final Context context, String meetingId, int customType) {
        String lightAppCode = PubConstant.AppCode.cloudMeeting;
        // customType 1 selects the cloudMeetingPA app; every other value, including 0, keeps
        // cloudMeeting.
        if (customType == 1) {
            lightAppCode = PubConstant.AppCode.cloudMeetingPA;
        }
        try {
            JSONObject meetingMsg = new JSONObject();
            // The sender name comes from Rong's user cache for the current IM user; if that lookup
            // gives null, getName throws, the catch below only logs, and nothing is shared.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
            meetingMsg.put("title", String.format(context.getResources().getString(R.string.meeting_share_title), userInfo.getName()));
            // This variant fills detail from meeting_current_share_detail, while
            // createMeetingMessage uses meeting_share_detail; both format in the meeting id.
            meetingMsg.put("detail", String.format(context.getResources().getString(R.string.meeting_current_share_detail), meetingId));
            JSONObject info = new JSONObject();
            info.put("lightAppCode", lightAppCode);
            // params is the route the light app opens, e.g. meetingId 123 gives
            // index.html#/?roomID=123.
            info.put("params", "index.html#/?roomID=" + meetingId);
            meetingMsg.put("info", info);

            //增加应用的图标和名称
            LayoutRes.LightApp app = WorkEngine.getLightAppByCode(lightAppCode);
            // fromIcon and fromTitle are added only when WorkEngine knows the app; otherwise the
            // card goes out without them.
            if (app != null) {
                // The icon URL is the server base URL, then /xweb, then the app's big icon path.
                meetingMsg.put("fromIcon", PubConstant.Server.baseUrl + "/xweb" + app.getIconAddressBig());
                meetingMsg.put("fromTitle", app.getLightAppName());
            }

            // The login check comes after the card is built; without an IM login the user only
            // sees a toast and no forward screen opens.
            if (!RceApp.imLogined) {
                ToastUtil.showToast(context, R.string.msg_im_un_login);
                return;
            }

            // The JSON travels as a ShareMessage inside a private-conversation Message whose
            // target id is left null here.
            Message m = Message.obtain(null, Conversation.ConversationType.PRIVATE, ShareMessage.obtain(meetingMsg.toString()));


            ForwardActivity.startShareForward(context, true, false, m,new BaseCallback() {
                @Override
                public void success(Object o) {
                    ToastUtil.showToast(context,R.string.meeting_share_success);
                }

                @Override
                public void faild(FaildMsg msg) {
                    ToastUtil.showToast(context,R.string.meeting_share_fail);
                }
            });

        } catch (Exception e) {
            LogUtil.exception(e);
        }

    }

    @Override
    public JSONObject createMeetingMessage(Context context, String meetingId, int customType) {
        String lightAppCode = PubConstant.AppCode.cloudMeeting;
        if (customType == 1) {
            lightAppCode = PubConstant.AppCode.cloudMeetingPA;
        }
        try {
            JSONObject meetingMsg = new JSONObject();
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
            meetingMsg.put("title", String.format(context.getResources().getString(R.string.meeting_share_title), userInfo.getName()));
            meetingMsg.put("detail", String.format(context.getResources().getString(R.string.meeting_share_detail), meetingId));
            JSONObject info = new JSONObject();
            info.put("lightAppCode", lightAppCode);
            info.put("params", "index.html#/?roomID=" + meetingId);
            meetingMsg.put("info", info);

            //增加应用的图标和名称
            LayoutRes.LightApp app = WorkEngine.getLightAppByCode(lightAppCode);
            if (null != app) {
                meetingMsg.put("fromIcon", PubConstant.Server.baseUrl + "/xweb" + app.getIconAddressBig());
                meetingMsg.put("fromTitle", app.getLightAppName());
            }
            return meetingMsg;
        } catch (Exception e) {
            LogUtil.exception(e);
            return null;
        }
    }

    @Override
    public void openLightAppByCode(Context context, String lightAppCode, final String extra, final BaseCallback callback) {
        // The caller's callback may be null; on success it receives the LightApp as a JSON string,
        // and failures are forwarded unchanged.
        WorkEngine.openLightAppByCode(context, lightAppCode, extra, new BaseCallback<LayoutRes.LightApp>() {
            @Override
            public void success(LayoutRes.LightApp lightApp) {
                if (callback != null) {
                    // the light app is handed back as a json string
                    callback.success(GSonUtil.get().toJson(lightApp));
                }

            }

            @Override
            public void faild(FaildMsg msg) {
                if (callback != null) {
                    callback.faild(msg);
                }
            }
        });
    }

    @Override
    public String getUserId() {
        // The user id exposed here is the HR code from LogicEngine, not the Rong IM user id.
        return LogicEngine.getMyHrCode();
    }

    @Override
    public String getUserName() {
        return LogicEngine.getMyName();
    }

    @Override
    public String getUserAvatar() {
        // Null when CacheTask returns no staff info for the current user.
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            return staffInfo.getPortraitUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean isRongUserSearchEnable() {
        // Search is disabled only for users for whom LogicEngine.isCXOutworker reports true.
        return !LogicEngine.isCXOutworker();
    }

    @Override
    public void openFile(Context context, String fileId, String token, String realPath, String fileName, BaseCallback callback) {
        // The short form skips the existence and isFalconOpt checks of the long form and always
        // uses in-app preview, with sharing off, an empty extra string and extended operations
        // off.
        openFilePreView(context, fileId, token, realPath, fileName, false, "", false, callback);
    }

    /**
     * 打开本地文件(支持预览)
     *
     * @param context              上下文
     * @param fileId               文件id
     * @param token                token
     * @param realPath             文件的真实路径
     * @param fileName             文件名
     * @param isFalconOpt          是否在应用内预览，否则交给系统打开
     * @param fileShared           传给预览页面的共享标记
     * @param fileExt              传给预览页面的附加参数
     * @param supportExtendOperate 传给预览页面的扩展操作标记
     * @param callback             回调
     */
    @Override
    public void openFile(Context context, String fileId, String token, String realPath, String fileName, boolean isFalconOpt, boolean fileShared, String fileExt, boolean supportExtendOperate, BaseCallback callback) {
        // A missing file is only logged; the callback is not invoked in that case.
        File file = new File(realPath);
        if (file.exists()) {
            // isFalconOpt true keeps the file inside the app's viewers; false hands it straight to
            // an external app.
            if (isFalconOpt) {
                openFilePreView(context, fileId, token, realPath, fileName, fileShared, fileExt, supportExtendOperate, callback);
            } else {
                openFileBySystem(context, file);
            }
        } else {
            LogUtil.e(TAG, "open file is fail, file is miss");
        }
    }

    /**
     * Chooses a viewer for an existing local file, in the order apk, image, audio/video, generic
     * preview; a missing file does nothing.
     */
    private void openFilePreView(Context context, String fileId, String token, String realPath, String fileName, boolean fileShared, String fileExt, boolean supportExtendOperate, BaseCallback callback) {
        try {
            File file = new File(realPath);
            if (file.exists()) {
                String ext = FileUtil.getFileType(realPath);
                // An unknown type becomes the empty string, so the contains and isSupportImage
                // checks below never see null.
                if (ext == null) {
                    ext = "";
                }
                String name;
                // A blank display name falls back to the file's own name on disk.
                if (TextUtils.isEmpty(fileName)) {
                    name = file.getName();
                } else {
                    name = fileName;
                }

                // Extensions that must be copied before opening; the list currently holds only
                // apk.
                ArrayList<String> appArrays = new ArrayList<String>() {
                    {
                        add("apk");
                    }
                };

                if (appArrays.contains(ext)) {
                    // The apk is first copied by CopyFileAsyncTask, and the system is given the
                    // copy; a copy failure shows the task's message as a toast.
                    new CopyFileAsyncTask(context, realPath, new BaseCallback<File>() {
                        @Override
                        public void success(File file) {
                            openFileBySystem(context, file);

                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            ToastUtil.showToast(context, msg.getMsg());

                        }
                    }).execute("");
                } else if (ImageUtil.isSupportImage(ext)) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(realPath);
                    // The viewer gets a one-item list, opened at index 0.
                    ImageViewerActivity.start(context, 0, paths, name, false, fileShared, fileExt, supportExtendOperate);
                } else if (FileUtil.isSupportAudioVideo(name)) {
                    // Only the path and the shared flag reach the player; fileExt and
                    // supportExtendOperate are not passed on.
                    VideoPlayerActivity.start(context, realPath, fileShared);
                } else {
                    // Preview success is ignored; a failure is re-wrapped with code 1 and the
                    // original message before reaching the caller's callback.
                    FilePreviewActivity.start(context, fileId, token, realPath, name, fileShared, fileExt, supportExtendOperate, new BaseCallback() {
                        @Override
                        public void success(Object o) {

                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            if (callback != null) {
                                FaildMsg faildMsg = new FaildMsg(1, msg.getMsg());
                                callback.faild(faildMsg);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception while routing or starting a screen is logged, and the caller's
            // callback is not called.
            LogUtil.exception(e);
        }

    }

    /**
     * NEW_TASK lets the activity start from a non-activity Context, and the read-grant flag lets
     * the receiving app read the Uri from FileUtil.getUri.
     */
    private void openFileBySystem(Context context, File file) {
        String type = FileUtil.getFileType(file);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileUtil.getUri(context, file);
        intent.setDataAndType(uri, type);
        // If no app can handle the Uri and type, nothing starts and no error is reported.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 共享文件到云文档
     * 把文件添加到云文档的上传记录
     *
     * @param context     上下文,
     * @param filePath    文件的物理路径
     * @param fileName    文件名
     * @param mineType    文件类型
     * @param baseCallback 分享完成回调
     */
    @Override
    public void shareFileToYundoc(Context context, String filePath, String fileName, String mineType, BaseCallback baseCallback) {
        // A missing source file ends with a toast, and the callback is never called.
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToast(context, R.string.cloud_file_upload_file_no_exists);
            return;
        }
        // A given MIME type is used as is; an empty one is derived from the file's absolute path.
        String fileMineType = TextUtils.isEmpty(mineType) ? FileUtil.getFileType(file.getAbsolutePath()) : mineType;
        //增加上传记录
        YundocFileUploadManager.getInstance(context).saveUploadEntityByFilePath("root", filePath, fileName, fileMineType, new BaseCallback<String>() {
            @Override
            public void success(String s) {
                // The record is saved under the root folder. With a callback, success passes it an
                // empty string; without one, the user gets a toast naming the cloud document app.
                if (baseCallback != null) {
                    baseCallback.success("");
                } else {
                    LayoutRes.LightApp app = WorkEngine.getLightAppByCode(PubConstant.AppCode.yundoc);
                    String defaultTitle = context.getResources().getString(R.string.cloud_file_my_title);
                    // Falls back to the default title when the app is unknown or its name is
                    // empty.
                    String title = app != null && !TextUtils.isEmpty(app.getLightAppName()) ? app.getLightAppName() : defaultTitle;
                    String string = context.getResources().getString(R.string.cloud_file_upload_file_upload_added, title);
                    ToastUtil.showToast(context, string);
                }
            }

            // A failed save reaches neither the callback nor a toast.
            @Override
            public void faild(FaildMsg msg) {

            }
        });
    }

    /**
     * 查看二维码地址
     */
    @Override
    public void getQrCodeContent(final Context context, String key, final BaseCallback callback) {
        // With no callback there is nothing to report to, so the lookup is skipped; an empty key
        // fails at once with code 1.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            callback.faild(new BaseCallback.FaildMsg(1, "empty key"));
            return;
        }
        LogicEngine.getQrCodeContent(key, new BaseCallback<BaseRes>() {
            @Override
            public void success(BaseRes baseRes) {
                // Only the response's data part is handed back, serialised to JSON.
                callback.success(GSonUtil.get().toJson(baseRes.getData()));
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    /**
     * 打开二维码
     */
    @Override
    public void handleQrCodeResult(Context context, String content, BaseCallback baseCallback) {
        // Content must be a JSON object. Without a result array the action-based format applies,
        // and with one the older list format applies. Unparseable content is only printed as a
        // stack trace.
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray array = jsonObject.optJSONArray("result");
            //新格式
            if (array == null) {
                String action = jsonObject.optString("action");
                // webLink opens an in-app page only for URLs starting with http in any case;
                // anything else, including an empty url, is shown raw on the detail screen.
                if ("webLink".equalsIgnoreCase(action)) {
                    String link = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(link) && link.toLowerCase().startsWith("http")) {
                        WebActivity.startLink(context, link, "");
                    } else {
                        QrCodeDetailActivity.start(context, link);
                    }
                } else if ("lightApp".equalsIgnoreCase(action)) {
                    // The lightApp action opens the app by code with params; success is silent,
                    // and a failure shows its message as a toast.
                    String code = jsonObject.optString("code");
                    String params = jsonObject.optString("params");
                    WorkEngine.openLightAppByCode(context, code, params, new BaseCallback<LayoutRes.LightApp>() {
                        @Override
                        public void success(LayoutRes.LightApp lightApp) {

                        }

                        @Override
                        public void faild(FaildMsg msg) {
                            ToastUtil.showToast(context, msg.getMsg());
                        }
                    });
                } else {
                    //未识别类型，直接显示原始内容
                    QrCodeDetailActivity.start(context, content);
                }
            } else {
                //老格式
                if (array.length() > 0) {
                    // An empty array does nothing; otherwise only the first element is used, and a
                    // non-string element throws into the catch.
                    String link = (String) array.get(0);
                    // Web links open in WebActivity, tp URIs go to TpUriManager, and anything else
                    // is shown as text.
                    if (PublicUtil.isWebLink(link)) {
                        WebActivity.startLink(context, link, "");
                    } else if (TpUri.isTpUri(link)) {

                        if (link.length() > "tpurl://".length()) {
                            TpUri uri = new TpUri(link);
                            TpUriManager.get().handleLink(context, uri);
                        } else {
                            QrCodeDetailActivity.start(context, link);
                        }
                    } else {
                        QrCodeDetailActivity.start(context, link);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取用户隐藏信息
     */
    @Override
    public void getUserHiddenInfo(Context context, String userId, final BaseCallback baseCallback) {
        // The manager's string result or failure is passed straight through; a null callback is
        // allowed.
        RongUserConfigManager.getInstance(context).getUserHiddenInfo(userId, new BaseCallback<String>() {
            @Override
            public void success(String o) {
                if (baseCallback != null) {
                    baseCallback.success(o);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                if (baseCallback != null) {
                    baseCallback.faild(msg);
                }
            }
        });
    }
}
