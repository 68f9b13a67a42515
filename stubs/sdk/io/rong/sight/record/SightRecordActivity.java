// Stand-in for the io.rong IM SDK's short video recorder. Cameras are not rebuilt: the capture
// is the screen's preview frame, written as a JPEG (a picture) or returned as a still "video"
// file; the result names the file ("extra_req_pic_path" / "recordSightUrl").
package io.rong.sight.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import io.rong.imkit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SightRecordActivity extends Activity {
    public static final String EXTRA_PIC_PATH = "extra_req_pic_path";
    public static final String EXTRA_SIGHT_URL = "recordSightUrl";

    public static void takePicture(Activity activity, String dir, String name, boolean video, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SightRecordActivity.class)
                .putExtra("dir", dir).putExtra("name", name).putExtra("video", video), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.DKGRAY);
        Button shutter = new Button(this);
        shutter.setText(R.string.rc_sight_capture);
        preview.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(preview);
            }
        });
        setContentView(preview);
    }

    private void capture(View preview) {
        String dir = getIntent().getStringExtra("dir");
        String name = getIntent().getStringExtra("name");
        File file = new File(dir != null ? dir : getCacheDir().getPath(), name != null ? name : System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(Math.max(preview.getWidth(), 1), Math.max(preview.getHeight(), 1), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(frame));
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PIC_PATH, file.getPath()).putExtra(EXTRA_SIGHT_URL, file.getPath()));
        finish();
    }
}
