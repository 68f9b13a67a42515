// Stand-in for the Tencent X5 (TBS) document reader: with no X5 core it reads plain text files only (shown as
// scrolling text); office documents it does not open (preOpen is false).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TbsReaderView extends FrameLayout {

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public boolean preOpen(String fileType, boolean download) {
        return "txt".equalsIgnoreCase(fileType);
    }

    /** Shows the file of the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        removeAllViews();
        TextView text = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.parseColor("#333333"));
        try {
            text.setText(new String(Files.readAllBytes(new File(bundle.getString("filePath")).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            text.setText("");
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        addView(scroll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object args, Object result);
    }
}
