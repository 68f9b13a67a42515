/*
 * Runs a download loop for shared content and passes decoded slices to a ContentListener. The
 * handler is created with a ReceiverCallback, and work reaches it as messages: state changes (1),
 * request triggers (2), downloaded bytes (3) and failures (4). The HTTP reply callbacks only post
 * messages back, which keeps state changes in step with downloads. Each response is unzipped by
 * parseFrame, then decoded and checked by SliceBitmapMgr. originSeq carries the last accepted
 * sequence number into the next request URL, and scheduleRequest spaces requests about 300 ms
 * apart.
 */
package com.valvirex.sdk.module.content;

import android.graphics.Bitmap;
import android.http.HttpConnector;
import ouzd.log.L;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.f;

import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.util.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Polls the content server for shared content frames while the content state is receiving.
 */
public class ContentReceiver {
    private static final Logger LOG = Logger.getLogger("ContentRxProcessor");



    /**
     * Compared as a string. It starts as "CONTENT_STATE_IDLE", and only "CONTENT_STATE_RECEIVING"
     * lets downloads and rescheduling go ahead.
     */
    private volatile String state;
    private String resId;
    private String downloadKey;
    private String serverUrl;

    private long userId;
    private SliceBitmapMgr sliceAssembler;
    private f handler;
    /**
     * Sent as -1 when there is no accepted frame to continue from, which is at start and after any
     * failure. Otherwise it holds the seq of the last frame passed to the listener.
     */
    private volatile long originSeq = -1;
    /**
     * A 1 KB copy buffer reused for every zip entry. parseFrame is reached only from the message-3
     * case, so the buffer is used by one entry at a time.
     */
    private byte[] readBuffer;
    /**
     * Start time of the latest request, which scheduleRequest uses to keep about 300 ms between
     * requests.
     */
    private long lastRequestTime;
    /**
     * Holds the request URL up to and including "origin_seq=", and requestData appends the current
     * originSeq each time. It is emptied when receiving stops.
     */
    private StringBuilder urlBuilder;
    private ContentListener listener;
    /**
     * Set to false by parseMetadata when the envelope type is not "frames", and back to true
     * whenever receiving starts.
     */
    private boolean contentTypeSupported;

    public interface ContentListener {

        void onFrameReceived(ContentFrame frame, Bitmap[][] slices);

        void onContentError();
    }

    private class ReceiverCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        ContentStateInfo info = (ContentStateInfo) msg.obj;
                        handleState(info);
                        return true;
                    case 2:
                        requestData();
                        return true;
                    case 3:
                        byte[] arr = (byte[]) msg.obj;
                        handleData(arr);
                        return true;
                    case 4:
                        onDownloadFailed();
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public ContentReceiver(ContentListener listener) {
        this.state = "CONTENT_STATE_IDLE";
        this.resId = "";
        this.downloadKey = "";
        this.serverUrl = "";
        this.urlBuilder = new StringBuilder();
        this.sliceAssembler = new SliceBitmapMgr();
        this.handler = f.a("ContentRxProcessor", 10, new ReceiverCallback());
        this.listener = listener;
        this.lastRequestTime = SystemClock.elapsedRealtime();
        this.readBuffer = new byte[1024];
        this.contentTypeSupported = true;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Posts the info as message 1 with no delay instead of handling it here, so state changes are
     * processed in order with downloads.
     */
    public void onContentState(ContentStateInfo info) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = info;
        sendMessage(msg, 0);
    }

    private void handleState(ContentStateInfo info) {
        L.i("handleCRXState " + info);
        if (info == null) {
            L.w("ContentRecvInfo is null");
            return;
        }
        // A repeated state is ignored. Getting receiving again while already receiving does not
        // rebuild the URL or reset originSeq, even if the key or server changed.
        if (state.equals(info.getState())) {
            L.i("ContentRecvInfo state is not changed!");
            return;
        }

        state = info.getState();
        if ("CONTENT_STATE_IDLE".equals(info.getState())) {
            stopReceiving();
        } else {
            startReceiving(info);
            contentTypeSupported = true;
        }
    }

    private void stopReceiving() {
        L.i("stopCRX");
        urlBuilder.setLength(0);
        // Removing pending message 2 ends the poll loop. A request already in flight still posts 3
        // or 4, and handleData and onDownloadFailed then drop it because the state is no longer
        // receiving.
        removeMessages(2);
    }

    private void startReceiving(ContentStateInfo info) {
        L.i("startCRX " + info);
        downloadKey = info.getKey();
        resId = info.getResId();
        serverUrl = info.getServerUrl();
        // The finished prefix looks like serverUrl +
        // "/content_server/v1/getcontent?res_id=R&user_id=U&platform=android&origin_seq=".
        urlBuilder.setLength(0);
        urlBuilder.append(serverUrl);
        //Set input url
        urlBuilder.append("/content_server/v1/getcontent");
        urlBuilder.append("?res_id=");
        urlBuilder.append(resId);
        urlBuilder.append("&user_id=" + this.userId + "&platform=android");

        urlBuilder.append("&origin_seq=");
        // Reset before the first request so a new session never continues from an old sequence.
        // Old triggers are removed so that only the one posted below runs, 300 ms later.
        originSeq = -1;
        removeMessages(2);

        Message msg = Message.obtain();
        msg.what = 2;
        sendMessage(msg, 300);
    }

    private void requestData() {
        try {
            // Recorded before the request is sent, so scheduleRequest measures spacing from when a
            // request started, not from when its reply arrived.
            lastRequestTime = SystemClock.elapsedRealtime();
            URI uri = new URI(urlBuilder.toString() + originSeq);
            L.i(urlBuilder.toString() + originSeq);
            android.http.a.b request = new android.http.a.b(uri);
            request.b(downloadKey);
            // Reply bytes go on as frame data only when the reply is a ByteBuffer. Every other
            // outcome, including an exception, ends in onDownloadError.
            HttpConnector.postExecute(request, new HttpConnector.a() {
                @Override
                public void a(android.http.b.b resp) {
                    if (resp.d()) {
                        if (resp.c() instanceof ByteBuffer) {
                            ByteBuffer buf = (ByteBuffer) resp.c();
                            onDataArrived(buf);
                        } else {
                            onDownloadError();
                        }
                    } else {
                        L.i("on down failed, resp = " + resp.toString());
                        onDownloadError();
                    }
                }

                @Override
                public void a(Exception e) {
                    L.i("on down exception");
                    e.printStackTrace();
                    onDownloadError();
                }
            }, downloadKey);

        } catch (Exception e) {
            e.printStackTrace();
            onDownloadError();
        }
    }

    /**
     * A delay of 0 posts at once. Nothing is sent when the handler is null, and exceptions from
     * the handler are logged, not thrown.
     */
    private void sendMessage(Message msg, long delay) {
        try {
            if (handler != null) {
                if (delay == 0)
                    handler.sendMessage(msg);
                else
                    handler.sendMessageDelayed(msg, delay);
            }
        } catch (Exception e) {
            L.w("sendMessage2Handler fail " + e.toString());
        }
    }

    private void removeMessages(int what) {
        try {
            if (handler != null) {
                handler.removeMessages(what);
            }
        } catch (Exception e) {
            L.w("sendMessage2Handler fail " + e.toString());
        }
    }

    private void onDataArrived(ByteBuffer buffer) {
        Message msg = Message.obtain();
        msg.what = 3;
        // array() hands over the buffer's backing array itself, not a copy.
        msg.obj = buffer.array();
        sendMessage(msg, 0);
    }

    private void onDownloadError() {
        Message msg = Message.obtain();
        msg.what = 4;
        sendMessage(msg, 0);
    }

    /**
     * While receiving, retries after 300 ms from originSeq -1. In any other state the loop ends
     * here.
     */
    private void onDownloadFailed() {
        L.i("down load failed");
        originSeq = -1;

        if (state.equals("CONTENT_STATE_RECEIVING")) {
            Message msg = Message.obtain();
            msg.what = 2;
            sendMessage(msg, 300);
        } else {
            L.i("handleDownloadFailure on idle state, ignore");
        }
    }

    /**
     * Checks the state first and the content type second, because parseFrame may have just cleared
     * contentTypeSupported. An unsupported type sets the state to idle without scheduling another
     * request, so a later receiving state from onContentState starts a fresh session.
     */
    private void handleData(byte[] dataArr) {
        if (!state.equals("CONTENT_STATE_RECEIVING")) {
            L.i("handleContentData frame data is not valid");
            return;
        }
        ContentFrame frame = parseFrame(dataArr);

        if(!contentTypeSupported){
            L.i("unsupport content Type");
            state = "CONTENT_STATE_IDLE";
            if(listener != null){
                listener.onContentError();
            }
            return;
        }

        // A failed unzip, or a frame missing any listed slice, restarts from originSeq -1 rather
        // than stopping.
        if (frame == null || !frame.isComplete()) {
            L.i("handleContentData frame info is not valid");
            originSeq = -1;
            scheduleRequest();
            return;
        }

        // On success the frame's seq becomes the next origin_seq, so seq 17 makes the next URL end
        // in origin_seq=17.
        if (processFrame(frame)) {
            if(listener != null) {
                listener.onFrameReceived(frame, sliceAssembler.getMatrix());
            }

            originSeq = frame.getMetadata().getSeq();
            scheduleRequest();
        } else {
            L.i("handleContentData fail to process content slices");
            originSeq = -1;
            scheduleRequest();
        }
    }

    /**
     * Reads only metadata.txt and entries ending in .jpg, copying each one through readBuffer into
     * its own byte array, and skips all other entries. Any exception throws the whole frame away
     * by returning null, and the stream is closed in every case.
     */
    private ContentFrame parseFrame(byte[] arr) {
        ContentFrame frame = null;
        ByteArrayOutputStream baos = null;
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry;
        String entryName;
        int len;

        try {
            frame = new ContentFrame();
            frame.setData(new HashMap<String, byte[]>());

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(arr);
            zipInputStream = new ZipInputStream(byteArrayInputStream);
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                entryName = zipEntry.getName();

                if (entryName.equals("metadata.txt")) {
                    baos = new ByteArrayOutputStream();
                    while ((len = zipInputStream.read(this.readBuffer, 0, this.readBuffer.length)) > 0) {
                        baos.write(this.readBuffer, 0, len);
                    }

                    ContentFrameMetadata frameMetadata = parseMetadata(baos.toByteArray());
                    // Wrapped only when parsing succeeded. A null metadata later makes isComplete
                    // return false.
                    frame.setMetadata(frameMetadata != null ? new FrameMetadataWrapper(frameMetadata) : null);
                } else if (entryName.endsWith(".jpg")) {
                    baos = new ByteArrayOutputStream();
                    while ((len = zipInputStream.read(this.readBuffer, 0, this.readBuffer.length)) > 0) {
                        baos.write(this.readBuffer, 0, len);
                    }

                    frame.getData().put(entryName, baos.toByteArray());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            frame = null;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return frame;
    }

    private ContentFrameMetadata parseMetadata(byte[] arr) {
        ContentFrameMetadata frameMetadata = null;
        try {
            // metadata.txt holds a JSON envelope whose payload is parsed a second time as
            // ContentFrameMetadata, and only the type "frames" is accepted.
            ContentEnvelope envelope = JsonUtil.toObject(ByteBuffer.wrap(arr), ContentEnvelope.class);
            if (envelope == null)
                return null;

            if (!envelope.getType().equals("frames")) {
                L.i("invalid content type " + envelope.getType());
                // This flag, not the null return, is what makes handleData stop receiving instead
                // of retrying.
                contentTypeSupported = false;
                return null;
            }

            if (envelope.getPayload() != null) {
                frameMetadata = JsonUtil.toObject(envelope.getPayload(), ContentFrameMetadata.class);
            }

            L.i("metadata " + frameMetadata);
            return frameMetadata;

        } catch (Exception e) {
            e.printStackTrace();
            // Returns null unless the payload had already parsed before the exception.
            return frameMetadata;
        }
    }


    private boolean processFrame(ContentFrame frame) {
        // Short-circuits: validity is checked only after the frame decodes, and the listener then
        // gets the assembler's matrix.
        return sliceAssembler.decodeFrame(frame) && sliceAssembler.checkValid();
    }

    /**
     * If the last request started delta ms ago and delta is under 300, the next one waits 300 −
     * delta ms; otherwise it waits 1 ms. For example, a reply 120 ms after its request waits 180
     * ms, and a clock reading not after lastRequestTime also gives 1 ms.
     */
    private void scheduleRequest() {

        if (!state.equals("CONTENT_STATE_RECEIVING")) {
            return;
        }
        long requestElapsedTime = 1;
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime > lastRequestTime) {
            long delta = currentTime - lastRequestTime;
            if (delta < 300L) {
                requestElapsedTime = 300L - delta;
            }
        }
        // Updated here and again when requestData actually runs.
        lastRequestTime = currentTime;
        Message msg = Message.obtain();
        msg.what = 2;
        sendMessage(msg, requestElapsedTime);
    }
}
