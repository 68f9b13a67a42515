package android.common.media.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 图片裁剪: start CropImageActivity (pick a picture, crop it) and read its result.
 */
public final class CropImage {

    /**
     * This is the request code given to startActivityForResult. Match it in onActivityResult
     * before calling getActivityResult.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * CropImageActivity puts the cropped file's uri under this key.
     */
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_RESULT_URI";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        // A null intent, as on cancel, still gives a result, but its uri is null.
        return new ActivityResult(data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT_URI));
    }

    /**
     * The options of the crop screen; start opens it for CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public static final class ActivityBuilder {
        /**
         * Every option is an extra on this one intent, so a builder reused after start keeps its
         * earlier options.
         */
        private final Intent intent = new Intent();

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            intent.putExtra(CropImageActivity.EXTRA_TITLE, title);
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            intent.putExtra(CropImageActivity.EXTRA_SHAPE, shape);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            intent.putExtra(CropImageActivity.EXTRA_BUTTON_TITLE, title);
            return this;
        }

        /**
         * The crop is scaled only when both sizes are above zero, and the aspect ratio is not
         * kept. Otherwise it keeps its own pixel size.
         */
        public ActivityBuilder setRequestedSize(int width, int height) {
            intent.putExtra(CropImageActivity.EXTRA_WIDTH, width);
            intent.putExtra(CropImageActivity.EXTRA_HEIGHT, height);
            return this;
        }

        /**
         * 0 means the button has no icon.
         */
        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
            intent.putExtra(CropImageActivity.EXTRA_BUTTON_ICON, drawableRes);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The cropped picture's file.
     */
    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * Null when no picture was cropped.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
