/*
 * Acts as an invisible middle step that gets image paths from the camera or from a gallery picker
 * and hands them to a callback supplied by the caller. The static start methods register the
 * callback under this class's simple name plus the caller context's toString, and pass that same
 * key along as EXTRA_CALL_ID. init looks the callback up by that pair, then branches on EXTRA_TYPE
 * to takePhoto, which first secures camera permission, or to selectFromAlbum. onActivityResult
 * turns the sub-activity's result into a path array or a cancel failure, reports it and closes the
 * activity.
 */
package com.evletix.yxtp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.gallery.PictureSelectorActivity;
import com.evletix.qrcode.utils.PermissionListener;
import com.evletix.qrcode.utils.PermissionUtil;
import com.evletix.record.SightRecordActivity;
import com.evletix.yxtp.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoSelectorActivity extends BaseActivity {

    /**
     * Request code given to requestPermissions for the camera; onRequestPermissionsResult matches
     * it to retry takePhoto.
     */
    public static final int PERMISSION_REQUEST_CODE_TAKE_PHOTO = 1000;

    /**
     * Request codes that tell the camera result from the album result in onActivityResult, so the
     * two values must stay different.
     */
    public static final int ACTIVITY_REQUEST_CODE_TAKE_PHOTO = 1001;
    public static final int ACTIVITY_REQUEST_CODE_ALBUM = 1002;

    /**
     * granted turns true once the camera permission check passes and false on denial;
     * dialogShowing is true while the denial dialog is open. onRestart uses both flags to decide
     * whether to try the camera again.
     */
    private boolean granted;
    private boolean dialogShowing;
    /**
     * Photo save path resolved in init, either from the extra or from a timestamped default.
     */
    private String savePath;
    /**
     * EXTRA_TYPE value read in init; onRestart retries the camera only when it is TYPE_TAKE_PHOTO.
     */
    private int type;
    private static final int TYPE_TAKE_PHOTO = 0;
    private static final int TYPE_ALBUM = 1;
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_TAKE_PHOTO_SAVE_PATH = "EXTRA_TAKE_PHOTO_SAVE_PATH";
    private static final String EXTRA_MAX_NUMBER_CAN_SELECTED = "EXTRA_MAX_NUMBER_CAN_SELECTED";

    /**
     * Looked up in init, where a null result closes the activity at once; onActivityResult reports
     * only while it is set.
     */
    BaseCallback<String[]> callback;

    @Override
    protected int initContentView() {
        return R.layout.activity_photo_selector;
    }

    /**
     * 打开相机获取图片
     *
     * @param callback 参数包含一个元素的数组
     */
    public static void startForTakePhoto(Context context, @Nullable String takePhotoSavePath, @NonNull BaseCallback<String[]> callback) {
        // The key pair is the class simple name plus context.toString(); init's removeCallback
        // looks it up with the same pair, read back from EXTRA_CALL_ID.
        addCallback(PhotoSelectorActivity.class.getSimpleName(), context.toString(), callback);
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.putExtra("EXTRA_CALL_ID", context.toString());
        intent.putExtra(EXTRA_TYPE, TYPE_TAKE_PHOTO);
        // A null path is allowed; init then falls back to a timestamped file under the external
        // "image" path.
        intent.putExtra(EXTRA_TAKE_PHOTO_SAVE_PATH, takePhotoSavePath);
        context.startActivity(intent);
    }

    /**
     * 从相册获取图片
     *
     * @param maxNumberCanSelected maxNumberCanSelected为1表示单选 返回的数组只有一个元素
     * @param callback             参数包含maxNumberCanSelected个元素的数组
     */
    public static void startForSelectFromAlbum(Context context, int maxNumberCanSelected, @NonNull BaseCallback<String[]> callback) {
        addCallback(PhotoSelectorActivity.class.getSimpleName(), context.toString(), callback);
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.putExtra("EXTRA_CALL_ID", context.toString());
        intent.putExtra(EXTRA_TYPE, TYPE_ALBUM);
        // selectFromAlbum reads this back, using 1 if it is absent.
        intent.putExtra(EXTRA_MAX_NUMBER_CAN_SELECTED, maxNumberCanSelected);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Without a call id no callback can be found, so the activity closes without reporting
        // anything.
        String id = getIntent().getStringExtra("EXTRA_CALL_ID");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        // Looks up the callback stored by the start method under the same class-name and id pair;
        // null closes the activity.
        callback = removeCallback(PhotoSelectorActivity.class.getSimpleName(), id);
        if (callback == null) {
            finish();
            return;
        }
        // A missing extra defaults to the camera branch.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_TAKE_PHOTO);
        if (TYPE_TAKE_PHOTO == type) {
            savePath = getIntent().getStringExtra(EXTRA_TAKE_PHOTO_SAVE_PATH);
            String time = DateUtil.curToStr();
            String fileName = time + ".jpg";
            // With no path given, the result is getExternalPath("image") followed directly by
            // curToStr() and ".jpg"; no separator is added between them.
            if (TextUtils.isEmpty(savePath)) {
                savePath = new FileUtil(getContext()).getExternalPath("image") + fileName;
            } else {
                // Only a path that already is a directory gets a separator and the file name
                // appended; any other value, including one that does not exist yet, is kept as a
                // full file path.
                if (new File(savePath).isDirectory()) {
                    new File(savePath).mkdirs();
                    savePath = savePath + File.separator + fileName;
                }
            }
            // takePhoto may only ask for permission and return; the capture then starts from
            // onRequestPermissionsResult or onRestart.
            takePhoto();
        } else if (TYPE_ALBUM == type) {
            selectFromAlbum();
        } else {
            // An unknown type value closes the activity without calling the callback.
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tries the camera again when the user comes back to this screen after a denial, but only
        // after the denial dialog has closed; granted keeps it from starting a second capture once
        // permission was given.
        if (TYPE_TAKE_PHOTO == type && !granted && !dialogShowing) {
            takePhoto();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void takePhoto() {
        // Without camera permission it asks for it and returns; the answer arrives in
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE_TAKE_PHOTO.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Camera permission has not been granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE_TAKE_PHOTO);
            return;
        }
        this.granted = true;
        // The capture goes into the public Pictures directory, which is created if missing, under
        // a name made of System.currentTimeMillis() plus ".jpg".
        File photo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!photo.exists()) {
            photo.mkdirs();
        }
        String randomPhotoName = System.currentTimeMillis() + ".jpg";
        // The result comes back to onActivityResult under ACTIVITY_REQUEST_CODE_TAKE_PHOTO, where
        // SightRecordActivity.getPicPath reads the path out of it.
        SightRecordActivity.takePicture(this, photo.getAbsolutePath(), randomPhotoName, false, ACTIVITY_REQUEST_CODE_TAKE_PHOTO);
    }

    private void selectFromAlbum() {
        // Defaults to 1 when launched without the extra; a value of exactly 1 also sets the
        // changeMyAvatar flag for the picker.
        int number = getIntent().getIntExtra(EXTRA_MAX_NUMBER_CAN_SELECTED, 1);
        Intent intent = new Intent(getContext(), PictureSelectorActivity.class);
        intent.putExtra("max", number);
        intent.putExtra("showOriginBtn", false);
        if (number == 1) {
            intent.putExtra("changeMyAvatar", true);
        }
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil routes the grant results to onSucceed or onFailed, each carrying the
        // request code.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == PERMISSION_REQUEST_CODE_TAKE_PHOTO) {
                    // Calls takePhoto again; it now passes the permission check and starts the
                    // camera.
                    takePhoto();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // 权限时被禁止
                PhotoSelectorActivity.this.granted = false;
                PhotoSelectorActivity.this.dialogShowing = true;

                // 显示对话框并引导用户到系统界面申请
                PermissionUtil.showRequestPermissionFailedDialog(PhotoSelectorActivity.this.getContext(), PermissionUtil.getNotGrantedPermissionMsg(getContext(), deniedPermissions), new BaseCallback() {
                    @Override
                    public void success(Object o) {
                        // Clearing the flag lets the next onRestart call takePhoto again.
                        PhotoSelectorActivity.this.dialogShowing = false;
                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        PhotoSelectorActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callback is null only if init stopped early; then nothing is reported and the activity
        // just closes.
        if (callback != null) {
            if (Activity.RESULT_OK == resultCode) {
                if (ACTIVITY_REQUEST_CODE_TAKE_PHOTO == requestCode) {
                    // A camera result always produces a one-element array.
                    String path = SightRecordActivity.getPicPath(data);
                    callback.success(new String[]{path});
                } else if (ACTIVITY_REQUEST_CODE_ALBUM == requestCode) {
                    String[] paths = null;
                    String resultString = data.getStringExtra("android.intent.extra.RETURN_RESULT");
                    Gson gson = new Gson();
                    Type type = new TypeToken<LinkedHashMap<String, Integer>>() {
                    }.getType();
                    LinkedHashMap<String, Integer> result = null;
                    // Malformed JSON is printed and leaves result null, as does a null string
                    // passed to Gson, and both end in the cancel failure below.
                    try {
                        result = gson.fromJson(resultString, type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        paths = new String[result.entrySet().size()];
                        int iIndex = 0;
                        Iterator<Map.Entry<String, Integer>> it = result.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Integer> e = it.next();
                            String path = e.getKey();
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            if (path.startsWith("file://")) {
                                path = path.substring("file://".length());
                            }
                            paths[iIndex++] = path;
                        }
                    }
                    // An empty selection is reported the same way as a cancel: code 204 with the
                    // web_user_cancel text.
                    if (paths == null || paths.length == 0) {
                        callback.faild(new BaseCallback.FaildMsg(204, getString(R.string.web_user_cancel)));
                        return;
                    }
                    callback.success(paths);
                }
            } else {
                // Any result other than RESULT_OK, for either request, is reported as a user
                // cancel with code 204.
                callback.faild(new BaseCallback.FaildMsg(204, getString(R.string.web_user_cancel)));
            }
        }
        // Closes this in-between screen once the result has been reported.
        finish();
    }
}
