/*
 * Runs a one-photo pick flow: the user captures a photo on the recorder screen or picks one from
 * the gallery, crops it, and the result goes to an OnPhotoResultListener as a small thumbnail plus
 * the full image. Each launcher starts an activity with one of the INTENT_* request codes. The
 * host must route its result back into onActivityResult, which reads the returned path, starts the
 * crop screen and, when the crop result comes back, compresses the thumbnail. The chosen path, the
 * crop output path and the last thumbnail are kept in instance fields between these calls, so
 * results must reach the same instance that started the activity. Static helpers decode images and
 * rotate them by their EXIF orientation.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.kit.R;

import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.gallery.PictureClipActivity;
import com.evletix.gallery.PictureSelectorActivity;
import com.evletix.record.SightRecordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.utilities.RongUtils;
import io.rong.message.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoUtils {

    private final String tag = PhotoUtils.class.getSimpleName();

    /**
     * Request codes that onActivityResult switches on; the host must pass the code it receives
     * through unchanged.
     */
    public static final int INTENT_CROP = 2;
    public static final int INTENT_TAKE = 3;
    public static final int INTENT_SELECT = 4;

    private OnPhotoResultListener onPhotoResultListener;

    private String targetId;
    private String uploadName;
    /**
     * Path of the image being processed. takePicture sets it before capture and a gallery
     * selection sets it afterwards; the crop branch falls back to it when no crop file exists.
     */
    private String uploadPath;
    private Uri uploadFileUri;
    private Uri thumbUri;

    /**
     * Size targets passed to getThumbBitmap: 600 for compressImageFromUri and 150 for the
     * thumbnail in compressThumbUri.
     */
    private final int LARGE_PORTRAIT_SIZE = 600;
    private final int SMALL_PORTRAIT_SIZE = 150;
    /**
     * JPEG quality for thumbnails; compressImageFromUri uses a fixed 30 instead.
     */
    private static int COMPRESSED_QUALITY = 50;
    /**
     * Passed as the last argument of getThumbBitmap by both compression methods.
     */
    private static int SMALL_PORTRATT_MIN_SIZE = 60;

    /**
     * Output path of the crop that cropPhoto started; the INTENT_CROP branch reads it and resets
     * it to empty after a successful result.
     */
    private String cropFilePath;

    /**
     * When true, a gallery selection is delivered directly without cropping, with a null crop Uri.
     */
    private boolean isPinSelect = false;

    /**
     * 图片操作的结果回调,有裁剪+缩略图 和不裁剪的缩略图 区分
     */
    public interface OnPhotoResultListener {
        /**
         * uri is the compressed thumbnail, or the raw selection in pin mode; cropUri is the
         * full-size cropped or original image.
         */
        void onPhotoResult(Uri uri, Uri cropUri);

        /**
         * Called when a capture or selection yields no usable path, or when the crop screen cannot
         * be started.
         */
        void onPhotoCancel();
    }

    public PhotoUtils(OnPhotoResultListener photoResultListener) {
        this.onPhotoResultListener = photoResultListener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setName(String name) {
        this.uploadName = name;
    }

    public Uri getUploadFileUri() {
        return uploadFileUri;
    }

    public void setUploadFileUri(Uri uploadFileUri) {
        this.uploadFileUri = uploadFileUri;
    }

    /**
     * Writes into the public Pictures directory and creates it if needed. uploadPath is recorded
     * before launching so the crop branch can fall back to it. Failures are only logged.
     */
    public void takePicture(Activity activity) {
        try {
            File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!rootDir.exists()) {
                rootDir.mkdirs();
            }
            String name = getUploadName();
            uploadPath = rootDir + File.separator + name;
            SightRecordActivity.takePicture(activity, rootDir.getAbsolutePath(),name,false,INTENT_TAKE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("InlinedApi")
    public void selectPicture(Activity activity) {
        try {
            Intent intent = new Intent(activity, PictureSelectorActivity.class);
            intent.putExtra("max",1);
            intent.putExtra("showOriginBtn",false);
            activity.startActivityForResult(intent, INTENT_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改我的头像
     */
    public void selectPictureChangeMyAvatar(Activity activity) {
        try {
            Intent intent = new Intent(activity, PictureSelectorActivity.class);
            intent.putExtra("max",1);
            intent.putExtra("showOriginBtn",false);
            // Same as selectPicture, but flags the selector to run in avatar-change mode.
            intent.putExtra("changeMyAvatar",true);
            activity.startActivityForResult(intent, INTENT_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Also stores the parsed path in uploadFileUri, so clearCropFile can later match that exact
     * object.
     */
    private Uri buildUri(Activity activity, String path) {
        File toFile = new File(path);
        uploadFileUri = Uri.parse(path);
        return uploadFileUri;
    }


    /**
     * A set uploadName is returned without the size suffix. Otherwise the name is an md5 of the
     * current time in milliseconds followed by targetId (a null targetId becomes the text null),
     * plus 600X600.jpg.
     */
    private String getUploadName() {
        if(!TextUtils.isEmpty(uploadName)) {
            return uploadName;
        }
        String baseName = TextUtils.isEmpty(uploadName) ? RongUtils.md5(System.currentTimeMillis() + targetId) : uploadName;
        String name = baseName + "600X600.jpg";
        return name;
    }

    /**
     * Takes a fresh timestamp on every call, so without uploadName each thumbnail gets a new file
     * name; with uploadName the same name is reused.
     */
    private String buildThumbName() {
        String baseName = TextUtils.isEmpty(uploadName) ? RongUtils.md5(System.currentTimeMillis() + targetId) : uploadName;
        String name = baseName + "150X150.jpg";
        return name;
    }

    /**
     * 检测SD卡是否正确挂载
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
     */
    protected boolean isIntentAvailable(Activity activity, Intent intent) {
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 裁剪图片
     */
    private boolean cropPhoto(Activity activity, Uri uri) {
        // The crop output is a timestamped jpg under the app's external image path, remembered in
        // cropFilePath for the INTENT_CROP branch. Returns false only if launching the clip screen
        // throws.
        FileUtil mFileUtil = new FileUtil(activity);
        String path = mFileUtil.getExternalPath("image");
        cropFilePath = path + DateUtil.curToStr() + ".jpg";
        try{
            PictureClipActivity.goToClipActivity(activity, uri, cropFilePath);
            return true;
        }catch(Exception e){
            LogUtil.exception(e);
        }
        return false;

    }

    /**
     * 处理拍照、选图、裁剪的返回结果
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Without a listener no result can be delivered, so every request code is ignored.
        if (onPhotoResultListener == null) {
            Log.e(tag, "onPhotoResultListener is not null");
            return;
        }
        switch (requestCode) {
            case INTENT_TAKE:
                // A capture result with no data, no path or no existing file falls through to
                // break, so neither callback fires.
                if(resultCode == activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("extra_req_pic_path");
                    if(!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            if(cropPhoto(activity,buildUri(activity,path))) {
                                return;
                            }
                            onPhotoResultListener.onPhotoCancel();
                            return;
                        }
                    }
                }
                break;
            case INTENT_CROP:
                if (resultCode == activity.RESULT_OK) {
                    // A null cropFilePath maps to an empty path, which never exists, so the
                    // uploadPath fallback is tried instead.
                    File file = new File(cropFilePath == null ? "" : cropFilePath);
                    if (file.exists()) {
                        // The listener receives the thumbnail first and the full crop path second.
                        // compressThumbUri may return an earlier thumbUri, or null, if compression
                        // fails.
                        Uri resultUri = compressThumbUri(activity,Uri.parse("file://" + cropFilePath));
                        onPhotoResultListener.onPhotoResult(resultUri, Uri.parse(cropFilePath));
                        // Clearing the path keeps a later crop result from reusing this file.
                        cropFilePath = "";
                    } else if(!TextUtils.isEmpty(uploadPath) && new File(uploadPath).exists()) {
                        Uri resultUri = compressThumbUri(activity,Uri.parse("file://" + uploadPath));
                        onPhotoResultListener.onPhotoResult(resultUri, Uri.parse(uploadPath));
                    }
                }
                break;
            case INTENT_SELECT:
                // A selector result with no data returns silently, unlike the empty-path case
                // below, which calls onPhotoCancel.
                if(data == null) {
                    return;
                }
                String str  = data.getStringExtra("android.intent.extra.RETURN_RESULT");
                Gson gson = new Gson();
                // The extra is JSON that maps each picked file URI to an integer. A malformed
                // string leaves map null, and any earlier uploadPath is then used.
                Type type = new TypeToken<LinkedHashMap<String, Integer>>(){}.getType();
                LinkedHashMap<String,Integer> map = null;
                try {
                    map = gson.fromJson(str,type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                //只有一张选图
                if(null != map) {
                    Set<Map.Entry<String,Integer>> set = map.entrySet();
                    for(Map.Entry<String,Integer> entry:set) {
                        String filePath = entry.getKey();
                        if(!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
                            uploadPath = filePath.substring(7);
                        }
                    }
                }
                // uploadPath is not reset per call, so a value left by an earlier capture or
                // selection still counts here.
                if(TextUtils.isEmpty(uploadPath) ) {
                    onPhotoResultListener.onPhotoCancel();
                    return;
                }
                File file = new File(uploadPath);
                Uri uri = Uri.parse(uploadPath);
                if(isPinSelect) {
                    onPhotoResultListener.onPhotoResult(uri,null);
                    return;
                }
                if (cropPhoto(activity, uri)) {
                    return;
                } else
                    onPhotoResultListener.onPhotoCancel();
                break;
            default:
                break;

        }
    }

    /**
     * Downscales to the 150 target, JPEG-encodes at quality 50, and writes to the external storage
     * root when mounted, else to the cache dir. On a null bitmap or an IOException it returns the
     * previous thumbUri, which is null before the first success.
     */
    private Uri compressThumbUri(Activity activity,Uri uri) {
        try {
            Bitmap thumbBmp = BitmapUtil.getThumbBitmap(activity,
                    uri, SMALL_PORTRAIT_SIZE, SMALL_PORTRATT_MIN_SIZE);
            if (thumbBmp == null) {
                return thumbUri;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, COMPRESSED_QUALITY, stream);
            byte[] bitmapData = stream.toByteArray();
            stream.close();

            Uri target = checkSDCard() ? Uri.parse(Environment.getExternalStorageDirectory().getPath()) : Uri
                    .parse(activity.getCacheDir().getPath());
            String name = buildThumbName();
            File file = io.rong.common.FileUtils.byte2File(bitmapData, target.toString(), name);
            thumbUri = Uri.parse(file.getPath());
            // Recycling happens only after the file write succeeds.
            if (!thumbBmp.isRecycled()) {
                thumbBmp.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbUri;
    }

    /**
     * Same pipeline as compressThumbUri, but at the 600 target and quality 30 and named by
     * buildThumbName. Returns the written path, or null on any failure, without touching thumbUri.
     */
    public String compressImageFromUri(Activity activity,Uri uri) {
            String filePath = null;
            try {
                Bitmap finalBmp = BitmapUtil.getThumbBitmap(activity, uri, LARGE_PORTRAIT_SIZE, SMALL_PORTRATT_MIN_SIZE);
                if(finalBmp == null) {
                    return null;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                finalBmp.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                byte[] bitmapData = stream.toByteArray();
                stream.close();

                Uri target = checkSDCard() ? Uri.parse(Environment.getExternalStorageDirectory().getPath()) : Uri
                        .parse(activity.getCacheDir().getPath());
                String name = buildThumbName();
                File file = io.rong.common.FileUtils.byte2File(bitmapData, target.toString(), name);
                filePath = file.getPath();
                if (!finalBmp.isRecycled()) {
                    finalBmp.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return filePath;
    }

    /**
     * 清除裁切图片
     */
    public boolean clearCropFile(Uri uri) {
        // Deletes the file at the Uri's path and returns true only when the delete succeeded.
        if (uri == null)
            return false;
        File file = new File(uri.getPath());
        if (file.exists()) {
            boolean result = file.delete();
            if (result)
                Log.i(tag, "Cached crop file cleared.");
            else
                Log.e(tag, "Failed to clear cached crop file.");
            // Fields are cleared by reference comparison, so only the exact Uri objects held in
            // uploadFileUri or thumbUri match; an equal Uri parsed separately does not.
            if (uri == uploadFileUri)
                uploadFileUri = null;
            else if (uri == thumbUri)
                thumbUri = null;
            return result;
        } else {
            Log.w(tag, "Trying to clear cached crop file but it does not exist.");
            if (uri == uploadFileUri)
                uploadFileUri = null;
            else if (uri == thumbUri)
                thumbUri = null;
            return false;
        }
    }

    public OnPhotoResultListener getOnPhotoResultListener() {
        return onPhotoResultListener;
    }

    public void setOnPhotoResultListener(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    public boolean isPinSelect() {
        return isPinSelect;
    }

    public void setPinSelect(boolean pinSelect) {
        isPinSelect = pinSelect;
    }


    /**
     * Resolves the content Uri to a file path, decodes it with the width and height hints, then
     * rotates it by the EXIF angle from getOrientation. Returns null if decoding fails or the
     * rotated copy runs out of memory.
     */
    public static Bitmap getRotateBitmap(Uri uri,Context context,int width,int height) {
        Bitmap bitmap = FileUtils.decodeBitmapFromFile(FileUtils.getFilePathFromContentUri(uri,context.getContentResolver()),
                width,height);
        int orientation = getOrientation(context,uri);
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        if(bitmap == null) {
            return null;
        }
        Bitmap bitmapTemp = null;
        try {
            bitmapTemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmapTemp;

    }

    public static Bitmap getRotateBitmap(Uri uri, Context context) {
        // Uses the rce_dimen_size_60 dimension, converted to pixels and truncated, for both width
        // and height.
        return getRotateBitmap(uri,context,(int)context.getResources().getDimension(R.dimen.rce_dimen_size_60)
                ,(int)context.getResources().getDimension(R.dimen.rce_dimen_size_60));
    }

    public static int getOrientation(Context context,Uri uri) {
        // Stays 0 if the path cannot be resolved or reading EXIF throws.
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(FileUtils.getFilePathFromContentUri(uri,context.getContentResolver()));
            int orien = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orien) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                // 其余取值均按 90 度处理
                case ExifInterface.ORIENTATION_ROTATE_90:
                default:
                    orientation = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orientation;
    }

}
