package com.evletix.base.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 日志页：显示本地日志文件的最后一部分，标题栏右侧可清空日志
 */
public class LogActivity extends BaseActivity {

    /** 最多显示日志末尾的字节数 */
    private static final int MAX_SHOW_BYTES = 64 * 1024;

    private TextView tvLog;

    @Override
    protected int initContentView() {
        return R.layout.activity_log;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.title_bar_log);
        tvLog = findViewById(R.id.tv_log);
        titleBar.setTitle(R.string.log_title);
        titleBar.setRightText(R.string.log_clear);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.clearLog();
                tvLog.setText("");
            }
        });
        tvLog.setText(readTail(LogUtil.getLogFile()));
    }

    /**
     * Returns at most the last MAX_SHOW_BYTES bytes as UTF-8 text. A null or missing file, or a
     * read error, gives an empty string.
     */
    private static String readTail(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // Example: a 100,000-byte file gives start 34,464 and reads 65,536 bytes. A file under
            // 64 KB is read whole from offset 0.
            long start = Math.max(0, raf.length() - MAX_SHOW_BYTES);
            // The size is at most MAX_SHOW_BYTES, so the int cast cannot overflow.
            byte[] buf = new byte[(int) (raf.length() - start)];
            raf.seek(start);
            raf.readFully(buf);
            // If start falls inside a multi-byte character, those leading bytes decode as
            // replacement characters.
            return new String(buf, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.exception(e);
            return "";
        }
    }
}
