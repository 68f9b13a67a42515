package cn.rongcloud.rce.lib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Response body that reports to a ProgressCallback how much of the wrapped body has been read.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressCallback callback;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached so the count carries across calls. A new wrapper per
        // call would restart at zero.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // read() returns -1 at the end of the stream. That value is not added, so the
                    // count stays equal to the bytes read.
                    read += count != -1 ? count : 0;
                    // Nothing is reported when the length is -1. For example, 300 of 1200 bytes
                    // gives 25.
                    long total = contentLength();
                    if (total > 0) {
                        callback.onProgress((int) (read * 100 / total));
                    }
                    return count;
                }
            });
        }
        return source;
    }
}
