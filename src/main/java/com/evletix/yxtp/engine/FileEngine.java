/*
 * Moves files between the device and the server through the Retrofit service from Api: it
 * downloads to local storage, sends multipart uploads in three threading styles, and asks for a
 * document preview conversion. Download and the older upload each run on a new Thread as a
 * FileRunnable kept in the shared listRunnable list, which is how cancelByTag reaches them to
 * clear their run flag. asyncUpload uses one static pool and syncUpload blocks its caller. Uploads
 * wrap the multipart body in FileRequestBody, whose counting sink reports bytes written through
 * loading(). Progress and results reach callers through FileTransCallbck, mostly posted to the
 * main looper; syncUpload calls them directly on the caller's thread.
 */
package com.evletix.yxtp.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.callback.BaseCallback.FaildMsg;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.FileConvertReq;
import com.evletix.yxtp.net.FileConvertRes;
import com.evletix.yxtp.net.UploadRes;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件引擎（上传下载等）
 */

public class FileEngine {

    private static final String TAG = "FileEngine";

    /**
     * Shared by every asyncUpload call. With a core size of zero and an unbounded queue,
     * ThreadPoolExecutor adds a worker only when none is alive, so queued uploads run one after
     * another on that worker, which exits after 2 idle seconds.
     */
    private static final ThreadPoolExecutor mUploadThreadPool;
    /**
     * Built once on the main looper, so asyncUpload can post callbacks without being given a
     * Context.
     */
    private static final Handler mUiHandler;

    static {
        mUploadThreadPool = new ThreadPoolExecutor(
                0, 4, 2, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    // Only numbers the thread names, for example FileEngine-mUploadThreadPool-0,
                    // then -1 for the next thread the pool creates.
                    int count = 0;

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "FileEngine-mUploadThreadPool-" + (count++));
                    }
                });
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Adds byte progress to BaseCallback. Every path here sends progress(0, total) or loading
     * values before the final success or faild.
     */
    public interface FileTransCallbck<T> extends BaseCallback<T> {
        /**
         * @param current 当前进度
         * @param total   总进度
         */
        void progress(long current, long total);
    }

    /**
     * Holds the download and upload tasks started here that have not yet removed themselves. Every
     * read or change of it synchronizes on the list itself, because worker threads and callers
     * touch it at the same time.
     */
    private static ArrayList<FileRunnable> listRunnable = new ArrayList<>();

    /**
     * Cancels every registered task whose tag equals the given one, so several tasks can share a
     * tag. A null or empty tag matches nothing.
     */
    public static void cancelByTag(String tag) {
        if (TextUtils.isEmpty(tag)){
            return;
        }
        // The lock is needed because tasks remove themselves from this list on their own threads
        // while the loop runs.
        synchronized (listRunnable) {
            for (FileRunnable obj : listRunnable) {
                if (obj!=null && tag.equals(obj.tag)){
                    obj.cancel();
                }
            }
        }
    }

    /**
     * Passes fileId on as the url, with the token sent, and with the default directory and file
     * name.
     */
    public static void download(final Context context, String fileId, boolean isDxp, FileTransCallbck callbck) {
        download(context, fileId, isDxp, null, null, callbck);
    }

    /**
     * Always sends the token. Returns the task so the caller can tag or cancel it.
     */
    public static FileRunnable download(final Context context, String url, String filePath, String fileName, FileTransCallbck<File> callbck) {
        return download(context, url, true, filePath, fileName, callbck);
    }

    /**
     * The download starts at once on a new thread. Callbacks are posted to the Context's main
     * looper. Progress is sent after each buffer of at most 2048 bytes, and success carries the
     * written File.
     */
    public static FileRunnable download(final Context context, final String url, final boolean needToken, final String filePath, final String fileName, FileTransCallbck<File> callbck) {
        final Handler handler = new Handler(context.getMainLooper());

        FileRunnable runnable = new FileRunnable() {
            public void run() {
                // A task cancelled before its thread starts only removes itself from the list and
                // sends no callback.
                if (!run) {
                    synchronized (listRunnable) {
                        listRunnable.remove(this);
                    }
                    return;
                }

                String path = filePath;
                try {
                    Call<ResponseBody> body;
                    // Without a token an empty string is passed in its place.
                    if (needToken) {
                        body = Api.getService().download(Api.getToken(), url);
                    } else {
                        body = Api.getService().download("", url);
                    }
                    Response<ResponseBody> response = body.execute();
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // With no directory given, FileUtil's internal path is used as is. A given one
                    // gets a trailing separator, so "/sdcard/x" becomes "/sdcard/x/".
                    if (TextUtils.isEmpty(path)) {
                        FileUtil fileUtil = new FileUtil(context);
                        path = fileUtil.getInternalPath();
                    } else {
                        if (!path.endsWith(File.separator)) {
                            path = path + File.separator;
                        }
                    }

                    String fileNameTmp = fileName;
                    // The name is chosen in order: the fileName argument, then the
                    // Content-Disposition name, then the last "/" part of the url. For example
                    // "a/b/report.pdf" gives report.pdf. Each candidate is cut down to its base
                    // name by lastPathSegment.
                    if (TextUtils.isEmpty(fileNameTmp)) {
                        fileNameTmp = lastPathSegment(getHeaderFileName(response));
                    }
                    if (TextUtils.isEmpty(fileNameTmp)) {
                        String[] urls = url.split("/");
                        fileNameTmp = lastPathSegment(urls[urls.length - 1]);
                    }
                    final File file = new File(path + fileNameTmp);
                    // An older file with the same name is removed before streaming starts.
                    if (file.exists()) {
                        file.delete();
                    }

                    try {
                        // Retrofit gives a null body for non-2xx responses, so an HTTP 404 throws
                        // here. The catch below then reports code 404 with the response message.
                        final long total = response.body().contentLength();
                        is = response.body().byteStream();
                        fos = new FileOutputStream(path + fileNameTmp);
                        if (callbck != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.progress(0, total);
                                }
                            });
                        }
                        long sum = 0;
                        // The chunk just read is written before run is checked. After a cancel,
                        // the data already written stays in the file, and neither success nor
                        // faild is sent.
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            fos.write(buf, 0, len);
                            if (!run) {
                                break;
                            }
                            if (callbck != null) {
                                final long finalSum = sum;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbck.progress(finalSum, total);
                                    }
                                });
                            }
                        }
                        fos.flush();
                        // Success is sent only when the stream ended without a cancel.
                        if (run && callbck != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.success(file);
                                    //记录日志
                                    if (url.contains("/xweb/api/v1/proxy/file") && response.headers() != null) {
                                        String size = response.headers().get("Content-Length");
                                        LogUtil.w(TAG, url + ", " + file.getAbsolutePath() + ", " + size);
                                    }
                                }
                            });
                        }
                    } catch (final Exception e) {
                        // Failures while opening or reading the body are reported with the HTTP
                        // status and message, not with 500.
                        LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                        LogUtil.exception(e);
                        if (run && callbck != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.faild(new FaildMsg(response.code(), response.message()));
                                }
                            });
                        }
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output close.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                                LogUtil.exception(e);
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                                LogUtil.exception(e);
                            }
                        }
                    }
                } catch (final Exception e) {
                    // Failures before streaming, such as the call itself throwing, are reported as
                    // code 500 with the exception message.
                    LogUtil.w(TAG, e.getMessage() + "  download:" + url);
                    LogUtil.exception(e);
                    if (run && callbck != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callbck.faild(new FaildMsg(500, e.getMessage()));
                            }
                        });
                    }
                }
                // The task leaves the registry however the transfer ended, so cancelByTag no
                // longer sees it.
                synchronized (listRunnable) {
                    listRunnable.remove(this);
                }
            }
        };
        // The thread is started before the task is added to the list.
        new Thread(runnable).start();
        synchronized (listRunnable) {
            listRunnable.add(runnable);
        }
        return runnable;
    }

    /**
     * Keeps only the final name part, so a name with folders cannot place the file outside the
     * chosen directory. Backslashes are treated as slashes, so "a\b/c.pdf" gives c.pdf. "." and
     * ".." give "", which sends the caller to its next fallback. Null or empty input is returned
     * unchanged.
     */
    private static String lastPathSegment(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // The File is used only to split the name. Nothing on disk is touched.
        String base = new File(name.replace('\\', '/')).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * Reads the Content-Disposition header and returns the name it carries, or "" when there is
     * none.
     */
    private static String getHeaderFileName(Response<ResponseBody> response) {
        String dispositionHeader = response.headers().get("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            dispositionHeader.replace("attachment;filename=", "");
            dispositionHeader.replace("filename*=utf-8", "");
            // Only the second ";"-separated part is used, with "filename=" and the quotes
            // removed. For example, `attachment; filename="a.pdf"` gives a.pdf. A header with
            // fewer than two parts gives "", and so does a missing header.
            String[] strings = dispositionHeader.split(";\\s*");
            if (strings.length > 1) {
                dispositionHeader = strings[1].replace("filename=", "");
                dispositionHeader = dispositionHeader.replace("\"", "");
                return dispositionHeader;
            }
            return "";
        }
        return "";
    }

    /**
     * Uploads every path at the same time with upload and reports once, through success, when
     * every upload has finished. The map goes from path to returned URL. Paths that failed have no
     * entry, so with 3 paths and 1 failure the map has 2 entries. Duplicate paths count twice but
     * share one key.
     */
    public static void multiUpload(final Context context, final String type, final String[] paths, final BaseCallback callback) {
        final HashMap resultMap = new HashMap();
        final int length = paths.length;
        final int[] done = {0};
        // An empty array reports success(null) at once, and no map is sent.
        if (length == 0) {
            callback.success(null);
            return;
        }
        for (final String path : paths) {
            upload(context, type, new File(path), new FileTransCallbck<String>() {
                @Override
                public void success(String data) {
                    // Callbacks come from upload via the main looper, so the counter and the map
                    // are updated on that one thread.
                    resultMap.put(path, data);
                    // The count rises on success and failure alike, so the callback fires only
                    // after the last of the length uploads has answered.
                    done[0]++;
                    if (done[0] == length) {
                        callback.success(resultMap);
                    }
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    // Failures count toward completion but add nothing to the map, and
                    // callback.faild is never called.
                    done[0]++;
                    if (done[0] == length) {
                        callback.success(resultMap);
                    }
                }

                @Override
                public void progress(long current, long total) {

                }
            });
        }
    }

    /**
     * Like download, this runs on its own Thread and is registered for cancelByTag. Its callbacks
     * go to the Context's main looper and success gives the URL from UploadRes.
     */
    @Deprecated
    public static FileRunnable upload(final Context context, final String type, final File file, FileTransCallbck<String> callbck) {
        final Handler handler = new Handler(context.getMainLooper());
        FileRunnable runnable = new FileRunnable() {
            @Override
            public void run() {
                // A task cancelled before it starts sends no callback.
                if (!run) {
                    synchronized (listRunnable) {
                        listRunnable.remove(this);
                    }
                    return;
                }
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // The optional "system" form field goes before the "file" part. The file part uses
                // the file's own name.
                if (!TextUtils.isEmpty(type)) {
                    builder.addFormDataPart("system", type);
                }
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MultipartBody.FORM, file));

                MultipartBody multipartBody = builder.build();
                //自定义requestboy
                FileRequestBody fileRequestBody = new FileRequestBody(multipartBody) {
                    @Override
                    public void loading(final long current, final long total) {
                        // After a cancel, progress posts stop, but the bytes keep going to the
                        // server because the request is not aborted.
                        if (run && callbck != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.progress(current, total);
                                }
                            });
                        }
                    }
                };
                // The wrapped body is sent through the upload endpoint, so loading() fires while
                // execute() writes the body on this thread.
                Call<BaseRes<UploadRes>> call = Api.getService().upload(Api.getToken(), fileRequestBody);
                try {
                    final Response<BaseRes<UploadRes>> response = call.execute();
                    // A non-null message from Api.getFailMsg means the response counts as failed,
                    // and it is passed to the caller unchanged.
                    final FaildMsg msg = Api.getFailMsg(response);
                    if (msg != null) {
                        if (run && callbck != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.faild(msg);
                                }
                            });
                        }
                        return;
                    }
                    if (run && callbck != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs only when getFailMsg gave null, so the body and its data
                                // are expected to be present.
                                callbck.success(response.body().getData().getUrl());
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUtil.w(TAG, e.getMessage() + "  upload:" + file.getAbsolutePath());
                    LogUtil.exception(e);
                    if (run && callbck != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callbck.faild(new FaildMsg(500, e.getMessage()));
                            }
                        });
                    }
                }
                // Removes the task after a success or an exception.
                synchronized (listRunnable) {
                    listRunnable.remove(this);
                }
            }
        };
        new Thread(runnable).start();
        synchronized (listRunnable) {
            listRunnable.add(runnable);
        }
        return runnable;
    }

    /**
     * This path is not registered in listRunnable and has no run flag, so it cannot be cancelled.
     * Its callbacks go through mUiHandler. It posts to the fileUpload endpoint and turns the
     * server's data into the callback's generic type.
     */
    public static <Entity> void asyncUpload(final String type, final File file, final FileTransCallbck<Entity> callback) {
            // When the pool is shut down, faild is called right away on the caller's thread, not
            // posted.
            if (mUploadThreadPool.isShutdown()) {
                if (callback != null) {
                    callback.faild(new FaildMsg(500, "ThreadPool is shutdown"));
                }
                return;
            }
        mUploadThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                if (!TextUtils.isEmpty(type)) {
                    builder.addFormDataPart("system", type);
                }
                // The request body is the whole file given to OkHttp. The "system" part is added
                // only for a non-empty type.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MultipartBody.FORM, file));

                MultipartBody multipartBody = builder.build();
                //自定义requestboy
                FileRequestBody fileRequestBody = new FileRequestBody(multipartBody) {
                    @Override
                    public void loading(final long current, final long total) {
                        if (callback != null) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.progress(current, total);
                                }
                            });
                        }
                    }
                };
                // The data is read as BaseRes<Object> here and converted to Entity later on the
                // main thread.
                Call<BaseRes<Object>> call = Api.getService().fileUpload(Api.getToken(), fileRequestBody);
                try {
                    final Response<BaseRes<Object>> response = call.execute();
                    final FaildMsg msg = Api.getFailMsg(response);
                    if (msg != null) {
                        if (callback != null) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.faild(msg);
                                }
                            });
                        }
                        return;
                    }
                    if (callback != null) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The data goes back to JSON and is read again as the type
                                // PublicUtil.getTypeFromInterface gives for the callback. If that
                                // type is null or the JSON does not fit it, success still fires,
                                // with null.
                                Entity data = null;
                                String json = GSonUtil.get().toJson(response.body().getData());
                                Type type = PublicUtil.getTypeFromInterface(callback);
                                if (type != null) {
                                    try {
                                        data = GSonUtil.get().fromJson(json, type);
                                    } catch (JsonSyntaxException e) {
                                        LogUtil.exception(e);
                                    }
                                }
                                callback.success(data);
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUtil.w(TAG, e.getMessage() + "  upload:" + file.getAbsolutePath());
                    LogUtil.exception(e);
                    if (callback != null) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.faild(new FaildMsg(500, e.getMessage()));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Blocks the calling thread for the whole request, so it must not run on the main thread.
     * Every callback, including progress from the body writer, is called directly on that same
     * thread.
     */
    public static void syncUpload(String type, File file, FileTransCallbck<String> callbck) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(type)) {
            builder.addFormDataPart("system", type);
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MultipartBody.FORM, file));

        MultipartBody multipartBody = builder.build();
        //自定义requestboy
        FileRequestBody fileRequestBody = new FileRequestBody(multipartBody) {
            @Override
            public void loading(final long current, final long total) {
                if (callbck != null) {
                    // Called as the body is written, with no posting to another thread.
                    callbck.progress(current, total);
                }
            }
        };
        // Uses the same endpoint and result as upload, and success gives UploadRes's URL.
        Call<BaseRes<UploadRes>> call = Api.getService().upload(Api.getToken(), fileRequestBody);
        try {
            Response<BaseRes<UploadRes>> response = call.execute();
            final FaildMsg msg = Api.getFailMsg(response);
            if (msg != null) {
                if (callbck != null) {
                    callbck.faild(msg);
                }
                return;
            }
            if (callbck != null) {
                callbck.success(response.body().getData().getUrl());
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage() + "  upload:" + file.getAbsolutePath());
            LogUtil.exception(e);
            if (callbck != null) {
                callbck.faild(new FaildMsg(500, e.getMessage()));
            }
        }

    }

    /**
     * Asks the server to convert a file for preview and returns the preview URL through callback.
     * When the server answers code 10010 it shows a password dialog, and each confirm sends a new
     * request with the typed password. So the call can repeat until it succeeds, fails another
     * way, or the user cancels.
     */
    public static void getPreviewUrl(final Context context, final String type, final String url, final String name,
                                     final String path, final String pwd,
                                     final BaseCallback<String> callback) {
        // Without a callback no request is sent.
        if (callback == null) {
            return;
        }
        String mWaterMarkText = "";
        // Watermark text is added only when the feature flag is on and the builder gives a
        // WaterMark. Otherwise the text stays "".
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            WaterMark waterMark = new WaterMark.Builder(context).build();

            if (waterMark != null) {
                mWaterMarkText = waterMark.getContent();
            }
        }
        Api.getService().fileConvert(new FileConvertReq(type, url, name, path, pwd, mWaterMarkText)).enqueue(new Callback<BaseRes<FileConvertRes>>() {
            @Override
            public void onResponse(Call<BaseRes<FileConvertRes>> call, Response<BaseRes<FileConvertRes>> response) {
                final FaildMsg msg = Api.getFailMsg(response);
                if (msg != null) {
                    // 10010 is the one failure code that leads to a password prompt. Every other
                    // failure message is passed on as is.
                    if (10010 == msg.getCode()) {
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                final EditText edit = new EditText(context);
                                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                int netError = R.string.web_open_file_pwd_note;
                                // The first prompt, with pwd null, shows the note text. Any later
                                // prompt, after a password was sent, shows the wrong-password
                                // text.
                                if(pwd != null){
                                    netError = R.string.web_open_file_pwd_error;
                                }
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle(netError)
                                        .setView(edit)
                                        .setPositiveButton(R.string.confirm,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        String inPassword = edit.getText()
                                                                .toString().trim();
                                                        // The password is trimmed and sent through a full
                                                        // new call, which may show this dialog again.
                                                        getPreviewUrl(context, type, url, name, path, inPassword, callback);
                                                    }
                                                }).
                                        setNegativeButton(R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // The negative button dismisses the dialog rather
                                                        // than cancelling it, so only this listener reports.
                                                        // Both paths use code 204.
                                                        callback.faild(new FaildMsg(204, context.getString(R.string.web_user_cancel)));
                                                    }
                                                });
                                AlertDialog alert = alertDialog.create();
                                // Touches outside the dialog do not close it, so the back key is
                                // the only route to the cancel listener below.
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();

                                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        callback.faild(new FaildMsg(204, context.getString(R.string.web_user_cancel)));
                                    }
                                });
                            }
                        });
                    } else {
                        callback.faild(msg);
                    }
                } else {
                    // success gets the converted file's URL from FileConvertRes.
                    callback.success(response.body().getData().getUrl());
                }
            }

            @Override
            public void onFailure(Call<BaseRes<FileConvertRes>> call, Throwable t) {
                // Network or conversion failures are reported as code 500 with the throwable's
                // message.
                callback.faild(new FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * A Runnable with a tag for cancelByTag and a run flag that the task bodies check. It begins
     * as true, and cancel only clears it. Code already running finds out only at its next check.
     */
    public abstract static class FileRunnable implements Runnable {
        String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        boolean run = true;

        /**
         * Once cancelled, a task does not resume, because nothing sets run back to true.
         */
        public void cancel() {
            this.run = false;
        }
    }

    /**
     * Passes the content type and length through from the wrapped body, and counts the bytes
     * written during writeTo so subclasses get loading(current, total).
     */
    abstract static class FileRequestBody extends RequestBody {
        private final RequestBody requestBody;
        /**
         * Replaced on every writeTo. It is not reused between writes.
         */
        private BufferedSink bufferedSink;

        FileRequestBody(RequestBody requestBody) {
            this.requestBody = requestBody;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting wrapper is built on every writeTo, around the sink given to that call.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                private long total = 0;
                private long current = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The total is read on the first write. When contentLength is -1 (unknown),
                    // total stays -1, current is always greater, and loading is never called.
                    if (total == 0) {
                        total = contentLength();
                    }
                    current += byteCount;
                    // For a 10,000-byte body written in 8,192-byte segments, this gives
                    // loading(8192, 10000) and then loading(10000, 10000). A repeated writeTo
                    // starts a new wrapper whose counts begin at 0.
                    if (current <= total) {
                        loading(current, total);
                    }
                }
            };
        }

        /**
         * Called on the thread writing the request body, so implementations that touch the UI post
         * to a Handler.
         */
        public abstract void loading(long current, long total);
    }

}
