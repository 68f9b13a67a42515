package com.evletix.yxtp.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.CutoutUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.recognizer.VoiceConvertTextActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.VoicePrintActivity;
import com.evletix.yxtp.callback.IStatusBarStyle;
import com.evletix.yxtp.entity.StatusBarStyle;
import com.evletix.yxtp.h5.audio.AudioManager;
import com.evletix.yxtp.h5.audio.IRecordCallback;
import com.evletix.yxtp.net.JSSDK;
import com.evletix.yxtp.util.YxtpSp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ApiEngine {

    private WebCall webCall;

    class JsParam {
        String callback;
        JSONObject param;
    }

    @JavascriptInterface
    public void deleteGroupMembers(String json) {
        try {
            LogUtil.d("H5-Api", "deleteGroupMembers(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("deleteGroupMembers", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("deleteGroupMembers", jsParam.callback, "param");
                return;
            }

            final String groupId = jsParam.param.optString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                illegalParameters("deleteGroupMembers", jsParam.callback, "param.groupId");
                return;
            }
            JSONArray jsonArray = jsParam.param.optJSONArray("members");
            if (jsonArray == null || jsonArray.length() == 0) {
                illegalParameters("deleteGroupMembers", jsParam.callback, "param.members");
                return;
            }
            List<String> members = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            showLoadingDialog(webCall.getContext().getResources().getString(R.string.progress_dialog_loading));
            SqliteTask.getInstance().searchStaffIdListByEmails(members, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> staffIds) {
                    List<String> list = new ArrayList<>(staffIds.values());
                    GroupTask.getInstance().removeMemberFromGroup(groupId, list, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getSuccessCallback());
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getFaildCallback(1, rceErrorCode.getMessage()));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getTicket(String json) {
        try {
            LogUtil.d("H5-Api", "getTicket(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getTicket", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getTicket", jsParam.callback, "param");
                return;
            }
            String system = jsParam.param.optString("system", "");
            if (TextUtils.isEmpty(system)) {
                illegalParameters("getTicket", jsParam.callback, "param.system");
                return;
            }
            String type = jsParam.param.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                illegalParameters("getTicket", jsParam.callback, "param.type");
                return;
            }
            LogicEngine.getTicket(system, type, new BaseCallback<JSSDK.TicketRes>() {
                @Override
                public void success(JSSDK.TicketRes ticketRes) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("ticket", ticketRes.getTicket());
                    } catch (JSONException e) {}
                    webCall.call(jsParam.callback, getSuccessCallback(data));
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    webCall.call(jsParam.callback, getFaildCallback(1, faildMsg.getMsg()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getUserToken(String json) {
        try {
            LogUtil.d("H5-Api", "getUserToken(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getUserToken", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getUserToken", jsParam.callback, "param");
                return;
            }
            String system = jsParam.param.optString("system", "");
            if (TextUtils.isEmpty(system)) {
                illegalParameters("getUserToken", jsParam.callback, "param.system");
                return;
            }
            String type = jsParam.param.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                illegalParameters("getUserToken", jsParam.callback, "param.type");
                return;
            }
            long exp = jsParam.param.optLong("exp", 0L);
            if (exp == 0L) {
                illegalParameters("getUserToken", jsParam.callback, "param.exp");
                return;
            }
            LogicEngine.getUserToken(system, type, exp, new BaseCallback<JSSDK.UserTokenRes>() {
                @Override
                public void success(JSSDK.UserTokenRes userTokenRes) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("token", userTokenRes.getToken());
                    } catch (JSONException e) {}
                    webCall.call(jsParam.callback, getSuccessCallback(data));
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    webCall.call(jsParam.callback, getFaildCallback(1, faildMsg.getMsg()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void speechRecognize(String json) {
        try {
            LogUtil.d("H5-Api", "speechRecognize(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("speechRecognize", jsParam.callback, "callback");
                return;
            }
            VoiceConvertTextActivity.start(webCall.getContext(), new BaseCallback() {
                @Override
                public void success(Object o) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("content", o.toString());
                    } catch (JSONException e) {}
                    webCall.call(jsParam.callback, getSuccessCallback(data));
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    webCall.call(jsParam.callback, getFaildCallback(1, ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startRecord(String json) {
        LogUtil.d("H5-Api", "startRecord(" + json + ")");
        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("startRecord", jsParam.callback, "callback");
            return;
        }

        int maxDuration = 60;
        String type = "amr";
        boolean enableRealTimeVolume = false;
        if (jsParam.param != null) {
            maxDuration = jsParam.param.optInt("maxDuration", 60);
            type = jsParam.param.optString("type", "amr");
            enableRealTimeVolume = jsParam.param.optBoolean("enableRealTimeVolume", false);
        }
        AudioManager.getInstance().start(webCall.getContext(),
                type,
                maxDuration,
                enableRealTimeVolume,
                new IRecordCallback() {
                    @Override
                    public void onError(int code, String message) {
                        webCall.call(jsParam.callback, getFaildCallback(code, message));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAmplitudeChange(int db, int maxAmplitude) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("volume", db);
                        } catch (JSONException e) {}
                        webCall.call(jsParam.callback, getSuccessCallback(data));
                        LogUtil.d("H5-Api", "onAmplitudeChange" + db);
                    }

                    @Override
                    public void onStop(String path, long size, long duration) {
                        LogUtil.d("atto", "onStop | path:" + path + " | size:" + size + " | duration:" + duration);
                        JSONObject data = new JSONObject();
                        try {
                            data.put("path", path);
                            data.put("size", size);
                            data.put("duration", duration);
                        } catch (JSONException e) {}
                        webCall.call(jsParam.callback, getSuccessCallback(data));
                    }
                });
    }

    @JavascriptInterface
    public void stopRecord(String json) {
        LogUtil.d("H5-Api", "stopRecord(" + json + ")");
        AudioManager.getInstance().stop();
    }

    @JavascriptInterface
    public void pauseRecord(String json) {
        LogUtil.d("H5-Api", "pauseRecord(" + json + ")");
        AudioManager.getInstance().pause();
    }

    @JavascriptInterface
    public void resumeRecord(String json) {
        LogUtil.d("H5-Api", "resumeRecord(" + json + ")");
        AudioManager.getInstance().resume();
    }

    @JavascriptInterface
    public void getRecordStatus(String json) {
        LogUtil.d("H5-Api", "getRecordStatus(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        String result = "none";
        switch (AudioManager.getInstance().getRecordStatus()) {
            case RECORDING:
                result = "recording";
                break;
            case PAUSED:
                result = "paused";
                break;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("status", result);
        } catch (JSONException e) {}
        webCall.call(jsParam.callback, getSuccessCallback(data));
        LogUtil.d("H5-Api", result);
    }

    @JavascriptInterface
    public void startPlayingAudio(String json) {
        LogUtil.d("H5-Api", "startPlayingAudio(" + json + ")");
        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        if (jsParam.param == null) {
            missingParameters("startPlayingAudio", jsParam.callback, "param");
            return;
        }
        String uri = jsParam.param.optString("url");
        int location = jsParam.param.optInt("location");
        AudioManager.getInstance().startPlay(
                webCall.getContext(),
                uri,
                location,
                new IRecordCallback() {
                    @Override
                    public void onError(int code, String message) {
                        webCall.call(jsParam.callback, getFaildCallback(code, message));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAmplitudeChange(int db, int maxAmplitude) {

                    }

                    @Override
                    public void onStop(String path, long size, long duration) {

                    }
                }
        );
    }

    @JavascriptInterface
    public void stopPlayingAudio(String json) {
        LogUtil.d("H5-Api", "stopPlayingAudio(" + json + ")");
        AudioManager.getInstance().stopPlay();
    }

    @JavascriptInterface
    public void pausePlayingAudio(String json) {
        LogUtil.d("H5-Api", "pausePlayingAudio(" + json + ")");
        AudioManager.getInstance().pausePlay();
    }

    @JavascriptInterface
    public void resumePlayingAudio(String json) {
        LogUtil.d("H5-Api", "resumePlayingAudio(" + json + ")");
        AudioManager.getInstance().resumePlay();
    }

    @JavascriptInterface
    public void getPlayingAudioStatus(String json) {
        LogUtil.d("H5-Api", "getPlayingAudioStatus(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        String audioStatus = AudioManager.getInstance().getPlayStatus();
        JSONObject data = new JSONObject();
        try {
            data.put("status", audioStatus);
        } catch (JSONException e) {}
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void setStatusBarStyle(String json) {
        LogUtil.d("H5-Api", "setStatusBarStyle(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        Map<String, StatusBarStyle> map = new HashMap<>();
        map.put("light", StatusBarStyle.LIGHT);
        map.put("dark", StatusBarStyle.DARK);
        map.put("none", StatusBarStyle.NONE);

        String style = "dark";
        if (jsParam.param != null) {
            style = jsParam.param.optString("style", "dark");
        }

        if (map.containsKey(style) && webCall.getContext() instanceof IStatusBarStyle) {
            ((IStatusBarStyle) webCall.getContext()).changeStyle(map.get(style));
        }
    }

    @JavascriptInterface
    public void getStatusBarHeight(String json) {
        LogUtil.d("H5-Api", "getStatusBarHeight(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }

        int height = 0;
        if (webCall.getContext() instanceof Activity) {
            Activity activity = (Activity) (webCall.getContext());
            height = NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());
        }

        JSONObject data = new JSONObject();
        try {
            data.put("height", PublicUtil.px2dp(webCall.getContext(), height));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void getSafeArea(String json) {
        LogUtil.d("H5-Api", "getSafeArea(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }

        JSONObject data = new JSONObject();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int statusBarHeight = 0;
        if (webCall.getContext() instanceof Activity) {
            Activity activity = (Activity) (webCall.getContext());
            Rect rect = CutoutUtil.getCutout(webCall.getContext(), activity.getWindow());
            top = rect.top;
            left = rect.left;
            right = rect.right;
            bottom = rect.bottom;
            if (webCall.getContext() instanceof IStatusBarStyle) {
                StatusBarStyle style = ((IStatusBarStyle) webCall.getContext()).getStyle();
                int height = NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());
                if (height > 0) {
                    top = Math.max(top, height);
                    height = top;
                }
                if (style != StatusBarStyle.NONE) {
                    statusBarHeight = height;
                }
            }
        }
        try {
            data.put("left", PublicUtil.px2dp(webCall.getContext(), left));
            data.put("top", PublicUtil.px2dp(webCall.getContext(), top));
            data.put("right", PublicUtil.px2dp(webCall.getContext(), right));
            data.put("bottom", PublicUtil.px2dp(webCall.getContext(), bottom));
            data.put("statusBarHeight", PublicUtil.px2dp(webCall.getContext(), statusBarHeight));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void getVoiceprintStatus(String json) {
        LogUtil.d("H5-Api", "getVoiceprintStatus(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }

        boolean flag = TpServiceManager.getInstance().getService(IYxtpCommonService.class).isLightAppExist("voiceprint");
        boolean enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
        if (!flag) {
            enable = false;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("permission", flag);
            data.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void verifyVoiceprint(String json) {
        LogUtil.d("H5-Api", "verifyVoiceprint(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }
        boolean flag1 = TpServiceManager.getInstance().getService(IYxtpCommonService.class).isLightAppExist("voiceprint");
        boolean flag2 = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
        boolean flag3 = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintExist", false);
        if (!flag1 || !flag2 || !flag3) {
            JSONObject data = new JSONObject();
            try {
                data.put("result", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webCall.call(jsParam.callback, getSuccessCallback(data));
            return;
        }

        if (webCall.getContext() instanceof Activity) {
            Activity activity = (Activity) (webCall.getContext());
            Intent intent = new Intent(activity, VoicePrintActivity.class);
            intent.putExtra("H5_API_CALL_BACK", jsParam.callback);
            activity.startActivityForResult(intent, 32769);
        }
    }

}
