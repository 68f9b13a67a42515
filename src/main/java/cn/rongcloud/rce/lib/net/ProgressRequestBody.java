package cn.rongcloud.rce.lib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that reports to a ProgressCallback how much of the wrapped body has been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressCallback callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // contentLength() is -1 when unknown. In that case nothing is reported, which also avoids
        // dividing by zero.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    // The percent is computed in long and may repeat across writes. For example,
                    // 512 of 2048 bytes gives 25.
                    callback.onProgress((int) (written * 100 / total));
                }
            }
        };
        // The wrapped body writes into this buffer. The flush below pushes the last buffered bytes
        // through the counting sink, so the final percent is reported.
        BufferedSink bufferedSink = Okio.buffer(counting);
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}
