package com.evletix.yxtp.engine;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.utils.GroupCreateUtil;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupInviteInfo;
import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.MomentPublishActivity;
import com.evletix.yxtp.net.LayoutRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ShareMessage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class H5ApiEngine {
    private WebCall webCall;

    class JsParam {
        String callback;
        JSONObject param;
    }

    @JavascriptInterface
    public void share(String param) {
        try {
            LogUtil.d("H5-Api", "share(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (jsParam.param == null) {
                missingParameters("share", jsParam.callback, "param");
                return;
            }
            //回调
            BaseCallback callback = null;
            if (!TextUtils.isEmpty(jsParam.callback)) {
                callback = new BaseCallback() {
                    @Override
                    public void success(Object obj) {
                        webCall.call(jsParam.callback, getSuccessCallback());
                        ToastUtil.showToast(webCall.getContext(), R.string.meeting_share_success);
                    }
                    @Override
                    public void faild(BaseCallback.FaildMsg faild) {
                        LogUtil.e("H5-Api", faild.toString());
                        webCall.call(jsParam.callback, getFaildCallback(faild.getCode(), faild.getMsg()));
                        ToastUtil.showToast(webCall.getContext(), R.string.meeting_share_fail);
                    }
                };
            }
            //分享目标：1 聊天，2 朋友圈
            final String to = jsParam.param.optString("to", "");
            //详情、图片
            String info = jsParam.param.optString("info", "");
            String image = jsParam.param.optString("image", "");
            //来源图标和标题
            String fromIcon = jsParam.param.optString("fromIcon", "");
            String fromTitle = jsParam.param.optString("fromTitle", "");
            //修改url路径
            if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
                jsParam.param.put("image", PubConstant.Server.baseUrl + "/xweb" + image);
            }

            //设置默认值
            if (TextUtils.isEmpty(fromIcon) || TextUtils.isEmpty(fromTitle)) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject infoJson = new JSONObject(info);
                    String lightAppCode = infoJson.optString("lightAppCode", "");
                    if (!TextUtils.isEmpty(lightAppCode)) {
                        LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(lightAppCode);
                        if (lightApp != null) {
                            if (TextUtils.isEmpty(fromIcon)) {
                                jsParam.param.put("fromIcon", PubConstant.Server.baseUrl + "/xweb" + lightApp.getIconAddressBig());
                            }
                            if (TextUtils.isEmpty(fromTitle)) {
                                jsParam.param.put("fromTitle", lightApp.getLightAppName());
                            }
                        }
                    }
                }
            }

            //分享给聊天
            if ("1".equals(to)) {
                if (RceApp.imLogined) {
                    ShareMessage shareMessage = ShareMessage.obtain(jsParam.param.toString());
                    Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE, shareMessage);
                    ForwardActivity.startShareForward(webCall.getContext(), true, false, message, callback);
                } else {
                    ToastUtil.showToast(webCall.getContext(), R.string.msg_im_un_login);
                }
                return;
            }

            //分享到朋友圈
            if ("2".equals(to)) {
                MomentPublishActivity.startSahre(webCall.getContext(), jsParam.param.toString(), callback);
                return;
            }

            //非法参数
            illegalParameters("share", jsParam.callback, "param.to");

        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 获取当前用户选择的布局（未选择时用第一个）
     */
    @JavascriptInterface
    public void getLayout(String param) {
        try {
            LogUtil.d("H5-Api", "getLayout(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getLayout", jsParam.callback, "callback");
                return;
            }

            if (WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success) {
                LayoutRes.Layout[] layouts = WorkEngine.getLayoutData();
                if (layouts != null && layouts.length > 0) {
                    LayoutRes.Layout currentLayout = layouts[0];
                    //获取选择的布局
                    String layoutIdString = SharedPrefsHelper.get("WorkLayoutId", "");
                    if (!TextUtils.isEmpty(layoutIdString) && layouts.length > 1) {
                        for (LayoutRes.Layout layout : layouts) {
                            if (layoutIdString.equals("" + layout.getLayoutId())) {
                                currentLayout = layout;
                                break;
                            }
                        }
                    }

                    //复制单独一份
                    String jsonLayout = new Gson().toJson(currentLayout);
                    LayoutRes.Layout handleLayout = new Gson().fromJson(jsonLayout, LayoutRes.Layout.class);
                    List<LayoutRes.Module> modules = new ArrayList<>();
                    // 裁剪
                    for (LayoutRes.Module module : handleLayout.getModuleList()) {
                        if (module.getPublicFlag() != 0) {
                            modules.add(module);
                            if (module.getLightAppList() != null) {
                                List<LayoutRes.LightApp> lightApps = new ArrayList<>();
                                for (LayoutRes.LightApp lightApp : module.getLightAppList()) {
                                    if (lightApp != null) {
                                        if (!WorkEngine.isPublic(lightApp) && !WorkEngine.isInvisible(lightApp)) {
                                            lightApp.setAddress("");
                                            lightApps.add(lightApp);
                                        }
                                    }
                                }
                                LayoutRes.LightApp[] lightAppArray = new LayoutRes.LightApp[lightApps.size()];
                                lightApps.toArray(lightAppArray);
                                module.setLightAppList(lightAppArray);
                            }
                        }
                    }
                    //返回（模块列表是 JSON 数组）
                    String jsonModules = new Gson().toJson(modules);
                    LogUtil.d("H5-Api", jsonModules);
                    webCall.call(jsParam.callback, getSuccessCallback(new JSONArray(jsonModules)));
                    return;
                }
            }

            //返回结果
            webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 获取当前用户选择的布局指定模块数据
     */
    @JavascriptInterface
    public void getModule(String param) {
        try {
            LogUtil.d("H5-Api", "getModule(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getModule", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getModule", jsParam.callback, "param");
                return;
            }
            String moduleCode = jsParam.param.optString("moduleCode", "");
            if (TextUtils.isEmpty(moduleCode)) {
                illegalParameters("getModule", jsParam.callback, "param.moduleCode");
                return;
            }

            //查找指定module
            boolean isReturn = false;
            if (WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success) {
                LayoutRes.Layout[] layouts = WorkEngine.getLayoutData();
                if (layouts != null && layouts.length > 0) {
                    LayoutRes.Layout currentLayout = layouts[0];
                    //获取选择的布局
                    String layoutIdString = SharedPrefsHelper.get("WorkLayoutId", "");
                    if (!TextUtils.isEmpty(layoutIdString) && layouts.length > 1) {
                        for (LayoutRes.Layout layout : layouts) {
                            if (layoutIdString.equals("" + layout.getLayoutId())) {
                                currentLayout = layout;
                                break;
                            }
                        }
                    }

                    //复制单独一份
                    String jsonLayout = new Gson().toJson(currentLayout);
                    LayoutRes.Layout handleLayout = new Gson().fromJson(jsonLayout, LayoutRes.Layout.class);

                    for (LayoutRes.Module module : handleLayout.getModuleList()) {
                        if (module.getPublicFlag() != 0 && moduleCode.equalsIgnoreCase(module.getModuleCode())) {
                            //裁剪
                            if (module.getLightAppList() != null) {
                                List<LayoutRes.LightApp> lightApps = new ArrayList<>();
                                for (LayoutRes.LightApp lightApp : module.getLightAppList()) {
                                    if (lightApp != null) {
                                        if (!WorkEngine.isPublic(lightApp) && !WorkEngine.isInvisible(lightApp)) {
                                            lightApp.setAddress("");
                                            lightApps.add(lightApp);
                                        }
                                    }
                                }
                                LayoutRes.LightApp[] lightAppArray = new LayoutRes.LightApp[lightApps.size()];
                                lightApps.toArray(lightAppArray);
                                module.setLightAppList(lightAppArray);
                            }
                            //返回
                            String jsonLayoutModule = new Gson().toJson(module);
                            LogUtil.d("H5-Api", jsonLayoutModule);
                            webCall.call(jsParam.callback, getSuccessCallback(new JSONObject(jsonLayoutModule)));
                            isReturn = true;
                            break;
                        }
                    }
                }
            }

            //返回结果
            if (!isReturn) {
                webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 获取指定轻应用
     */
    @JavascriptInterface
    public void getLightApp(String param) {
        try {
            LogUtil.d("H5-Api", "getLightApp(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getLightApp", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getLightApp", jsParam.callback, "param");
                return;
            }

            String appCode = jsParam.param.optString("appCode", "");
            if (TextUtils.isEmpty(appCode)) {
                illegalParameters("getLightApp", jsParam.callback, "param.appCode");
                return;
            }

            if (WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success) {
                //查找当前应用
                LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(appCode);
                if (lightApp == null) {
                    webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
                    return;
                } else {
                    String jsonLightApp = new Gson().toJson(lightApp);
                    LayoutRes.LightApp handleLightApp = new Gson().fromJson(jsonLightApp, LayoutRes.LightApp.class);
                    handleLightApp.setAddress("");
                    String jsonCommonLightApp = new Gson().toJson(handleLightApp);
                    LogUtil.d("H5-Api", jsonCommonLightApp);
                    //返回
                    webCall.call(jsParam.callback, getSuccessCallback(new JSONObject(jsonCommonLightApp)));
                    return;
                }
            }

            //返回结果
            webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前用户语言
     */
    @JavascriptInterface
    public void getLanguage(String param) {
        try {
            LogUtil.d("H5-Api", "getLanguage(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getLanguage", jsParam.callback, "callback");
                return;
            }
            String language = LanguageUtil.getAppLanguage();
            if ("zh_TW".equals(language)) {
                language = "zh_HK";
            } else if ("en".equals(language)) {
                language = "en_US";
            }

            JSONObject result = new JSONObject();
            result.put("language", language);
            webCall.call(jsParam.callback, getSuccessCallback(result));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 创建群组
     */
    @JavascriptInterface
    public void createGroup(String param) {
        try {
            LogUtil.d("H5-Api", "createGroup(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("createGroup", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("createGroup", jsParam.callback, "param");
                return;
            }
            final JSONArray jsonArray = jsParam.param.optJSONArray("members");
            final String groupName = jsParam.param.optString("groupName");
            if (jsonArray == null || jsonArray.length() == 0) {
                illegalParameters("createGroup", jsParam.callback, "param.members");
                return;
            }
            if (!TextUtils.isEmpty(groupName) && groupName.length() > 16) {
                illegalParameters("createGroup", jsParam.callback, "param.groupName");
                return;
            }
            List<String> emailList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            if (emailList == null || emailList.size() < 3 || emailList.size() > 200) {
                illegalParameters("createGroup", jsParam.callback, "param.members");
                return;
            }
            SqliteTask.getInstance().searchStaffIdListByEmails(emailList, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> map) {
                    ArrayList<String> staffIds = new ArrayList<>(map.values());
                    GroupCreateUtil groupCreateUtil = new GroupCreateUtil(webCall.getContext());
                    groupCreateUtil.setGroupName(groupName);
                    groupCreateUtil.setStaffIds(staffIds);
                    groupCreateUtil.setDepartIds(null);
                    groupCreateUtil.isShowError(false);
                    groupCreateUtil.setCallback(new GroupCreateUtil.GroupCreateCallback() {
                        @Override
                        public void onSuccess(String groupId, String groupName) {
                            try {
                                JSONObject result = new JSONObject();
                                result.put("groupId", groupId);
                                result.put("groupName", groupName);
                                webCall.call(jsParam.callback, getSuccessCallback(result));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            LogUtil.e("H5-Api", "createGroup failed, error : " + error);
                            webCall.call(jsParam.callback, getFaildCallback(1, error));
                        }
                    });
                    groupCreateUtil.startCreateGroup();
                }
            });
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    @JavascriptInterface
    public void openGroupChat(String param) {
        try {
            LogUtil.d("H5-Api", "openGroupChat(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("openGroupChat", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("openGroupChat", jsParam.callback, "param");
                return;
            }
            final String groupId = jsParam.param.optString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                illegalParameters("openGroupChat", jsParam.callback, "param.groupId");
                return;
            }
            showLoadingDialog(webCall.getContext().getResources().getString(R.string.progress_dialog_loading));
            GroupTask.getInstance().getGroupInfoFromServer(groupId, new SimpleResultCallback<GroupInfo>() {
                @Override
                public void onSuccessOnUiThread(GroupInfo groupInfo) {
                    hideLoadingDialog();
                    if (groupInfo == null) {
                        webCall.call(jsParam.callback, getFaildCallback(1,  RceErrorCode.GROUP_NOT_FOUND.getMessage()));
                    } else {
                        webCall.call(jsParam.callback, getSuccessCallback());
                        IMTask.IMKitApi.startGroupChat(webCall.getContext(), groupId, groupInfo.getName());
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    hideLoadingDialog();
                    webCall.call(jsParam.callback, getFaildCallback(1, errorCode.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void addGroupMembers(String param) {
        try {
            LogUtil.d("H5-Api", "addGroupMembers(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("addGroupMembers", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("addGroupMembers", jsParam.callback, "param");
                return;
            }
            final String groupId = jsParam.param.optString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                illegalParameters("addGroupMembers", jsParam.callback, "param.groupId");
                return;
            }
            final JSONArray jsonArray = jsParam.param.optJSONArray("members");
            if (jsonArray == null || jsonArray.length() == 0) {
                illegalParameters("addGroupMembers", jsParam.callback, "param.members");
                return;
            }
            List<String> emailList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            showLoadingDialog(webCall.getContext().getResources().getString(R.string.progress_dialog_loading));
            SqliteTask.getInstance().searchStaffIdListByEmails(emailList, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> map) {
                    ArrayList<String> staffIds = new ArrayList<>(map.values());
                    GroupTask.getInstance().addMemberToGroup(groupId, staffIds, new SimpleResultCallback<GroupInviteInfo>() {
                        @Override
                        public void onSuccessOnUiThread(GroupInviteInfo groupInviteInfo) {
                            hideLoadingDialog();
                            try {
                                String msg = "";
                                if (groupInviteInfo.getNeedJoinPermit()) {
                                    msg = webCall.getContext().getResources().getString(R.string.rce_group_add_member_invite_sent);
                                }
                                JSONObject result = new JSONObject();
                                result.put("msg", msg);
                                webCall.call(jsParam.callback, getSuccessCallback(result));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            LogUtil.e("H5-Api", "addGroupMembers failed, error : " + errorCode.toString());
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getFaildCallback(1, errorCode.getMessage()));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
