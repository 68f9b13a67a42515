package com.evletix.yxtp.engine;

import android.content.Context;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.ScreenUploadReq;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 截屏上报：截图先上传，再把图片地址、设备和用户报给服务端。失败的留在队列里，
 * addTask(context)（如网络恢复时）重新上报。
 */
public class ScreenShotEngine {

    private static final String TAG = "ScreenShotEngine";

    public static final ScreenShotEngine INSTANCE = new ScreenShotEngine();

    private final List<Task> pending = new ArrayList<>();
    private boolean running;

    private ScreenShotEngine() {
    }

    /**
     * 重新上报队列中的截图
     */
    public void addTask(Context context) {
        next(context.getApplicationContext());
    }

    public void addTask(Context context, String imagePath) {
        if (TextUtils.isEmpty(imagePath) || !LoginEngine.isLogined()) {
            return;
        }
        synchronized (pending) {
            pending.add(new Task(imagePath, System.currentTimeMillis(), LogicEngine.getMyId()));
        }
        next(context.getApplicationContext());
    }

    private void next(final Context context) {
        final Task task;
        synchronized (pending) {
            if (running || pending.isEmpty()) {
                return;
            }
            running = true;
            task = pending.get(0);
        }
        if (!TextUtils.isEmpty(task.picUrl)) {
            report(context, task);
            return;
        }
        FileEngine.upload(context, PubConstant.SystemCode.xweb, new File(task.path), new FileEngine.FileTransCallbck<String>() {
            @Override
            public void progress(long current, long total) {
            }

            @Override
            public void success(String url) {
                task.picUrl = url;
                report(context, task);
            }

            @Override
            public void faild(FaildMsg msg) {
                LogUtil.w(TAG, "upload " + task.path + " : " + msg.getMsg());
                finish(context, task, false);
            }
        });
    }

    private void report(final Context context, final Task task) {
        ScreenUploadReq req = new ScreenUploadReq(PubConstant.Server.appKey, PhoneUtil.getDeviceId(context), "Android",
                task.picUrl, task.userId, task.timestamp);
        LogicEngine.screenUpload(req, new BaseCallback<BaseRes<Object>>() {
            @Override
            public void success(BaseRes<Object> res) {
                finish(context, task, true);
            }

            @Override
            public void faild(FaildMsg msg) {
                LogUtil.w(TAG, "report " + task.path + " : " + msg.getMsg());
                finish(context, task, false);
            }
        });
    }

    private void finish(Context context, Task task, boolean done) {
        synchronized (pending) {
            running = false;
            if (done) {
                pending.remove(task);
            }
        }
        if (done) {
            next(context);
        }
    }

    private static class Task {
        final String path;
        final long timestamp;
        final int userId;
        String picUrl;

        Task(String path, long timestamp, int userId) {
            this.path = path;
            this.timestamp = timestamp;
            this.userId = userId;
        }
    }
}
