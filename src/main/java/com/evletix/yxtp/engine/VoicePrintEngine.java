package com.evletix.yxtp.engine;

import android.content.Context;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LanguageUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.entity.voiceprint.VoicePrintAsrUpload;
import com.evletix.yxtp.entity.voiceprint.VoicePrintEnroll;
import com.evletix.yxtp.entity.voiceprint.VoicePrintExist;
import com.evletix.yxtp.entity.voiceprint.VoicePrintText;
import com.evletix.yxtp.entity.voiceprint.VoicePrintUpload;
import com.evletix.yxtp.entity.voiceprint.VoicePrintVerify;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声纹：经代理调用声纹系统（kst/voiceprint/*）。录音先上传到声纹文件系统，再以文件路径注册或校验。
 */
public class VoicePrintEngine {

    /**
     * 取一段要朗读的文字及本次会话 id
     */
    public static void text(Context context, BaseCallback<VoicePrintText> callback) {
        call(context, PubConstant.Api.VoicePrint.text, new JSONObject(), callback);
    }

    /**
     * 当前用户是否已注册声纹
     */
    public static void exist(Context context, BaseCallback<VoicePrintExist> callback) {
        call(context, PubConstant.Api.VoicePrint.exist, new JSONObject(), callback);
    }

    /**
     * 上传录音文件，得到它在声纹文件系统中的路径
     */
    public static void upload(File file, final BaseCallback<VoicePrintUpload> callback) {
        FileEngine.upload(LanguageUtil.getApplication(), PubConstant.SystemCode.voiceprintFile, file,
                new FileEngine.FileTransCallbck<String>() {
                    @Override
                    public void progress(long current, long total) {
                    }

                    @Override
                    public void success(String path) {
                        VoicePrintUpload upload = new VoicePrintUpload();
                        upload.filePath = path;
                        callback.success(upload);
                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        callback.faild(msg);
                    }
                });
    }

    /**
     * 注册时每一步的录音：识别朗读内容并检查是否为录音回放或合成音
     */
    public static void asrUpload(Context context, String session, String filePath, String step,
                                 BaseCallback<VoicePrintAsrUpload> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("session", session);
            params.put("filePath", filePath);
            params.put("step", step);
        } catch (JSONException e) {
            // keys and values are plain strings
        }
        call(context, PubConstant.Api.VoicePrint.asrupload, params, callback);
    }

    /**
     * 用本次会话上传的录音注册声纹
     */
    public static void enroll(Context context, BaseCallback<VoicePrintEnroll> callback) {
        call(context, PubConstant.Api.VoicePrint.enroll, new JSONObject(), callback);
    }

    public static void verify(Context context, String session, String filePath, BaseCallback<VoicePrintVerify> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("session", session);
            params.put("filePath", filePath);
        } catch (JSONException e) {
            // keys and values are plain strings
        }
        call(context, PubConstant.Api.VoicePrint.verify, params, callback);
    }

    private static <T> void call(Context context, String path, JSONObject params, BaseCallback<T> callback) {
        LogicEngine.callBizSystem(context, PubConstant.SystemCode.voiceprint, "/" + path, params, callback);
    }
}
