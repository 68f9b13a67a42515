/*
 * Full-screen page shown when the server cannot be reached. It shows a title and text passed in as
 * extras, offers a retry that calls LoginEngine.autoLogin, and has an offline attendance entry.
 * The back key does nothing here. The offline entry first unzips a bundle on a private
 * HandlerThread, started in init and quit in onDestroy, then opens its index.html in WebActivity;
 * once an unzip has succeeded, later taps open it directly.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.WorkEngine;

import java.io.File;

public class ServerDownActivity extends BaseActivity {
    private static final String TAG = "ServerDownActivity";
    @BindView(R.id.tv_server_down_title)
    TextView tvTitle;
    @BindView(R.id.tv_server_down_content)
    TextView tvContent;

    /**
     * Created along with the activity but started only in init; its looper backs mWorkHandler.
     */
    private final HandlerThread mWorkThread = new HandlerThread("ServerDownThread");
    private Handler mWorkHandler = null;
    private String title;
    private String content;
    /**
     * bUnZipping keeps a second unzip from being queued while one runs; unzipSuccess lets later
     * taps skip unzipping. Both are written on the worker thread and read on the main thread.
     */
    private boolean bUnZipping = false;
    private boolean unzipSuccess = false;

    @Override
    protected int initContentView() {
        return R.layout.activity_server_down;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, ServerDownActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        initData(getIntent());

        // 开始工作线程
        mWorkThread.start();
        // getLooper blocks until the started thread has its looper ready, so the handler is usable
        // right away.
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "ServerDownActivity onNewIntent");
        // A new start while this page is already shown updates the title and content in place.
        initData(intent);
    }

    private void initData(Intent intent) {
        // With a null intent, the earlier title and content are kept and shown again.
        if (intent != null) {
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
        }
        // Lets long content scroll inside the TextView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Empty values leave the text already shown, which is the layout's own text on the first
        // run.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @OnClick({R.id.tv_server_down_retry, R.id.tv_offsite_attendance})
    void click(View view) {
        // Taps within 500 ms of the previous one are dropped.
        if (PublicUtil.isFastDoubleClick(500)) {
            return;
        }

        int viewId = view.getId();
        if (R.id.tv_server_down_retry == viewId) {
            LoginEngine.autoLogin(ServerDownActivity.this);
        } else if (R.id.tv_offsite_attendance == viewId) {
            // While an unzip is running, further taps are ignored.
            if (bUnZipping) {
                return;
            }
            if (unzipSuccess) {
                openOffSiteAttendance();
            } else {
                // The unzip runs on the worker thread, not the main thread, and
                // openOffSiteAttendance follows it in the same task.
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bUnZipping = true;
                        unzipSuccess = WorkEngine.unzipOffsite(getContext());
                        bUnZipping = false;
                        openOffSiteAttendance();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWorkThread != null && mWorkThread.isAlive()) {
            // quitSafely lets messages that are already due, such as a queued unzip, finish before
            // the looper stops.
            mWorkThread.quitSafely();
        }
    }

    private void openOffSiteAttendance() {
        FileUtil fileUtil = new FileUtil(ServerDownActivity.this);
        String downloadPath = fileUtil.getInternalPath("unzip");
        String htmlPath = "file://" + new File(downloadPath, "offline_sign").getAbsolutePath() + File.separator + "index.html";
        //是否显示浮动 小图标
        boolean floatVisible = false;
        String floatPic = "";
        WebActivity.startMe(ServerDownActivity.this, floatVisible, floatPic, htmlPath, "offline_sign");
    }
}
