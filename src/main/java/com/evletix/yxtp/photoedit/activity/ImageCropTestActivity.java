/*
 * Shows a test image that the user can adjust with two seek bars, rotate in quarter turns, crop,
 * and save as a PNG. Shortly after init the activity captures the displayed bitmap. Every seek-bar
 * change reprocesses that original off the UI thread using the factors bhd and ld, so changes do
 * not build on each other. The title bar's right menu is enabled only while the crop rect, the
 * rotation or either factor differs from its starting state. The menu is disabled while a save is
 * in progress.
 */
package com.evletix.yxtp.photoedit.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.photoedit.R;
import com.evletix.yxtp.photoedit.R2;
import com.evletix.yxtp.photoedit.widget.cropview.CropImageView;
import com.evletix.yxtp.photoedit.widget.cropview.callback.CropRectChangeCallback;
import com.evletix.yxtp.photoedit.widget.cropview.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropTestActivity extends BaseActivity {

    private static final String TAG = ImageCropTestActivity.class.getSimpleName();
    @BindView(R2.id.seekbar1)
    SeekBar seekBar1;
    @BindView(R2.id.seekbar2)
    SeekBar seekBar2;
    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.image_crop)
    CropImageView mCropView;
    @BindView(R2.id.tv_reset)
    TextView tvReset;
    @BindView(R2.id.tv_rotation)
    TextView tvRotation;
    private boolean isCropRectChange;
    /**
     * Each factor is progress / 127, so the starting progress of 127 gives exactly 1, which the
     * menu check treats as unchanged.
     */
    private float bhd = 1, ld = 1;
    private Bitmap bitmap;
    /**
     * Counts quarter turns and stays in the range 0 to 3.
     */
    private int rotationNum = 0;

    @Override
    protected int initContentView() {
        return R.layout.activity_image_crop_test;
    }

    @Override
    protected void init() {
        // A range of 0 to 255 with a midpoint of 127 gives factors from 0 up to 255 / 127, which
        // is about 2.01.
        seekBar1.setMax(255);
        seekBar2.setMax(255);
        seekBar1.setProgress(127);
        seekBar2.setProgress(127);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightMenuEnable(false);
                // The menu is disabled before saving and re-evaluated when the save ends. Passing
                // empty path and name makes the save use the default folder and a timestamped file
                // name.
                saveBitmap("", "");
            }
        });
        setRightMenuEnable(false);
        mCropView.setImageDrawable(getResources().getDrawable(R.drawable.img_crop_test));
        mCropView.setCropRectChangeCallback(new CropRectChangeCallback() {
            @Override
            public void onCropRectChange(boolean isChange, boolean isImageUpdate) {
                isCropRectChange = isChange;
                checkRightMenuEnabled();
            }

            @Override
            public void onError(Throwable th) {

            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar1.setProgress(127);
                seekBar2.setProgress(127);
                if (null != bitmap) {
                    // Restores the original captured bitmap, undoing any seek-bar processing.
                    mCropView.setImageBitmap(bitmap);
                }
                mCropView.setCropMode(CropImageView.CropMode.FREE);
            }
        });
        tvRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotationNum++;
                // Wraps 0, 1, 2, 3 back to 0, so the fourth tap returns the image to upright.
                if (rotationNum >= 4) {
                    rotationNum = 0;
                }
                setImageRotation();
                checkRightMenuEnabled();
            }
        });
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 64 gives 64 / 127, about 0.50, and progress 127 gives 1.0.
                bhd = progress * 1.0f / 127;
                setImageBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ld = progress * 1.0f / 127;
                setImageBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Until this runs, the bitmap field is null, so earlier seek-bar changes only update the
        // menu and no processing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = mCropView.getImageBitmap();
            }
        }, 500);
    }

    private void checkRightMenuEnabled() {
        // The float comparison is exact at the start position because 127 * 1.0f / 127 is exactly
        // 1.0f.
        if (!isCropRectChange && rotationNum == 0 && bhd == 1 && ld == 1) {
            setRightMenuEnable(false);
        } else {
            setRightMenuEnable(true);
        }
    }

    private void setRightMenuEnable(boolean enabled) {
        titleBar.setRightMenuEnabled(enabled);

    }

    private void setImageRotation() {
        // Rotates only the View, not the bitmap's pixels. saveBitmap applies the same rotation to
        // the cropped result.
        switch (rotationNum % 4) {
            case 0:
                mCropView.setRotation(0);
                break;
            case 1:
                mCropView.setRotation(90);
                break;
            case 2:
                mCropView.setRotation(180);
                break;
            case 3:
                mCropView.setRotation(270);
                break;
        }
    }

    private void setImageBitmap() {
        checkRightMenuEnabled();
        if (null != bitmap) {
            new AsyncTask<Bitmap, String, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Bitmap... bitmaps) {
                    // Always starts from the captured original, so moving a bar back to 127 gives
                    // back the unprocessed image.
                    return Utils.getMatrixImageBitmap(bitmap, bhd, ld);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (null != bitmap) {
                        mCropView.setImageBitmap(bitmap);
                    }
                }
            }.execute(bitmap);
        }
    }

    public void saveBitmap(final String path,
                           final String fileName) {
        Bitmap cropped = mCropView.getCroppedBitmap();
        // Rotates the crop so the saved file matches what is shown. For example, rotationNum 3
        // rotates it by 270 degrees.
        if (cropped != null && rotationNum != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationNum * 90);
            cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
        }
        final Bitmap bitmap = cropped;
        // With nothing to save, no task starts, and the menu is re-enabled according to the
        // current state.
        if (bitmap == null) {
            checkRightMenuEnabled();
            return;
        }
        new AsyncTask<String, String, File>() {
            ProgressDialog dialog = null;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (dialog == null) {
                    dialog = ProgressDialog.createDialog(getContext(), false);
                }
                dialog.show();
            }

            @Override
            protected File doInBackground(String... strings) {
                String dirPath;
                if (!TextUtils.isEmpty(path)) {
                    dirPath = path;
                } else {
                    dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                }
                File fileDir = new File(dirPath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The timestamp goes down to milliseconds, giving names like IMG_<timestamp>.png.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String timestamp = sdf.format(new Date());
                String fileName2 = "IMG_" + timestamp + ".png";

                if (!TextUtils.isEmpty(fileName)) {
                    fileName2 = fileName;
                }
                File file = new File(fileDir.getAbsolutePath(), fileName2);
                // If a file with the given name already exists, the timestamped name is used
                // instead, so the existing file is not overwritten.
                if (file.exists()) {
                    fileName2 = "IMG_" + timestamp + ".png";
                    file = new File(fileDir.getAbsolutePath(), fileName2);
                }
                String oFileName = file.getAbsolutePath();
                FileOutputStream os;
                try {
                    os = new FileOutputStream(oFileName);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                    Log.i(TAG, "saveBitmap success");
                    return file;
                } catch (IOException e) {
                    Log.i(TAG, "saveBitmap:fail");
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // The success toast is shown only when doInBackground returned a file.
                if (file != null) {
                    ToastUtil.showToast(getContext(), "saveBitmap success");
                }
                checkRightMenuEnabled();
            }
        }.execute("");
    }
}
