/*
 * Bridges a caller to the short-video recorder and hands the result back through a callback.
 * start() parks the options JSON and the callback in static fields, then launches this activity.
 * init() either opens SightRecordActivity at once, or asks for permissions and opens it from
 * onRequestPermissionsResult. onActivityResult builds a JSON of size, duration, paths and
 * dimensions, writing a JPEG cover beside the video, and always finishes. onDestroy clears both
 * static fields.
 */
package com.evletix.yxtp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.yxtp.R;

import io.rong.sight.record.SightRecordActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SightRecordHandleActivity extends BaseActivity {

    private static final String TAG = "SightRecordExtendsActivity";

    // 录制短视频 请求码
    private static final int SIGHT_REQUEST_CODE = 0x00001002;

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult
     * before the recorder is launched.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x00001001;

    /**
     * The static fields carry start()'s arguments into the new instance. A second start() before
     * the first instance is destroyed overwrites both.
     */
    private static BaseCallback callback;
    private static JSONObject jsonObject;

    /**
     * Only stores its arguments and fires the Intent, so the callback is reached later from
     * onRequestPermissionsResult or onActivityResult.
     */
    public static void start(Context context, JSONObject json, BaseCallback baseCallback) {
        jsonObject = json;
        callback = baseCallback;
        context.startActivity(new Intent(context, SightRecordHandleActivity.class));
    }


    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init() {
        // A false result means the permission dialog has already been requested, so recording
        // continues from onRequestPermissionsResult instead.
        if (checkPermission()) {
            startRecordActivity(this);
        }
    }


    /**
     * 检查权限
     *
     * @return true 有所有权限  false 没有所有权限,且已提示申请权限
     */
    private boolean checkPermission() {
        boolean allGranted = true;
        // The whole array is requested, not only the denied entries, so grantResults follows this
        // order: index 0 is camera and index 1 is audio.
        String[] accreditList = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        List<String> deniedPermissions = PermissionUtil.findDeniedPermission(this, accreditList);
        if (!deniedPermissions.isEmpty()) {
            allGranted = false;
            ActivityCompat.requestPermissions(this, accreditList, PERMISSION_REQUEST_CODE);
        }
        return allGranted;
    }

    /**
     * 启动录制短视频Activity
     *
     * @param context
     */
    private void startRecordActivity(Context context) {
        //作为startActivityForResult的响应，需要context向下转型
        Intent intent = new Intent(context, SightRecordActivity.class);
        FileUtil fileUtil = new FileUtil(context);
        // The recorder saves into the "media" external path, which onActivityResult reuses for the
        // cover image.
        File file = new File(fileUtil.getExternalPath("media"));
        //设置用户是否可以自定义文件名
        intent.putExtra("supportFileName", true);
        //设置视频录制后保存的路径
        intent.putExtra("recordSightDir", file.getAbsolutePath());
        // Without options no duration extras are sent. With {"maxRecordDuration":30} the recorder
        // gets min 1 and max 30 seconds.
        if (jsonObject != null) {
            //设置短视频录制时长 默认1-10秒
            intent.putExtra("minRecordDuration", jsonObject.optInt("minRecordDuration", 1));
            intent.putExtra("maxRecordDuration", jsonObject.optInt("maxRecordDuration", 10));
        }
        ((Activity) context).startActivityForResult(intent, SIGHT_REQUEST_CODE);
    }


    // ----------以下是权限相关处理-----------------------------------------------------------------


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CAMERA and RECORD_AUDIO come first in the requested order; recording needs both.
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // The recorder is launched only for this request code.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                startRecordActivity(this);
            }
            return;
        }
        // Denial of camera or audio is reported as code 204 with the user-cancel text, then the
        // screen closes.
        if (callback != null) {
            callback.faild(new BaseCallback.FaildMsg(204, getResources().getString(R.string.web_user_cancel)));
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the callback has already been cleared, the result goes to the superclass and
        // nothing is reported.
        if (callback != null) {
            if (resultCode == RESULT_OK && requestCode == SIGHT_REQUEST_CODE && data != null) {
                data.getIntExtra("size", 0);
                int duration = data.getIntExtra("recordSightTime", 0);
                String videoPath = data.getStringExtra("recordSightUrl");
                int width = data.getIntExtra("videoWidth", 0);
                int height = data.getIntExtra("videoHeight", 0);

                // Stays empty when the video file is missing, no thumbnail can be made, or any
                // step below throws.
                String coverPath = "";

                File videoFile = new File(videoPath);
                JSONObject result = new JSONObject();
                try {
                    if (videoFile.exists()) {
                        FileUtil fileUtil = new FileUtil(this);
                        // createVideoThumbnail returns null when no frame can be read, which skips
                        // cover writing.
                        Bitmap cover = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                        if (cover != null) {
                            String fileName = videoFile.getName();
                            // The cover name is taken from the video name, so "clip.mp4" becomes
                            // "clip_cover.jpg". A name without a dot falls back to
                            // "video_<millis>_cover.jpg".
                            int index = fileName.lastIndexOf(".");
                            String corverName = "";
                            if (index > -1) {
                                corverName = fileName.substring(0, index) + "_cover.jpg";
                            }
                            if (TextUtils.isEmpty(corverName)) {
                                corverName = "video_" + System.currentTimeMillis() + "_cover.jpg";
                            }
                            coverPath = fileUtil.getExternalPath("media") + corverName;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // JPEG quality 30 keeps the cover file small.
                            cover.compress((Bitmap.CompressFormat.JPEG), 30, baos);
                            byte[] in2b = baos.toByteArray();
                            baos.close();
                            FileUtil.byte2File(in2b, coverPath);
                            // Recycling frees the bitmap's pixel memory once its bytes are already
                            // on disk.
                            if (!cover.isRecycled()) {
                                cover.recycle();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A cover that failed partway is reported as an empty path rather than a
                    // possibly incomplete file.
                    coverPath = "";
                }
                try {
                    // Size is read from the file on disk; File.length() gives 0 if the file does
                    // not exist.
                    result.put("size", videoFile.length());
                    result.put("duration", duration);
                    result.put("videoPath", videoPath);
                    result.put("coverPath", coverPath);
                    result.put("width", width);
                    result.put("height", height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "videoPath : " + videoPath + "\n size : " + videoFile.length()
                        + "\n duration : " + duration + "\n coverPath : " + coverPath);
                callback.success(result);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Reached on every branch, so this screen never remains after the recorder returns.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics releases the caller's callback and options, so each start() must
        // supply fresh ones.
        callback = null;
        jsonObject = null;
    }
}
