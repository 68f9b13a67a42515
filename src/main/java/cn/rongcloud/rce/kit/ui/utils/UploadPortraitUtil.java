/*
 * Lets a user pick a portrait photo by camera or album and uploads the result. The photo helper is
 * built in the constructor with a result listener, so the dialogs can start picking at once. When
 * a photo comes back, the large image is uploaded first and the thumbnail second. Both resulting
 * URLs then go to the listener that was registered last. A missing or failed thumbnail still
 * counts as success, with an empty thumbnail URL; only a missing or failed large image reports
 * failure.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;

import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadPortraitUtil {

    private Context context;
    private PhotoUtils photoUtils;
    /**
     * Read when each upload callback fires, not when the photo is picked, so it may be set or
     * replaced after construction.
     */
    private onUploadPortraitListener uploadPortraitListener;

    /**
     * The context is later cast to Activity to start the camera or album, so callers of the dialog
     * methods must pass an Activity.
     */
    public UploadPortraitUtil(Context context) {
        this.context = context;
        setPortraitChangeListener();
    }

    private void setPortraitChangeListener() {
        // The large upload runs first; the thumbnail upload starts only inside its success
        // callback, so the two uploads never overlap.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(final Uri thumbUrl, Uri largeUri) {
                // A null large Uri, or one with an empty path, ends the flow here with
                // ARGUMENT_ERROR, and nothing is uploaded.
                if (largeUri != null && !TextUtils.isEmpty(largeUri.getPath())) {
                    File file = new File(largeUri.getPath());
                    ThemeTask.getInstance().uploadFile(file, new SimpleResultCallback<String>() {
                        @Override
                        public void onSuccessOnUiThread(final String largePortraitUri) {

                            LogUtil.d("UploadPortraitUtil", "uploadFile onSuccessOnUiThread");

                            // With no usable thumbnail the large upload alone counts as success,
                            // and the thumbnail URL is passed as an empty string.
                            if (thumbUrl == null || TextUtils.isEmpty(thumbUrl.getPath())) {
                                if (uploadPortraitListener != null) {

                                    uploadPortraitListener.onUploadSuccess("", largePortraitUri);
                                }
                                return;
                            }
                            File file = new File(thumbUrl.getPath());
                            try {
                                // When this callback runs, largePortraitUri is already known, so
                                // each branch below can report it.
                                ThemeTask.getInstance().uploadFile(file, new SimpleResultCallback<String>() {
                                    @Override
                                    public void onSuccessOnUiThread(String thumbPortraitUri) {

                                        if (uploadPortraitListener != null) {
                                            uploadPortraitListener.onUploadSuccess(thumbPortraitUri, largePortraitUri);
                                        }
                                        photoUtils.clearCropFile(thumbUrl);
                                    }

                                    // A failed thumbnail upload is not treated as a failure: the
                                    // large URL is still reported as success, with an empty
                                    // thumbnail URL.
                                    @Override
                                    public void onFailOnUiThread(RceErrorCode e) {

                                        if (uploadPortraitListener != null) {
                                            uploadPortraitListener.onUploadSuccess("", largePortraitUri);
                                        }
                                        photoUtils.clearCropFile(thumbUrl);
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                LogUtil.e("ThemeTask uploadFile", "IllegalArgumentException");
                            }
                        }

                        @Override
                        public void onFailOnUiThread(final RceErrorCode e) {

                            super.onFailOnUiThread(e);
                            LogUtil.e("UploadPortraitUtil", "uploadFile onFailOnUiThread");

                            if (uploadPortraitListener != null) {
                                uploadPortraitListener.onUploadFailed(e);
                            }
                            // The thumbnail crop file is removed even though only the large upload
                            // was attempted, since the flow stops here.
                            photoUtils.clearCropFile(thumbUrl);
                        }
                    });
                } else {
                    if (uploadPortraitListener != null) {
                        uploadPortraitListener.onUploadFailed(RceErrorCode.ARGUMENT_ERROR);
                    }
                }
            }

            // Cancelling the picker sends nothing to the listener.
            @Override
            public void onPhotoCancel() {
            }
        });
    }

    /**
     * Menu index 0 is the camera and index 1 is the album; the click handler below depends on that
     * order.
     */
    public void showPhotoDialog() {
        List<String> menus = new ArrayList<>();
        menus.add(context.getResources().getString(R.string.rce_select_from_camera));
        menus.add(context.getResources().getString(R.string.rce_select_from_album));

        // The keys are menu indices, so both entries get the same color, which is also used for
        // the cancel text.
        HashMap<Integer, Integer> textColorMap = new HashMap<>();
        int color = context.getResources().getColor(R.color.default_black);
        textColorMap.put(0, color);
        textColorMap.put(1, color);

        new MenuDialog.Builder(context).setMenus(menus)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            photoUtils.takePicture((Activity) context);
                        } else {
                            photoUtils.selectPicture((Activity) context);
                        }
                    }
                })
                .setMenuTextColor(textColorMap)
                .setCancelTextColor(color)
                .show();
    }

    /**
     * Works like the no-argument version, except that a true flag sends the album choice to the
     * avatar-specific picker. A null flag throws when it is unboxed.
     */
    public void showPhotoDialog(final Boolean changeAvatar) {
        List<String> menus = new ArrayList<>();
        menus.add(context.getResources().getString(R.string.rce_select_from_camera));
        menus.add(context.getResources().getString(R.string.rce_select_from_album));

        HashMap<Integer, Integer> textColorMap = new HashMap<>();
        int color = context.getResources().getColor(R.color.default_black);
        textColorMap.put(0, color);
        textColorMap.put(1, color);

        new MenuDialog.Builder(context).setMenus(menus)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            photoUtils.takePicture((Activity) context);
                        } else {
                            if (changeAvatar) {
                                photoUtils.selectPictureChangeMyAvatar((Activity) context);
                            } else {
                                photoUtils.selectPicture((Activity) context);
                            }
                        }
                    }
                })
                .setMenuTextColor(textColorMap)
                .setCancelTextColor(color)
                .show();
    }

    /**
     * Gives access to the same helper the upload listener is attached to, so callers can forward
     * activity results to it.
     */
    public PhotoUtils getPhotoUtils() {
        return photoUtils;
    }

    /**
     * Delegates to the photo helper, which holds the Uri of the file being picked or cropped.
     */
    public Uri getUploadFileUri() {
        return getPhotoUtils().getUploadFileUri();
    }

    public void setUploadFileUri(Uri uri) { getPhotoUtils().setUploadFileUri(uri); }

    /**
     * Both methods may report an empty thumbnail string on success; callers should accept one
     * without the other.
     */
    public interface onUploadPortraitListener {
        void onUploadSuccess(String thumbPortraitUri, String largePortraitUri);

        void onUploadFailed(RceErrorCode e);
    }

    public void setUploadPortraitListener(onUploadPortraitListener uploadPortraitListener) {
        this.uploadPortraitListener = uploadPortraitListener;
    }
}
