/*
 * Runs multipart form uploads, each on a new background thread, and reports progress and the
 * result to a callback on the main thread. Each call to postUpload or putUpload builds a
 * FileRunnable. That task builds the form from params and wraps it in a FileRequestBody whose sink
 * counts the bytes written. It then runs the Retrofit call synchronously and posts progress,
 * success or failure through a Handler on the context's main looper. Started tasks are kept in the
 * shared static listRunnable so that cancelByTag and cancelAll can reach them. Cancelling clears a
 * flag that the task checks before it sends each callback.
 */
package com.evletix.yxtp.net.yundoc;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import retrofit2.Call;
import retrofit2.Response;

public class YundocUploadEngine {

    private static final String TAG = "YundocUploadEngine";
    /**
     * Every started upload is added here and removes itself when its run() ends; every access
     * holds the list's own lock.
     */
    private static ArrayList<FileRunnable> listRunnable = new ArrayList<>();


    /**
     * 根据tag 取消任务
     *
     * @param tag
     */
    public static void cancelByTag(String tag) {
        // A null or empty tag matches nothing. Tasks started without a tag can be stopped only by
        // cancelAll or through the FileRunnable that was returned to the caller.
        if (TextUtils.isEmpty(tag)) return;
        // The list's lock is held for the whole loop. A task finishing on its own thread removes
        // itself under the same lock, so it cannot change the list while the loop is iterating.
        synchronized (listRunnable) {
            for (FileRunnable fileRunnable : listRunnable) {
                if (tag.equals(fileRunnable.tag)) {
                    fileRunnable.cancel();
                }
            }
        }
    }

    /**
     * 取消所有任务
     */
    public static void cancelAll() {
        synchronized (listRunnable) {
            for (FileRunnable fileRunnable : listRunnable) {
                fileRunnable.cancel();
            }
        }
    }

    /**
     * Uploads with the postUpload service call, and on success passes the response body to
     * callbck. Every value in params must be either a File or a String. The returned task can be
     * cancelled directly.
     */
    public static FileRunnable postUpload(Context context, final String tag,
                                          final String url,
                                          final Map<String, String> headers,
                                          final Map<String, Object> params,
                                          final FileTransCallbck<String> callbck) {

        // Every callback is posted through this Handler, so progress, success and failure all
        // arrive on the main thread even though the upload runs on a worker thread.
        final Handler handler = new Handler(context.getMainLooper());

        FileRunnable fileRunnable = new FileRunnable() {

            @Override
            public void run() {
                // A task cancelled before its thread did any work leaves the list and sends no
                // callback at all.
                if (!run) {
                    synchronized (listRunnable) { listRunnable.remove(this); }
                    return;
                }

                RequestBody requestBody;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                // For params {"file": File("a.jpg"), "name": "x"}, this produces a file part named
                // "file" with filename "a.jpg" and a text part name=x. Any value that is neither
                // File nor String fails the String cast.
                for (String key : params.keySet()) {
                    if (params.get(key) instanceof File) {
                        File file = (File) params.get(key);
                        builder.addFormDataPart(key, file.getName(), RequestBody.create(MultipartBody.FORM, file));
                    } else {
                        builder.addFormDataPart(key, (String) params.get(key));
                    }
                }

                requestBody = builder.build();

                // Wraps the built form so that each chunk written to the network is counted and
                // reported through loading().
                FileRequestBody fileRequestBody = new FileRequestBody(requestBody) {
                    @Override
                    public void loading(final long current, final long total) {
                        // Once cancel() has been called, no further progress is posted, though
                        // bytes may still be written.
                        if (!run) return;
                        if (null != callbck) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.progress(current, total);
                                }
                            });
                        }
                    }
                };

                // The token from YundocEngine is sent with every request. A null headers map is
                // replaced by an empty one, so the service always receives a map.
                Call<String> call = YundocApi.getYundocService().postUpload(url, YundocEngine.getToken(),
                        headers != null ? headers : Collections.<String, String>emptyMap(), fileRequestBody);
                Response<String> execute = null;
                try {
                    // Blocks this worker thread until the response arrives. That is why the upload
                    // runs on its own Thread and not on the caller's thread.
                    execute = call.execute();
                    // A non-null result means YundocApi judged the response to be an error, and
                    // that message goes to faild instead of success.
                    final BaseCallback.FaildMsg faildMsg = YundocApi.getFailMsg(execute);
                    if (null != faildMsg) {
                        // The flag is checked again here, so a task cancelled while the request
                        // was in flight gets no result callback.
                        if (run && null != callbck) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.faild(faildMsg);
                                }
                            });
                        }
                        return;
                    } else {
                        if (run && null != callbck) {
                            final Response<String> finalExecute = execute;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.success(finalExecute.body());
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Any exception, including an I/O failure during execute, is reported as a
                    // FaildMsg with code 500 and the exception's message.
                    LogUtil.exception(e);
                    if (run && null != callbck) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callbck.faild(new BaseCallback.FaildMsg(500, e.getMessage()));
                            }
                        });
                    }
                }

                synchronized (listRunnable) { listRunnable.remove(this); }
            }
        };
        // A task without a tag keeps a null tag, so cancelByTag never matches it.
        if (!TextUtils.isEmpty(tag)) {
            fileRunnable.setTag(tag);
        }
        new Thread(fileRunnable).start();
        synchronized (listRunnable) { listRunnable.add(fileRunnable); }
        return fileRunnable;
    }

    /**
     * Follows the same flow as postUpload, with two differences: it calls the putUpload service
     * method, and on success it delivers the response's ETag header instead of the body.
     */
    public static FileRunnable putUpload(Context context, final String tag,
                                         final String url,
                                         final Map<String, String> headers,
                                         final Map<String, Object> params,
                                         final FileTransCallbck<String> callbck) {

        final Handler handler = new Handler(context.getMainLooper());

        FileRunnable fileRunnable = new FileRunnable() {

            @Override
            public void run() {
                if (!run) {
                    synchronized (listRunnable) { listRunnable.remove(this); }
                    return;
                }

                RequestBody requestBody;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                for (String key : params.keySet()) {
                    if (params.get(key) instanceof File) {
                        File file = (File) params.get(key);
                        builder.addFormDataPart(key, file.getName(), RequestBody.create(MultipartBody.FORM, file));
                    } else {
                        builder.addFormDataPart(key, (String) params.get(key));
                    }
                }

                requestBody = builder.build();

                FileRequestBody fileRequestBody = new FileRequestBody(requestBody) {
                    @Override
                    public void loading(final long current, final long total) {
                        if (!run) return;
                        if (null != callbck) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.progress(current, total);
                                }
                            });
                        }
                    }
                };

                Call<String> call = YundocApi.getYundocService().putUpload(url, YundocEngine.getToken(),
                        headers != null ? headers : Collections.<String, String>emptyMap(), fileRequestBody);
                Response<String> execute = null;
                try {
                    execute = call.execute();
                    final BaseCallback.FaildMsg faildMsg = YundocApi.getFailMsg(execute);
                    if (null != faildMsg) {
                        if (run && null != callbck) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbck.faild(faildMsg);
                                }
                            });
                        }
                        return;
                    } else {
                        if (run && null != callbck) {
                            final Response<String> finalExecute = execute;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The ETag is read from the response headers when the posted
                                    // runnable runs on the main thread.
                                    String ETag = getHeaderETag(finalExecute);
                                    callbck.success(ETag);
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    LogUtil.w(TAG, e.getMessage() + "upload exception :" + e.getMessage());
                    LogUtil.exception(e);
                    if (run && null != callbck) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callbck.faild(new BaseCallback.FaildMsg(500, e.getMessage()));
                            }
                        });
                    }
                }

                synchronized (listRunnable) { listRunnable.remove(this); }
            }
        };
        if (!TextUtils.isEmpty(tag)) {
            fileRunnable.setTag(tag);
        }
        new Thread(fileRunnable).start();
        synchronized (listRunnable) { listRunnable.add(fileRunnable); }
        return fileRunnable;
    }


    /**
     * Returns the ETag header value. OkHttp's Headers.get gives null when that header is absent.
     * An empty string is returned only when the response has no headers object.
     */
    private static String getHeaderETag(Response response) {
        Headers headers = response.headers();
        if (headers != null) {
            return headers.get("ETag");
        } else {
            return "";
        }
    }


    /**
     * The run flag starts as true and only cancel() sets it to false. The task checks the flag
     * before starting, before each progress report and before posting a result.
     */
    public static abstract class FileRunnable implements Runnable {
        boolean run = true;
        public String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void cancel() {
            run = false;
        }
    }

    /**
     * Adds progress reporting to BaseCallback: current is the number of bytes written so far and
     * loadSize is the total body length.
     */
    public interface FileTransCallbck<T> extends BaseCallback<T> {
        void progress(long current, long loadSize);
    }

    /**
     * Delegates content type and length to the wrapped body, and passes its bytes through a
     * counting sink so that subclasses receive loading(current, total).
     */
    abstract static class FileRequestBody extends RequestBody {
        private final RequestBody requestBody;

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
            // The wrapping sink is made on each call, so a second writeTo, for example after the
            // interceptor has written the body for its log, or on a retry, goes to the sink it
            // is given.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                private long current, total;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The total is fetched on the first write. For a 1000-byte body written as
                    // 400, 400 and 200 bytes, the calls are loading(400,1000), loading(800,1000)
                    // and loading(1000,1000).
                    if (total == 0) total = contentLength();
                    // Progress is reported only while the count stays within the total, so writes
                    // beyond the declared length produce no callback.
                    if ((current += byteCount) <= total) {
                        loading(current, total);
                    }
                }
            };
        }

        /**
         * Called on the thread that writes the body, not on the main thread. The subclasses in
         * postUpload and putUpload therefore hop to the main thread through the handler.
         */
        public abstract void loading(long current, long loadSize);
    }

}
