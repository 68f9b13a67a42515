package android.common.media.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ouzd.io.TZStream;

/**
 * The crop screen of CropImage: asks for a picture, shows it in a CropImageView, and on the crop
 * button saves the cropped part as a JPEG in the cache folder and returns its uri.
 */
public class CropImageActivity extends Activity {

    /**
     * CropImage.ActivityBuilder writes these keys, and onCreate and crop read them.
     */
    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SHAPE = "shape";
    static final String EXTRA_BUTTON_TITLE = "button_title";
    static final String EXTRA_BUTTON_ICON = "button_icon";
    static final String EXTRA_WIDTH = "width";
    static final String EXTRA_HEIGHT = "height";
    /**
     * The picture chooser gets its own request code, distinct from CropImage's.
     */
    private static final int PICK_IMAGE = 200;

    private static final String STATE_IMAGE_URI = "image_uri";

    private CropImageView cropView;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CharSequence title = intent.getCharSequenceExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        cropView = new CropImageView(this);
        if (intent.hasExtra(EXTRA_GUIDELINES)) {
            cropView.setGuidelines((CropImageView.Guidelines) intent.getSerializableExtra(EXTRA_GUIDELINES));
        }
        if (intent.hasExtra(EXTRA_SHAPE)) {
            cropView.setCropShape((CropImageView.CropShape) intent.getSerializableExtra(EXTRA_SHAPE));
        }
        Button crop = new Button(this);
        CharSequence buttonTitle = intent.getCharSequenceExtra(EXTRA_BUTTON_TITLE);
        crop.setText(buttonTitle != null ? buttonTitle : "Crop");
        int icon = intent.getIntExtra(EXTRA_BUTTON_ICON, 0);
        if (icon != 0) crop.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the crop view all the height the button leaves.
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END;
        layout.addView(crop, buttonParams);
        setContentView(layout);
        // The chooser opens only on first creation. After recreation, the saved uri is decoded
        // again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else {
            imageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
            Bitmap restored = load(imageUri);
            // If the picture can no longer be read, the view stays empty and crop does nothing.
            if (restored != null) cropView.setImageBitmap(restored);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        // Cancel, missing data and an unreadable picture all end the screen with RESULT_CANCELED.
        Bitmap bitmap = resultCode == RESULT_OK && data != null ? load(data.getData()) : null;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Kept so that onSaveInstanceState can bring the picture back.
        imageUri = data.getData();
        cropView.setImageBitmap(bitmap);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_IMAGE_URI, imageUri);
    }

    /**
     * Returns null for a null uri or for any failure to open or decode. The stream is closed
     * either way.
     */
    private Bitmap load(Uri uri) {
        if (uri == null) return null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            TZStream.close(in);
        }
    }

    private void crop() {
        // An absent size reads as 0, which leaves the crop unscaled.
        Bitmap cropped = cropView.getCroppedImage(getIntent().getIntExtra(EXTRA_WIDTH, 0),
                getIntent().getIntExtra(EXTRA_HEIGHT, 0));
        if (cropped == null) return;
        // There is one file per crop in the cache folder, named by the current time in
        // milliseconds.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality is 90 on a scale of 0 to 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A write failure returns RESULT_CANCELED with no uri.
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            TZStream.close(out);
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)));
        finish();
    }
}
